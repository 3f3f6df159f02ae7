/*
 * Sums the measured width of each visited text using the owner's paint; visiting "ab" measured at
 * 10 and then "c" measured at 5 leaves width at 15.
 */
package unnamed;

public final class TextWidthAccumulator extends TextVisitor {
    public final ScopeOwner owner;
    public float width;

    public TextWidthAccumulator(ScopeOwner owner) {
        this.owner = owner;
        this.width = 0.0f;
    }

    @Override
    public final void visitText(String text) {
        float previous = this.width;
        this.width = ((TextStyleHolder) owner.content).paint.measureText(text) + previous;
    }
}

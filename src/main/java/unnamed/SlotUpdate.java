/*
 * SlotUpdateBase whose set converts the int and the size buffer with toPlatform, then applies both
 * to target through SlotOps.apply.
 */
package unnamed;

public class SlotUpdate extends SlotUpdateBase {
    public SlotUpdate() {
    }

    public SlotUpdate(SlotState op) {
        super(op);
    }

    @Override // unnamed.SlotUpdateBase
    public void set(int i, SizeBuffer sizeBuffer) {
        SlotOps.apply(this.target, TypeMapper.toPlatform(i), sizeBuffer.toPlatform());
    }
}

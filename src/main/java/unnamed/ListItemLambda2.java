/*
 * Captures the inputs of a list-item piece so Compose can invoke it later as a two-argument lambda
 * taking a Composer and an Integer. The captured values go unchanged to one of two ListItemKt
 * members, chosen by id, with the Composer and Integer appended last.
 */
package unnamed;

import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.tokens.TypographyKeyTokens;
import androidx.compose.runtime.Composer;

public final class ListItemLambda2 implements ComposableFunction2 {
    public final int id;
    public final float tokenSize;
    public final long containerColor;
    public final TypographyKeyTokens typographyTokens;
    public final ComposableFunction2 content;
    public final int flags;

    /**
     * Note the parameter order: n becomes flags, and the final n2 becomes id.
     */
    public ListItemLambda2(float f, long l, TypographyKeyTokens typographyKeyTokens, ComposableFunction2 composableFunction2, int n, int n2) {
        this.id = n2;
        this.tokenSize = f;
        this.containerColor = l;
        this.typographyTokens = typographyKeyTokens;
        this.content = composableFunction2;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Id 0 selects D, and every other id selects A with identical arguments.
        switch (this.id) {
            case 0: {
                Composer composer = (Composer) object;
                int n = (Integer) object2;
                return ListItemKt.D(this.tokenSize, this.containerColor, this.typographyTokens, this.content, this.flags, composer, n);
            }
            default: {
                Composer composer = (Composer) object;
                int n = (Integer) object2;
                return ListItemKt.A(this.tokenSize, this.containerColor, this.typographyTokens, this.content, this.flags, composer, n);
            }
        }
    }
}

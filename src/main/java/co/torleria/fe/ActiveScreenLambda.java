/*
 * Wraps two callbacks over the same MutableState in one Action: invoke passes state to
 * AppKt$ActiveScreen$73$1.clearSelectedLink when selector is 0, and to the $76$1 variant for any
 * other value, returning that call's result.
 */
package co.torleria.fe;

import androidx.compose.runtime.MutableState;

import unnamed.Action;

// Satu kelas untuk dua lambda; selector memilih yang dijalankan
public final class ActiveScreenLambda implements Action {
    public final int selector;
    public final MutableState state;

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                MutableState mutableState = this.state;
                return AppKt$ActiveScreen$73$1.clearSelectedLink(mutableState);
            default:
                MutableState mutableState2 = this.state;
                return AppKt$ActiveScreen$76$1.clearSelectedLink(mutableState2);
        }
    }

    /**
     * The arguments arrive state first and selector second, the reverse of the field order.
     */
    public ActiveScreenLambda(MutableState mutableState, int i) {
        this.selector = i;
        this.state = mutableState;
    }
}

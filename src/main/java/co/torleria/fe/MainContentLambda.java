/*
 * Packs two composable callbacks with the same captured arguments into one class. invoke casts the
 * composer and the boxed changed flags. When kind is 0 it renders
 * MainActivityKt.updateAvailableCard, and for any other value it renders updateAvailableContent.
 * Both receive the PendingUpdate, the three MutableState fields and the two Actions in field
 * order.
 */
package co.torleria.fe;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import unnamed.Action;
import unnamed.ComposableFunction2;

// Satu kelas untuk dua lambda composable; kind memilih yang dijalankan
public final class MainContentLambda implements ComposableFunction2 {
    public final int kind;
    public final PendingUpdate update;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final Action firstContent;
    public final Action secondContent;

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2;
        int flags;
        switch (kind) {
            case 0:
                PendingUpdate pendingUpdate = this.update;
                MutableState mutableState = this.firstState;
                MutableState mutableState2 = this.secondState;
                MutableState mutableState3 = this.thirdState;
                Action action = this.firstContent;
                Action action2 = this.secondContent;
                composer2 = (Composer) composer;
                // changedFlags must be a boxed Integer: a null value fails on unboxing and any
                // other type fails the cast, as does a composer that is not a Composer.
                flags = (Integer) changedFlags;
                return MainActivityKt.updateAvailableCard(pendingUpdate, mutableState, mutableState2, mutableState3, action, action2, composer2, flags);
            default:
                PendingUpdate pendingUpdate2 = this.update;
                MutableState mutableState4 = this.firstState;
                MutableState mutableState5 = this.secondState;
                MutableState mutableState6 = this.thirdState;
                Action action3 = this.firstContent;
                Action action4 = this.secondContent;
                composer2 = (Composer) composer;
                flags = (Integer) changedFlags;
                return MainActivityKt.updateAvailableContent(pendingUpdate2, mutableState4, mutableState5, mutableState6, action3, action4, composer2, flags);
        }
    }

    /**
     * The selector comes last, after the captured values; all fields are final, so one instance
     * always runs the same branch with the same arguments.
     */
    public MainContentLambda(PendingUpdate pendingUpdate, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Action action, Action action2, int i) {
        this.kind = i;
        this.update = pendingUpdate;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.firstContent = action;
        this.secondContent = action2;
    }
}

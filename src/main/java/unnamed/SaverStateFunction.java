/*
 * Wraps a Saver so it can be applied to a MutableState as a single-argument function. Kind 0
 * passes both to RememberSaveableKt.a, and any other kind passes them to
 * SavedStateHandleSaverKt.c.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;

public final class SaverStateFunction implements ComposableFunction1 {
    public final int kind;
    /**
     * Set at construction and handed unchanged to whichever helper kind selects.
     */
    public final Saver saver;

    public SaverStateFunction(Saver saver, int kind) {
        this.kind = kind;
        this.saver = saver;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0: {
                return RememberSaveableKt.a(this.saver, (MutableState) p1);
            }
            default: {
                return SavedStateHandleSaverKt.c(this.saver, (MutableState) p1);
            }
        }
    }
}

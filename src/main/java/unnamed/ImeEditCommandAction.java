/*
 * Wraps two int arguments and an ImeEditCommandScope into a one-argument function. Given a
 * TextFieldBuffer, it passes all four values to ImeEditCommand_androidKt.e, .d or .a as classId
 * selects.
 */
package unnamed;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommandScope;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;

public final class ImeEditCommandAction implements ComposableFunction1 {
    // Selects which edit command invoke() applies.
    public final int classId;
    public final int firstArgument;
    public final int secondArgument;
    public final ImeEditCommandScope scope;

    /**
     * Always selects the first branch, ImeEditCommand_androidKt.e.
     */
    public ImeEditCommandAction(ImeEditCommandScope scope, int firstArgument, int secondArgument) {
        this.classId = 0;
        this.scope = scope;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override // unnamed.ComposableFunction1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // The argument must be a TextFieldBuffer or the cast throws ClassCastException;
                // null passes the cast.
                return ImeEditCommand_androidKt.e(this.firstArgument, this.secondArgument, this.scope, (TextFieldBuffer) obj);
            case 1:
                return ImeEditCommand_androidKt.d(this.firstArgument, this.secondArgument, this.scope, (TextFieldBuffer) obj);
            default:
                return ImeEditCommand_androidKt.a(this.firstArgument, this.secondArgument, this.scope, (TextFieldBuffer) obj);
        }
    }

    /**
     * classId is taken as given: 0 and 1 pick e and d, and any other value falls through to a.
     */
    public ImeEditCommandAction(int firstArgument, int secondArgument, ImeEditCommandScope scope, int classId) {
        this.classId = classId;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        this.scope = scope;
    }
}

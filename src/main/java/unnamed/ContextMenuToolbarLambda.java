/*
 * Binds one AndroidTextContextMenuToolbarProvider to a one-argument callback, and invoke passes
 * the provider and its argument to one of four functions chosen by kind.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.runtime.DisposableEffectScope;

public final class ContextMenuToolbarLambda implements ComposableFunction1 {
    public final AndroidTextContextMenuToolbarProvider provider;
    public final int kind;

    public ContextMenuToolbarLambda(AndroidTextContextMenuToolbarProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 casts the argument to Action, and kinds 1 and 2 pass it uncast. Every other value
        // casts it to DisposableEffectScope for AndroidTextContextMenuToolbarProvider_androidKt.c,
        // and a mismatched type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return AndroidTextContextMenuToolbarProvider.h(this.provider, (Action) obj);
            case 1:
                return AndroidTextContextMenuToolbarProvider.c(this.provider, obj);
            case 2:
                return AndroidTextContextMenuToolbarProvider.f(this.provider, obj);
            default:
                return AndroidTextContextMenuToolbarProvider_androidKt.c(this.provider, (DisposableEffectScope) obj);
        }
    }
}

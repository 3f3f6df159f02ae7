/*
 * Routes a five-argument call by id and captures nothing but the id. Ids 0, 1 and 2 call the b, c
 * and a methods of ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt with a
 * TextContextMenuSession, a TextContextMenuDataProvider, an Action, a Composer and an Integer. Any
 * other id calls ProcessTextApi23Impl.b with a Context, a ResolveInfo, a Boolean, a CharSequence
 * and a TextRange.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextRange;

public final class TextMenuDispatcher implements TextContextMenuContent {

    public final int id;

    public TextMenuDispatcher(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        // The same five slots carry different types in each case, so the caller must supply the
        // shape that matches the id; for example, id 3 expects a Context first, not a session.
        switch (this.id) {
            case 0:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.b((TextContextMenuSession) p1, (TextContextMenuDataProvider) p2, (Action) p3, (Composer) p4, (Integer) p5);
            case 1:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuSession) p1, (TextContextMenuDataProvider) p2, (Action) p3, (Composer) p4, (Integer) p5);
            case 2:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.a((TextContextMenuSession) p1, (TextContextMenuDataProvider) p2, (Action) p3, (Composer) p4, (Integer) p5);
            default:
                return ProcessTextApi23Impl.b((Context) p1, (ResolveInfo) p2, (Boolean) p3, (CharSequence) p4, (TextRange) p5);
        }
    }
}

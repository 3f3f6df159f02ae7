/*
 * Turns a single int kind into one of thirty one-argument functions over library and app helpers.
 * invoke casts its argument to the type the chosen target expects and returns whatever that target
 * returns. kind is the only state, so two instances with the same kind behave the same. Cases 0 to
 * 28 each call a different target, and every other kind reaches NavigationRailKt.g.
 */
package unnamed;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.material3.DrawerValue;
import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.MultiParagraphKt;
import androidx.compose.ui.text.ParagraphInfo;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.TextFieldValue;

import co.torleria.fe.LeavePdfShare_androidKt;
import co.torleria.fe.MainActivity;
import co.torleria.fe.ui.LeaveScreenKt;
import co.torleria.fe.ui.LocMessageScreenKt;

import io.ktor.util.collections.MapDelegatesKt;
import io.ktor.utils.io.LookAheadSuspendSession;

import java.util.List;
import java.util.Map;

public final class MultiTargetFunction1 implements ComposableFunction1 {
    public final int kind;

    public MultiTargetFunction1(int kind) {
        this.kind = kind;
    }

    /**
     * A null argument passes every cast and reaches the target as null, while a non-null argument
     * of the wrong type throws ClassCastException before the target runs. For example, kind 15
     * needs a Map.Entry, so passing a String fails at the cast and never reaches
     * MainActivity.encodeFormEntry.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LazyStaggeredGridMeasureKt.c((Placeable.PlacementScope) obj);
            case 1:
                return LazyStaggeredGridState.b((List) obj);
            case 2:
                // Kinds 2, 3, 4, 11, 12, 14 and 17 all take a String, and kinds 1 and 6 take a
                // List.
                return LeavePdfShare_androidKt.noopHtmlPrepareResult((String) obj);
            case 3:
                return LeaveScreenKt.ignoreLeaveText((String) obj);
            case 4:
                return LeaveScreenKt.ignoreLeaveTypeText((String) obj);
            case 5:
                return LegacyTextFieldState.d((TextFieldValue) obj);
            case 6:
                return LegacyTextInputMethodRequest.c((List) obj);
            case 7:
                return LegacyTextInputMethodRequest.b((ImeAction) obj);
            case 8:
                // Kinds 8 to 10, 19 to 21, 23, 24, 26, 27 and the default kind all take a
                // SemanticsPropertyReceiver.
                return ListItemKt.J((SemanticsPropertyReceiver) obj);
            case 9:
                return ListItemKt.p((SemanticsPropertyReceiver) obj);
            case 10:
                return ListItemKt.M((SemanticsPropertyReceiver) obj);
            case 11:
                return LocMessageScreenKt.ignoreRouteText((String) obj);
            case 12:
                return LocMessageScreenKt.ignoreJobText((String) obj);
            case 13:
                return LookAheadSuspendSession.a((ByteChannelSource) obj);
            case 14:
                return MainActivity.requireNonNullAppCode((String) obj);
            case 15:
                return MainActivity.encodeFormEntry((Map.Entry) obj);
            case 16:
                return MapDelegatesKt.b((Boolean) obj);
            case 17:
                return MapDelegatesKt.a((String) obj);
            case 18:
                return MaterialTheme.a((CompositionLocalAccessorScope) obj);
            case 19:
                return MenuKt.G((SemanticsPropertyReceiver) obj);
            case 20:
                return MenuKt.i((SemanticsPropertyReceiver) obj);
            case 21:
                return MenuKt.r((SemanticsPropertyReceiver) obj);
            case 22:
                return ModalBottomSheetKt.e((SheetValue) obj);
            case 23:
                return ModalBottomSheetKt.h((SemanticsPropertyReceiver) obj);
            case 24:
                return ModalBottomSheet_androidKt.b((SemanticsPropertyReceiver) obj);
            case 25:
                return MultiParagraphKt.a((ParagraphInfo) obj);
            case 26:
                return NavigationBarKt.l((SemanticsPropertyReceiver) obj);
            case 27:
                return NavigationDrawerKt.j((SemanticsPropertyReceiver) obj);
            case 28:
                return NavigationDrawerKt.c((DrawerValue) obj);
            // Reached by kind 29 and by any value outside 0 to 28, negatives included.
            default:
                return NavigationRailKt.g((SemanticsPropertyReceiver) obj);
        }
    }
}

/*
 * Binds one MutableState to a fixed id so a single ComposableFunction1 class can serve as many
 * one-argument callbacks that update or read that state. invoke reads the id and state once, casts
 * its argument to the type the chosen target expects, and returns that target's result. Targets
 * span Compose text and toolbar helpers and the app's chat, checklist, report, ijin, info and
 * face-record screens. A mismatched argument type throws ClassCastException at the cast.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.DefaultHorizontalFloatingToolbarOverride;
import androidx.compose.material3.DefaultHorizontalFloatingToolbarWithFabOverride;
import androidx.compose.material3.DefaultVerticalFloatingToolbarOverride;
import androidx.compose.material3.DefaultVerticalFloatingToolbarWithFabOverride;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import co.torleria.fe.AppKt;
import co.torleria.fe.DownloadProgress;
import co.torleria.fe.FaceRecord_androidKt;
import co.torleria.fe.api.RunningTextData;
import co.torleria.fe.ui.ChatScreenKt;
import co.torleria.fe.ui.CheckListScreenKt;
import co.torleria.fe.ui.CreateReportScreenKt;
import co.torleria.fe.ui.DanruPatrolReportScreenKt;
import co.torleria.fe.ui.IjinScreenKt;
import co.torleria.fe.ui.InfoScreenKt;

import java.util.List;

public final class StateFunction1 implements ComposableFunction1 {
    public final int id;
    /**
     * The same holder is passed to every target. Because the field is final, all calls on one
     * instance act on one state.
     */
    public final MutableState state;

    public StateFunction1(MutableState mutableState, int n) {
        this.id = n;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        int id = this.id;
        MutableState state = this.state;
        // Ids 0 to 28 pick explicit cases. Any other value, 29 or negative alike, falls to
        // updateInfoText and so needs a String argument.
        switch (id) {
            case 0:
                return AndroidTextContextMenuToolbarProvider_androidKt.d(state, (LayoutCoordinates) object);
            case 1:
                // Case 1 alone passes the argument before the state; every other case passes the
                // state first.
                return AppKt.runActionWithState((Action) object, state);
            case 2:
                return AppKt.updateTextState(state, (String) object);
            case 3:
                return AppKt.updateRunningTextState(state, (RunningTextData) object);
            case 4:
                return AppKt.updateDownloadProgressState(state, (DownloadProgress) object);
            case 5:
                return BasicTextContextMenuProviderKt.b(state, (LayoutCoordinates) object);
            case 6:
                return BasicTextKt.a(state, (List) object);
            case 7:
                return BasicTextKt.n(state, (TextAnnotatedStringNode.TextSubstitutionValue) object);
            case 8:
                // Case 8 receives a LazyListScope and case 23 a DisposableEffectScope instead of a
                // plain value, and both still get the state as their first argument.
                return ChatScreenKt.chatLazyRowContent(state, (LazyListScope) object);
            case 9:
                return ChatScreenKt.updateChatInputState(state, (String) object);
            case 10:
                return CheckListScreenKt.updateCheckListSelection(state, (String) object);
            case 11:
                return CheckListScreenKt.updateCheckListSelectedId(state, (String) object);
            case 12:
                // The report-screen cases pair focus and text handlers: 12 and 14 take a
                // FocusState, while 13, 15 and 16 take the new String.
                return CreateReportScreenKt.onFirstFieldFocusChanged(state, (FocusState) object);
            case 13:
                return CreateReportScreenKt.onFirstFieldChanged(state, (String) object);
            case 14:
                return CreateReportScreenKt.onSecondFieldFocusChanged(state, (FocusState) object);
            case 15:
                return CreateReportScreenKt.onSecondFieldChanged(state, (String) object);
            case 16:
                return CreateReportScreenKt.onThirdFieldChanged(state, (String) object);
            case 17:
                // The Integer is passed boxed, so a null argument reaches updateSelectedIndex
                // unchanged.
                return DanruPatrolReportScreenKt.updateSelectedIndex(state, (Integer) object);
            case 18:
                return DateInputKt.c(state, (SemanticsPropertyReceiver) object);
            case 19:
                // Cases 19 to 22 pass a Boolean and the same state to one of four floating toolbar
                // override helpers.
                return DefaultHorizontalFloatingToolbarOverride.d(state, (Boolean) object);
            case 20:
                return DefaultHorizontalFloatingToolbarWithFabOverride.c(state, (Boolean) object);
            case 21:
                return DefaultVerticalFloatingToolbarOverride.a(state, (Boolean) object);
            case 22:
                return DefaultVerticalFloatingToolbarWithFabOverride.c(state, (Boolean) object);
            case 23:
                return FaceRecord_androidKt.faceRecordDisposableEffect(state, (DisposableEffectScope) object);
            case 24:
                return IjinScreenKt.onIjinFirstTextChanged(state, (String) object);
            case 25:
                return IjinScreenKt.onIjinSecondTextChanged(state, (String) object);
            case 26:
                return IjinScreenKt.onIjinThirdTextChanged(state, (String) object);
            case 27:
                return InfoScreenKt.updateInfoDownloadProgress(state, (DownloadProgress) object);
            case 28:
                return InfoScreenKt.updateInfoFlag(state, (Boolean) object);
            default:
                return InfoScreenKt.updateInfoText(state, (String) object);
        }
    }
}

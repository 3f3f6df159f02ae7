/*
 * Bundles three stored arguments with an integer kind so that a later no-argument invoke can
 * forward them to one of twenty-five branches. The constructor used decides which slot holds which
 * argument, and invoke casts each slot back to the type its case expects, so the kind and the
 * argument types must match or a ClassCastException follows. Kinds 0 through 23 each pass their
 * slots to one fixed target function. Every other kind builds a capture session from a provider's
 * observable state, choosing an operating mode from a custom configuration when one is active.
 */
package unnamed;

import android.util.Log;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.foundation.lazy.LazyListItemProviderKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.LazyLayoutPagerKt;
import androidx.compose.foundation.relocation.BringIntoViewResponderNode;
import androidx.compose.foundation.text.CommonContextMenuAreaKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.ModalWideNavigationRailOverrideScope;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarValue;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.composer.gapbuffer.GapAnchor;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationKt;
import androidx.compose.runtime.internal.AwaiterQueue;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.DropUnlessLifecycleKt;

import co.torleria.fe.AppKt;
import co.torleria.fe.LeavePdfShare_androidKt;
import co.torleria.fe.api.ApiClient;
import co.torleria.fe.api.OptionItem;
import co.torleria.fe.ui.AppOption;
import co.torleria.fe.ui.FaceRecordScreenKt;
import co.torleria.fe.ui.IjinItem;
import co.torleria.fe.ui.IjinScreenKt;
import co.torleria.fe.ui.InfoScreenKt;
import co.torleria.fe.ui.LeaveItem;
import co.torleria.fe.ui.LeaveScreenKt;
import co.torleria.fe.ui.RegisterScreenKt;
import co.torleria.fe.ui.SignaturePadKt;

import java.io.File;
import java.util.Map;

public final class ActionInvoker implements Action {
    /**
     * The three argument slots are untyped; which slot holds what depends on the constructor used
     * and is read back by the matching case in invoke.
     */
    public final Object arg2;
    public final Object arg1;
    public final Object arg0;
    /**
     * Selects the branch in invoke: 0 to 23 each call one fixed target, and every other value,
     * negative ones included, takes the session-creation branch.
     */
    public final int kind;

    /**
     * Always builds kind 20 and stores the first sheet state in arg1, the scope in arg0 and the
     * second sheet state in arg2, which is exactly the slot order case 20 casts them from.
     */
    public ActionInvoker(SheetState sheetState, x60 scope, SheetState otherSheetState) {
        this.kind = 20;
        this.arg1 = sheetState;
        this.arg0 = scope;
        this.arg2 = otherSheetState;
    }

    /**
     * Stores the state in arg1 and the second object in arg2, which lets cases such as 8, 10, 16
     * and 18 read the state from arg1 while passing arg2 earlier in the target's parameter list.
     */
    public ActionInvoker(Object first, Object third, MutableState mutableState, int kind) {
        this.kind = kind;
        this.arg0 = first;
        this.arg2 = third;
        this.arg1 = mutableState;
    }

    /**
     * Stores the arguments in slot order arg0, arg1, arg2; the kind must match their types, since
     * invoke casts each slot and a mismatch throws ClassCastException.
     */
    public ActionInvoker(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.arg0 = first;
        this.arg1 = second;
        this.arg2 = third;
    }

    @Override
    public final Object invoke() {
        // Reads each slot once into a local before dispatch; the cases only cast and forward them,
        // returning whatever the target returns.
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        Object arg0 = this.arg0;
        switch (this.kind) {
            case 0:
                return AppKt.launchApiCall((x60) arg0, (MutableState) arg1, (ApiClient) arg2);
            case 1:
                return AwaiterQueue.a((AwaiterQueue.Awaiter) arg0, (AwaiterQueue) arg1, (AwaiterContinuation) arg2);
            case 2:
                return BringIntoViewResponderNode.a((BringIntoViewResponderNode) arg0, (LayoutCoordinates) arg1, (Action) arg2);
            case 3:
                return CommonContextMenuAreaKt.c((x60) arg0, (MutableState) arg1, (TextFieldSelectionManager) arg2);
            case 4:
                return CommonContextMenuAreaKt.i((x60) arg0, (MutableState) arg1, (TextFieldSelectionState) arg2);
            case 5:
                return DefaultModalWideNavigationRailOverride.e((x60) arg0, (ModalWideNavigationRailOverrideScope) arg1, (ModalWideNavigationRailState) arg2);
            case 6:
                return DropUnlessLifecycleKt.a((LifecycleOwner) arg0, (Lifecycle.State) arg1, (Action) arg2);
            case 7:
                return ExposedDropdownMenuKt.f((Action) arg0, (String) arg1, (SoftwareKeyboardController) arg2);
            case 8:
                // Here the target takes the string before the state, so arg2 is passed second and
                // arg1 third.
                return FaceRecordScreenKt.copyJsonToClipboard((ClipboardManager) arg0, (String) arg2, (MutableState) arg1);
            case 9:
                return IjinScreenKt.onItemClick((IjinItem) arg0, (MutableState) arg1, (MutableState) arg2);
            case 10:
                return InfoScreenKt.optionDropdownSelect((ComposableFunction1) arg0, (OptionItem) arg2, (MutableState) arg1);
            case 11:
                return LazyLayoutPagerKt.e((State) arg0, (State) arg1, (Action) arg2);
            case 12:
                return LazyListItemProviderKt.b((State) arg0, (LazyListState) arg1, (LazyItemScopeImpl) arg2);
            case 13:
                return LeavePdfShare_androidKt.loadAndRenderHtml((String) arg0, (File) arg1, (ComposableFunction1) arg2);
            case 14:
                return LeavePdfShare_androidKt.writePdfFile((File) arg0, (PrintOptions) arg1, (ComposableFunction1) arg2);
            case 15:
                return LeaveScreenKt.onLeaveItemClick((LeaveItem) arg0, (MutableState) arg1, (MutableState) arg2);
            case 16:
                return LeaveScreenKt.onLeaveItemAction((LeaveItem) arg0, (String) arg2, (MutableState) arg1);
            case 17:
                return OperationKt.a((GapAnchor) arg0, (SlotWriter) arg1, (OperationErrorContext) arg2);
            case 18:
                return RegisterScreenKt.selectAppOption((ComposableFunction1) arg0, (AppOption) arg2, (MutableState) arg1);
            case 19:
                return SearchBarKt.e((SearchBarValue) arg0, (AnimationSpec) arg1, (AnimationSpec) arg2);
            case 20:
                SheetState sheetState = (SheetState) arg1;
                return SheetDefaultsKt.e(sheetState, (x60) arg0, (SheetState) arg2);
            case 21:
            {
                MutableState mutableState = (MutableState) arg1;
                return SignaturePadKt.clearSignature((ComposableFunction2) arg0, mutableState, (MutableState) arg2);
            }
            case 22:
                return TextLinkScope.e((TextLinkScope) arg0, (AnnotatedString.Range) arg1, (UriHandler) arg2);
            case 23:
            {
                MutableState timeState = (MutableState) arg1;
                return TimePickerKt.j0((AnalogTimePickerState) arg0, (Density) arg2, timeState);
            }

            default:
            {
                // Builds a capture session from the provider's observable values at call time, so
                // changes made to those states after this invoker was created are still seen.
                SessionConfigProvider provider = (SessionConfigProvider) arg0;
                SessionFactory sessionFactory = (SessionFactory) arg1;
                SessionInitConfig initConfig = (SessionInitConfig) arg2;
                // A configuration is consulted only in custom mode; otherwise config stays null
                // and the mode falls to 0.
                boolean custom = ((SessionMode) provider.modeState.getValue()).isCustom();
                CaptureSession session = null;
                CaptureSessionConfig config;
                if (custom) {
                    config = (CaptureSessionConfig) provider.configState.getValue();
                } else {
                    config = null;
                }
                int mode;
                // Maps the configured operating mode: 1 stays 1, 0 stays 0, and any other value
                // passes through unchanged, e.g. 5 gives mode 5.
                if (config != null) {
                    int operatingMode = config.operatingMode;
                    mode = 1;
                    if (operatingMode != 1) {
                        if (operatingMode != 0) {
                            if (operatingMode == 0 || operatingMode == 1) {
                                Log.e("CXCP", "Custom operating mode " + operatingMode + " conflicts with standard modes");
                                TypeNames.require("kotlin.Unit");
                                return session;
                            }
                            mode = operatingMode;
                        } else {
                            mode = 0;
                        }
                    }
                } else {
                    // Without a configuration the session is created in mode 0.
                    mode = 0;
                }
                // The third argument is always false and the fifth always null here; the chosen
                // mode, the possibly null config and the init config come from above, while
                // parameters and extras are read from the provider's states.
                session = sessionFactory.create(mode, config, false, initConfig, null, (Map) provider.parametersState.getValue(), (Map) provider.extrasState.getValue());
                return session;
            }
        }
    }
}

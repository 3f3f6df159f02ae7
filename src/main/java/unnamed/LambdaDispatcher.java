/*
 * Turns a pair of captured objects into a no-argument Action whose body is picked by id from
 * thirty cases. Each case casts target and arg to the types its callee expects, so an id is valid
 * only with matching objects. Most cases return the callee's result; cases 0, 5, 10, 11 and 12
 * perform a side effect and return UnitResult.INSTANCE instead. Callees span Compose animation,
 * text, menus, tooltips and layout, kotlinx serialization, camera availability callbacks and
 * screen helpers.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.FocusableNode;
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.ButtonGroupKt;
import androidx.compose.material3.ButtonGroupMenuState;
import androidx.compose.material3.ClickableAppBarItem;
import androidx.compose.material3.ClickableButtonGroupItem;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1;
import androidx.compose.material3.ModalWideNavigationRailOverrideScope;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.AnimatedShapeKt;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.tooling.CompositionErrorContextImpl;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TextFieldValue;

import co.torleria.fe.api.VConItem;
import co.torleria.fe.ui.ChatClipboard_androidKt;
import co.torleria.fe.ui.InfoScreenKt;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNamingStrategy;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

public final class LambdaDispatcher implements Action {

    /**
     * Ids 0 to 28 have explicit cases; every other value, including negatives, runs the lazy grid
     * default.
     */
    public final int id;

    /**
     * This is the receiver or first argument of the chosen callee in every case except 6 and 23,
     * where it is passed second.
     */
    public final Object target;

    /**
     * Cases 2 and 16 pass this uncast, so any object fits there; every other case casts it and
     * throws ClassCastException on a mismatched type.
     */
    public final Object arg;

    public LambdaDispatcher(int id, Object target, Object arg) {
        this.id = id;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            // Delivers arg to the handler, then returns the shared unit value so the Action still
            // yields an object.
            case 0:
                ((PayloadHandler) target).invoke((Payload) arg);
                return UnitResult.INSTANCE;
            case 1:
                return AndroidTextContextMenuToolbarProvider.a((SharedRef) target, (Action) arg);
            case 2:
                // Cases 2 to 4 all take a ValueChannel target; case 2 passes arg as a plain
                // Object, while 3 and 4 require a RoundedCornerShape or a CornerBasedShape.
                return AnimateAsStateKt.a((ValueChannel) target, arg);
            case 3:
                return AnimatedShapeKt.a((ValueChannel) target, (RoundedCornerShape) arg);
            case 4:
                return AnimatedShapeKt.b((ValueChannel) target, (CornerBasedShape) arg);
            // Stores arg as the holder's action, replacing whatever that field held before.
            case 5:
                ((ActionHolder) target).action = (Action) arg;
                return UnitResult.INSTANCE;
            case 6:
                {
                    // Argument order is reversed relative to the fields: the MutableState from arg
                    // goes first and the TextFieldValue from target second; case 23 does the same
                    // with a String.
                    TextFieldValue value = (TextFieldValue) target;
                    return BasicTextFieldKt.s((MutableState) arg, value);
                }
            case 7:
                return BasicTextKt.s((TextLinkScope) target, (AnnotatedString) arg);
            case 8:
                return BasicTooltipKt.g((TaskScope) target, (TooltipState) arg);
            case 9:
                return ButtonGroupKt.g((AnimationSpec) target, (State) arg);
            // Cases 10 and 12 both unregister from a CameraManager held in target and differ only
            // in the listener type arg is cast to; case 11 reaches the manager through a holder's
            // cameraManager field instead.
            case 10:
                ((CameraManager) target).unregisterAvailabilityCallback((CameraAvailabilityListener) arg);
                return UnitResult.INSTANCE;
            case 11:
                {
                    CameraManagerHolder holder = (CameraManagerHolder) target;
                    CameraAvailabilityObserver observer = (CameraAvailabilityObserver) arg;
                    holder.cameraManager.unregisterAvailabilityCallback(observer);
                    return UnitResult.INSTANCE;
                }
            case 12:
                ((CameraManager) target).unregisterAvailabilityCallback((CameraAvailabilityObserver) arg);
                return UnitResult.INSTANCE;
            case 13:
                return ChatClipboard_androidKt.clipboardAction((Context) target, (ComposableFunction2) arg);
            case 14:
                return ClickableAppBarItem.g((ClickableAppBarItem) target, (AppBarMenuState) arg);
            case 15:
                return ClickableButtonGroupItem.d((ClickableButtonGroupItem) target, (ButtonGroupMenuState) arg);
            case 16:
                return CompositionErrorContextImpl.a((CompositionErrorContextImpl) target, arg);
            // Cases 17 to 19 all call DefaultModalWideNavigationRailOverride: 17 pairs a
            // ValueChannel with the override scope, 18 pairs a TaskScope with that scope, and 19
            // pairs a TaskScope with an Animatable.
            case 17:
                return DefaultModalWideNavigationRailOverride.i((ValueChannel) target, (ModalWideNavigationRailOverrideScope) arg);
            case 18:
                return DefaultModalWideNavigationRailOverride.a((TaskScope) target, (ModalWideNavigationRailOverrideScope) arg);
            case 19:
                return DefaultModalWideNavigationRailOverride.h((TaskScope) target, (Animatable) arg);
            case 20:
                return DefaultTextContextMenuDropdownProvider_androidKt.k((TextContextMenuItem) target,
                        (TextContextMenuSession) arg);
            case 21:
                return DefaultTextContextMenuDropdownProvider_androidKt.e((TextContextMenuDataProvider) target, (Action) arg);
            case 22:
                return EnumSerializer.a((EnumSerializer) target, (String) arg);
            case 23:
                {
                    String text = (String) target;
                    return ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1.g((MutableState) arg, text);
                }
            case 24:
                return FocusableNode.b((SharedRef) target, (FocusableNode) arg);
            case 25:
                return GapComposer.c((GapComposer) target, (MovableContentStateReference) arg);
            case 26:
                return InfoScreenKt.vConItemAction((VConItem) target, (MutableState) arg);
            case 27:
                return JsonNamesMapKt.a((SerialDescriptor) target, (Json) arg);
            case 28:
                return JsonNamesMapKt.b((SerialDescriptor) target, (JsonNamingStrategy) arg);
            // For example, id 29 with a State and a LazyGridState lands here and returns
            // LazyGridItemProviderKt.b(state, gridState).
            default:
                return LazyGridItemProviderKt.b((State) target, (LazyGridState) arg);
        }
    }
}

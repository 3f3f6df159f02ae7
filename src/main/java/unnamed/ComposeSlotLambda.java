/*
 * One two-argument composable lambda class that serves eighteen different composable calls. Each
 * instance keeps a selector, up to three objects and an int, and invoke picks the target by
 * selector, casts the stored objects to that target's parameter types and adds the Composer and
 * int it receives. The constructors only fill fields: two fix the selector (10 and 16), and the
 * content-first constructor puts its lambda in the third slot. Nothing is checked when an instance
 * is built, so a selector paired with the wrong objects fails only when invoke casts them.
 */
package unnamed;

import android.view.View;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.MenuDefaults;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogDefaults;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import co.torleria.fe.api.VConItem;
import co.torleria.fe.ui.InfoScreenKt;
import co.torleria.fe.ui.PatrolCheckScreenKt;

public final class ComposeSlotLambda implements ComposableFunction2 {
    /**
     * Chooses the call in invoke: 0 through 16 each map to one case, and every other value,
     * negatives included, goes to the default branch.
     */
    public final int selector;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Handed to every target unchanged; for case 16 it sits before the third object in the
     * argument list instead of after it.
     */
    public final int changed;

    /**
     * Always builds selector 16, whose target takes the action, the modifier, this int and then
     * the text.
     */
    public ComposeSlotLambda(Action action, Modifier modifier, int changed, String text) {
        selector = 16;
        firstArg = action;
        secondArg = modifier;
        this.changed = changed;
        thirdArg = text;
    }

    /**
     * arg1 must be the Composer and arg2 a boxed Integer; a null arg2 throws NullPointerException
     * on unboxing and a mismatched object throws ClassCastException.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int selector = this.selector;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        Object thirdArg = this.thirdArg;
        switch (selector) {
            case 0:
                return AndroidSelectionHandles_androidKt.c((OffsetProvider) firstArg, (Alignment) secondArg, (ComposableFunction2) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 1:
                return BasicTextContextMenuProviderKt.f((ProvidableCompositionLocal) firstArg, (TextContextMenuContent) secondArg, (ComposableFunction2) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 2:
                return CanvasKt.a((Modifier) firstArg, (String) secondArg, (ComposableFunction1) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 3:
                // The second and third objects are passed uncast, so any values fit this case.
                return ComposableLambdaImpl.l((ComposableLambdaImpl) firstArg, secondArg, thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 4:
                return CoreTextFieldKt.n((Modifier) firstArg, (TextFieldSelectionManager) secondArg, (ComposableFunction2) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 5:
                return DefaultTextContextMenuDropdownProvider_androidKt.d((TextContextMenuSession) firstArg, (TextContextMenuDataProvider) secondArg, (Action) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 6:
                return ExposedDropdownMenu_androidKt.c((View) firstArg, (Density) secondArg, (Action) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 7:
                return InfoScreenKt.vConCardContent((VConItem) firstArg, (Action) secondArg, (Action) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 8:
                return LifecycleEffectKt.a((LifecycleOwner) firstArg, (LifecycleResumePauseEffectScope) secondArg, (ComposableFunction1) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 9:
                return LifecycleEffectKt.f((LifecycleOwner) firstArg, (LifecycleStartStopEffectScope) secondArg, (ComposableFunction1) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 10:
                // The third object is passed before the second, so the content given to the
                // MenuDefaults constructor becomes the target's second argument and secondContent
                // its third.
                return MenuDefaults.a((MenuDefaults) firstArg, (ComposableFunction2) thirdArg, (ComposableFunction2) secondArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 11:
                // Like case 14 and the default, this puts the third object first, which is where
                // the content-first constructor stores its content lambda.
                return MenuKt.o((ComposableFunction2) thirdArg, (Modifier) firstArg, (ComposableFunction2) secondArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 12:
                // All three objects must be Strings; a null still passes the cast.
                return PatrolCheckScreenKt.nfcMatchPanel((String) firstArg, (String) secondArg, (String) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 13:
                return RetainedValuesStoreRegistry.b((RetainedValuesStoreRegistry) firstArg, secondArg, (ComposableFunction2) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 14:
                return SegmentedButtonKt.d((ComposableFunction2) thirdArg, (ComposableFunction2) firstArg, (PaddingValues) secondArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 15:
                return TextLinkScope.h((TextLinkScope) firstArg, (Object[]) secondArg, (ComposableFunction1) thirdArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
            case 16:
                return TimePickerDialogDefaults.d((Action) firstArg, (Modifier) secondArg, changed, (String) thirdArg, (Composer) arg1, ((Integer) arg2).intValue());
            // Reached by any selector above 16 or below 0.
            default:
                return TimePickerDialogKt.g((ComposableFunction2) thirdArg, (ComposableFunction2) firstArg, (ComposableFunction3) secondArg, changed, (Composer) arg1, ((Integer) arg2).intValue());
        }
    }

    /**
     * General form: the caller must pair the selector with objects whose types match that
     * selector's case in invoke.
     */
    public ComposeSlotLambda(int changed, int selector, Object firstArg, Object secondArg, Object thirdArg) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changed = changed;
    }

    /**
     * Stores content in the third slot, so for selectors 11, 14 and the default it arrives as the
     * target's first argument.
     */
    public ComposeSlotLambda(ComposableFunction2 content, Object firstArg, Object secondArg, int changed, int selector) {
        this.selector = selector;
        thirdArg = content;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changed = changed;
    }

    /**
     * Fixes selector 10; content goes to the third slot and secondContent to the second, so case
     * 10 hands them to the target in this constructor's own order.
     */
    public ComposeSlotLambda(MenuDefaults defaults, ComposableFunction2 content, ComposableFunction2 secondContent, int changed) {
        selector = 10;
        firstArg = defaults;
        thirdArg = content;
        secondArg = secondContent;
        this.changed = changed;
    }
}

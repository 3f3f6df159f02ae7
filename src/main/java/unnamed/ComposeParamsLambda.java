/*
 * Delays one of five composable calls until a Composer and changed int arrive. Its arguments sit
 * in five untyped slots next to changed and defaultFlags. variant picks the callee in CardKt,
 * ContextMenuUiKt, DragHandleKt, InfoScreenKt or ListItemKt. Constructors only fill the slots, and
 * invoke casts them back, so a slot of the wrong type fails only when invoke runs.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.DragHandleColors;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.DragHandleShapes;
import androidx.compose.material3.DragHandleSizes;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import co.torleria.fe.ui.InfoScreenKt;

import java.util.List;

public final class ComposeParamsLambda implements Action2 {
    /**
     * Constructors 2 and 3 fix this at 1 and 3. The general constructor accepts any int, and
     * values outside 0 to 3 reach the ListItemKt.d branch.
     */
    public final int variant;
    /**
     * Holds the Modifier for variants 0 to 3 and an InteractionSource in the default branch. The
     * four slots below also change type by variant, and each must match its cast in invoke or a
     * ClassCastException is thrown there, not here.
     */
    public final Object modifierOrSource;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final int changed;
    public final int defaultFlags;

    /**
     * Stores by position: first goes to modifierOrSource and second to fifth go to firstArg to
     * fourthArg. For variant 0 a caller passes modifier, shape, card colors, card elevation and
     * content in that order.
     */
    public ComposeParamsLambda(Object first, Object second, Object third, Object fourth, Object fifth, int changed, int defaultFlags, int variant) {
        this.variant = variant;
        this.modifierOrSource = first;
        this.firstArg = second;
        this.secondArg = third;
        this.thirdArg = fourth;
        this.fourthArg = fifth;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes variant 1 and moves the Modifier, which arrives third, into modifierOrSource, where
     * invoke reads it for its own argument position.
     */
    public ComposeParamsLambda(PopupPositionProvider popupPositionProvider, Action action, Modifier modifier, ContextMenuColors contextMenuColors, Action1 menuContent, int changed, int defaultFlags) {
        this.variant = 1;
        this.firstArg = popupPositionProvider;
        this.secondArg = action;
        this.modifierOrSource = modifier;
        this.thirdArg = contextMenuColors;
        this.fourthArg = menuContent;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Fixes variant 3. title, value, options and onSelect fill the four argument slots in order,
     * and the Modifier, given fifth, goes to modifierOrSource.
     */
    public ComposeParamsLambda(String title, String value, List options, Action1 onSelect, Modifier modifier, int changed, int defaultFlags) {
        this.variant = 3;
        this.firstArg = title;
        this.secondArg = value;
        this.thirdArg = options;
        this.fourthArg = onSelect;
        this.modifierOrSource = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // unnamed.Action2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch casts the slots to the types its callee takes and unboxes changedArg from a
        // Number. The callee then receives changed, defaultFlags, the composer and that int last.
        switch (this.variant) {
            case 0:
                CardColors cardColors = (CardColors) this.secondArg;
                CardElevation cardElevation = (CardElevation) this.thirdArg;
                Action3 content = (Action3) this.fourthArg;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                return CardKt.g((Modifier) this.modifierOrSource, (Shape) this.firstArg, cardColors, cardElevation, content, this.changed, this.defaultFlags, composer, intValue);
            case 1:
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) this.firstArg;
                Action action = (Action) this.secondArg;
                ContextMenuColors contextMenuColors = (ContextMenuColors) this.thirdArg;
                Action1 menuContent = (Action1) this.fourthArg;
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                return ContextMenuUiKt.g(popupPositionProvider, action, (Modifier) this.modifierOrSource, contextMenuColors, menuContent, this.changed, this.defaultFlags, composer2, intValue2);
            // Variant 2 has no typed constructor and is reached only through the general one with
            // variant 2.
            case 2:
                DragHandleSizes dragHandleSizes = (DragHandleSizes) this.firstArg;
                DragHandleColors dragHandleColors = (DragHandleColors) this.secondArg;
                DragHandleShapes dragHandleShapes = (DragHandleShapes) this.thirdArg;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.fourthArg;
                Composer composer3 = (Composer) composerArg;
                int intValue3 = ((Number) changedArg).intValue();
                return DragHandleKt.g((Modifier) this.modifierOrSource, dragHandleSizes, dragHandleColors, dragHandleShapes, mutableInteractionSource, this.changed, this.defaultFlags, composer3, intValue3);
            case 3:
                String str = (String) this.firstArg;
                String str2 = (String) this.secondArg;
                List list = (List) this.thirdArg;
                Action1 onSelect = (Action1) this.fourthArg;
                Composer composer4 = (Composer) composerArg;
                int intValue4 = ((Number) changedArg).intValue();
                return InfoScreenKt.optionDropdownMenu(str, str2, list, onSelect, (Modifier) this.modifierOrSource, this.changed, this.defaultFlags, composer4, intValue4);
            // Any variant other than 0 to 3 ends up here, reading modifierOrSource as an
            // InteractionSource and all four slots as MutableState.
            default:
                InteractionSource interactionSource = (InteractionSource) this.modifierOrSource;
                MutableState mutableState = (MutableState) this.firstArg;
                MutableState mutableState2 = (MutableState) this.secondArg;
                MutableState mutableState3 = (MutableState) this.thirdArg;
                MutableState mutableState4 = (MutableState) this.fourthArg;
                Composer composer5 = (Composer) composerArg;
                int intValue5 = ((Number) changedArg).intValue();
                return ListItemKt.d(interactionSource, mutableState, mutableState2, mutableState3, mutableState4, this.changed, this.defaultFlags, composer5, intValue5);
        }
    }
}

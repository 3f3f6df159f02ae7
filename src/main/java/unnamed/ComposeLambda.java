/*
 * Routes a three-argument call to one of twenty-one branches chosen by a fixed id, each combining
 * the stored target with some or all of the incoming arguments. Most branches pass the target and
 * the three arguments straight to a library or screen function and return its result. Ids 3, 12
 * and 15 instead act on the target and return Unit.INSTANCE. The target is kept as a plain Object,
 * so the caller must pair each id with a target of the type its branch casts to, or the call fails
 * with a ClassCastException.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.ClickableAppBarItem;
import androidx.compose.material3.ClickableButtonGroupItem;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.TabPosition;
import androidx.compose.material3.TabRowDefaults;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.material3.ToggleableButtonGroupItem;
import androidx.compose.material3.TooltipScope;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import co.torleria.fe.ui.Faq;
import co.torleria.fe.ui.FaqKt;
import co.torleria.fe.ui.HpLinkTabletDialogKt;
import co.torleria.fe.ui.PatrolCheckScreenKt;
import co.torleria.fe.ui.PatrolPoint;

public final class ComposeLambda implements ComposableFunction3 {
   /**
    * Read on every invocation; ids 0 to 19 have their own branch and any other value falls to the
    * default.
    */
   public final int $id;
   public final Object target;

   /**
    * General form, used for every id whose target type has no dedicated constructor.
    */
   public ComposeLambda(Object target, int id) {
      this.$id = id;
      this.target = target;
   }

   /**
    * Always yields id 12, so the target goes to the branch that clears and releases a
    * SuspendState; the hint is neither stored nor read.
    */
   public ComposeLambda(SuspendState target, DispatchHint hint) {
      this.$id = 12;
      this.target = target;
   }

   @Override
   public Object invoke(Object first, Object second, Object third) {
      Object result;
      switch (this.$id) {
         case 0:
            // The measure-style branches 0, 1, 9 and 11 all take a measure scope, a measurable and
            // constraints, and differ only in the target type.
            result = AppBarKt.J((BottomAppBarScrollBehavior)this.target, (MeasureScope)first, (Measurable)second, (Constraints)third);
            break;
         case 1:
            result = BasicTextFieldKt.e((TextLayoutState)this.target, (MeasureScope)first, (Measurable)second, (Constraints)third);
            break;
         case 2:
            // The argument order differs from the call: the third argument comes first, the target
            // second, the first argument third, followed by a trailing 0.
            result = new ScopedComposableCall(third, (ComposeReceiver)this.target, (ContinuationHost)first, 0);
            break;
         case 3:
            ((ErrorHandler)this.target).invoke((Throwable)first);
            result = Unit.INSTANCE;
            break;
         case 4:
            result = ClickableAppBarItem.e((ClickableAppBarItem)this.target, (TooltipScope)first, (Composer)second, (Integer)third);
            break;
         case 5:
            result = ClickableButtonGroupItem.a((ClickableButtonGroupItem)this.target, (RowScope)first, (Composer)second, (Integer)third);
            break;
         case 6:
            // Here the three arguments are two Integers and a Boolean, unlike the composable
            // branches around it.
            result = CoreTextFieldSemanticsModifierNode.c((CoreTextFieldSemanticsModifierNode)this.target, (Integer)first, (Integer)second, (Boolean)third);
            break;
         case 7:
            // The target here is a one-argument function rather than a UI object, and the
            // arguments are two pointer changes and an offset.
            result = DragGestureDetectorKt.o((ComposableFunction1)this.target, (PointerInputChange)first, (PointerInputChange)second, (Offset)third);
            break;
         case 8:
            result = FaqKt.faqAnswerContent((Faq)this.target, (AnimatedVisibilityScope)first, (Composer)second, (Integer)third);
            break;
         case 9:
            result = FloatingActionButtonMenuKt.o((FabMenuLayout)this.target, (MeasureScope)first, (Measurable)second, (Constraints)third);
            break;
         case 10:
            result = HpLinkTabletDialogKt.RetryButtonLabel((ClipboardImage)this.target, (RowScope)first, (Composer)second, (Integer)third);
            break;
         case 11:
            result = ListItemKt.O((FloatProducer)this.target, (MeasureScope)first, (Measurable)second, (Constraints)third);
            break;
         // All three arguments are ignored in this branch.
         case 12:
            // Clear the stored state before releasing it.
            SuspendState.stateUpdater.set((SuspendState)this.target, null);
            ((SuspendState)this.target).release(null);
            result = Unit.INSTANCE;
            break;
         case 13:
            result = PatrolCheckScreenKt.patrolPointItem((PatrolPoint)this.target, (ColumnScope)first, (Composer)second, (Integer)third);
            break;
         case 14:
            result = SelectionManager_androidKt.d((SelectionManager)this.target, (Modifier)first, (Composer)second, (Integer)third);
            break;
         case 15:
            ((SessionCloser)this.target).close();
            result = Unit.INSTANCE;
            break;
         case 16:
            result = TabRowDefaults.a((TabPosition)this.target, (Modifier)first, (Composer)second, (Integer)third);
            break;
         case 17:
            result = TextFieldDecoratorModifierNode.h((TextFieldDecoratorModifierNode)this.target, (Integer)first, (Integer)second, (Boolean)third);
            break;
         case 18:
            result = TextFieldSelectionManager_androidKt.c((TextFieldSelectionManager)this.target, (Modifier)first, (Composer)second, (Integer)third);
            break;
         case 19:
            result = ToggleableAppBarItem.c((ToggleableAppBarItem)this.target, (TooltipScope)first, (Composer)second, (Integer)third);
            break;
         // Reached for id 20 and for any unlisted id, so an out-of-range id is treated as a
         // toggleable button group item.
         default:
            result = ToggleableButtonGroupItem.c((ToggleableButtonGroupItem)this.target, (RowScope)first, (Composer)second, (Integer)third);
      }

      return result;
   }
}

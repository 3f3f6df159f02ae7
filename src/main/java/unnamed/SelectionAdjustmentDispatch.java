/*
 * Implements a selection adjustment whose behaviour is one of five companion functions, chosen by
 * the id given at construction. The layout is passed through unchanged and the result is returned.
 */
package unnamed;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionLayout;

public final class SelectionAdjustmentDispatch implements SelectionAdjustment {
   public final int $id;

   public SelectionAdjustmentDispatch(int id) {
      this.$id = id;
   }

   @Override
   public final Selection adjust(SelectionLayout layout) {
      Selection result;
      // Ids 0 to 3 are listed; 4 and every other value use the default.
      switch (this.$id) {
         case 0:
            result = SelectionAdjustment.Companion.d(layout);
            break;
         case 1:
            result = SelectionAdjustment.Companion.a(layout);
            break;
         case 2:
            result = SelectionAdjustment.Companion.e(layout);
            break;
         case 3:
            result = SelectionAdjustment.Companion.b(layout);
            break;
         default:
            result = SelectionAdjustment.Companion.c(layout);
      }

      return result;
   }
}

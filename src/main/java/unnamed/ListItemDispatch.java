/*
 * Holds list item colors and a content function. On each call it forwards both, plus the composer
 * and change flags, to one of five list-item functions picked by id.
 */
package unnamed;

import androidx.compose.material3.ListItemColors;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;

public final class ListItemDispatch implements ComposableFunction2 {
   /**
    * Ids 0 to 3 have explicit branches; 4 and every other value use the default.
    */
   public final int $id;
   public final ListItemColors colors;
   public final ComposableFunction2 content;

   public ListItemDispatch(ListItemColors colors, ComposableFunction2 content, int id) {
      this.$id = id;
      this.colors = colors;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Object result;
      switch (this.$id) {
         case 0:
            result = ListItemKt.Q(this.colors, this.content, (Composer)composer, (Integer)changed);
            break;
         case 1:
            result = ListItemKt.f(this.colors, this.content, (Composer)composer, (Integer)changed);
            break;
         case 2:
            result = ListItemKt.e(this.colors, this.content, (Composer)composer, (Integer)changed);
            break;
         case 3:
            result = ListItemKt.n(this.colors, this.content, (Composer)composer, (Integer)changed);
            break;
         default:
            result = ListItemKt.I(this.colors, this.content, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}

/*
 * Captures the argument list of a menu call and replays it on each two-argument invocation,
 * appending only the composer and change flags. Id 0 selects one of two menu functions; any other
 * id selects the other.
 */
package unnamed;

import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

public final class MenuDispatch2 implements ComposableFunction2 {
   public final int $id;
   public final ComposableFunction3 content;
   public final int contentColorArgb;
   public final int containerColorArgb;
   public final boolean expanded;
   public final Action onDismiss;
   public final Modifier modifier;
   /**
    * A single long passed through unchanged; it is never split or read here.
    */
   public final long offset;
   public final PopupProperties properties;

   /**
    * Stores each parameter in the field of the same name; invoke passes them in this constructor's
    * order, which differs from the field declaration order.
    */
   public MenuDispatch2(boolean expanded, Action onDismiss, Modifier modifier, long offset, PopupProperties properties, ComposableFunction3 content, int containerColorArgb, int contentColorArgb, int id) {
      this.$id = id;
      this.expanded = expanded;
      this.onDismiss = onDismiss;
      this.modifier = modifier;
      this.offset = offset;
      this.properties = properties;
      this.content = content;
      this.containerColorArgb = containerColorArgb;
      this.contentColorArgb = contentColorArgb;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      Object result;
      switch (this.$id) {
         case 0:
            // Both branches pass identical arguments, so only the id decides which function runs.
            result = AndroidMenu_androidKt.h(this.expanded, this.onDismiss, this.modifier, this.offset, this.properties, this.content, this.containerColorArgb, this.contentColorArgb, (Composer)composer, (Integer)changed);
            break;
         default:
            result = AndroidMenu_androidKt.i(this.expanded, this.onDismiss, this.modifier, this.offset, this.properties, this.content, this.containerColorArgb, this.contentColorArgb, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}

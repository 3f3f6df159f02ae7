/*
 * Captures a search bar state, dialog properties, a four-argument content function and two ints.
 * It forwards them, with the composer and change flags, to one of two search-bar functions.
 */
package unnamed;

import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.window.DialogProperties;

public final class SearchBarDispatch2 implements ComposableFunction2 {
   /**
    * Zero selects the first function; any other value selects the second.
    */
   public final int $id;
   public final ComposableLambda4 content;
   public final int containerColorArgb;
   public final int contentColorArgb;
   public final DialogProperties properties;
   public final SearchBarState state;

   public SearchBarDispatch2(SearchBarState state, DialogProperties properties, ComposableLambda4 content, int containerColorArgb, int contentColorArgb, int id) {
      this.$id = id;
      this.state = state;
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
            result = SearchBarKt.h0(this.state, this.properties, this.content, this.containerColorArgb, this.contentColorArgb, (Composer)composer, (Integer)changed);
            break;
         default:
            result = SearchBarKt.j(this.state, this.properties, this.content, this.containerColorArgb, this.contentColorArgb, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}

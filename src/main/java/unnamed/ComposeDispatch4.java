/*
 * Adapts a four-argument callable to one of six library functions chosen by a fixed integer id,
 * passing the stored three-argument function as the first argument and casting the four incoming
 * objects. Ids 0 to 3 forward item-scope, index, composer and flag arguments to the lazy list,
 * grid and staggered-grid helpers. Id 4 and every other id forward offset and float pairs to the
 * transform helpers.
 */
package unnamed;

import androidx.compose.foundation.gestures.TransformableStateKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Offset;

public final class ComposeDispatch4 implements ComposableLambda4 {
   /**
    * Fixed at construction and read on every call to pick the branch.
    */
   public final int $id;
   public final ComposableFunction3 target;

   public ComposeDispatch4(ComposableFunction3 target, int id) {
      this.$id = id;
      this.target = target;
   }

   @Override
   public Object invoke(Object first, Object second, Object third, Object fourth) {
      Object result;
      switch (this.$id) {
         case 0:
            result = LazyGridIntervalContent.d(this.target, (LazyGridItemScope)first, (Integer)second, (Composer)third, (Integer)fourth);
            break;
         case 1:
            result = LazyListIntervalContent.f(this.target, (LazyItemScope)first, (Integer)second, (Composer)third, (Integer)fourth);
            break;
         case 2:
            result = LazyListScope.b(this.target, (LazyItemScope)first, (Integer)second, (Composer)third, (Integer)fourth);
            break;
         case 3:
            result = LazyStaggeredGridIntervalContent.d(this.target, (LazyStaggeredGridItemScope)first, (Integer)second, (Composer)third, (Integer)fourth);
            break;
         case 4:
            result = TransformableStateKt.b(this.target, (Offset)first, (Float)second, (Offset)third, (Float)fourth);
            break;
         // Reached for id 5 and any other unlisted value, including negatives.
         default:
            result = TransformableStateKt.a(this.target, (Offset)first, (Float)second, (Offset)third, (Float)fourth);
      }

      return result;
   }
}

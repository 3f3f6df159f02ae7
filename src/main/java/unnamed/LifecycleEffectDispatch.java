/*
 * Captures a lifecycle owner, a one-argument effect and two ints. On each two-argument call it
 * forwards them, with the composer and change flags, to one of two lifecycle-effect functions
 * chosen by id.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

public final class LifecycleEffectDispatch implements ComposableFunction2 {
   /**
    * Zero selects the first function; any other value selects the second.
    */
   public final int $id;
   public final int containerColorArgb;
   public final int contentColorArgb;
   public final ComposableFunction1 effect;
   public final LifecycleOwner owner;

   public LifecycleEffectDispatch(LifecycleOwner owner, ComposableFunction1 effect, int containerColorArgb, int contentColorArgb, int id) {
      this.$id = id;
      this.owner = owner;
      this.effect = effect;
      this.containerColorArgb = containerColorArgb;
      this.contentColorArgb = contentColorArgb;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      Object result;
      switch (this.$id) {
         case 0:
            result = LifecycleEffectKt.g(this.owner, this.effect, this.containerColorArgb, this.contentColorArgb, (Composer)composer, (Integer)changed);
            break;
         default:
            result = LifecycleEffectKt.e(this.owner, this.effect, this.containerColorArgb, this.contentColorArgb, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}

/*
 * Holds a client, three strings, an action and two ints. On each two-argument call it forwards
 * them, with the composer and change flags, to one of four screen functions chosen by id. Every
 * branch takes the same argument list, so the id alone picks the screen.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.CreateReportScreenKt;
import co.torleria.fe.ui.GuestQrScreenKt;
import co.torleria.fe.ui.KioskNfcScreenKt;
import co.torleria.fe.ui.ShiftChangeScreenKt;

public final class ScreenContentDispatch implements ComposableFunction2 {
   /**
    * Ids 0 to 2 select their own screen function; 3 and every other value select the default
    * branch.
    */
   public final int $id;
   public final ApiClient client;
   public final int contentColorArgb;
   public final int containerColorArgb;
   public final String email;
   public final String name;
   public final Action onAction;
   public final String phone;

   /**
    * Stores its arguments as given, without checks; invoke passes them on in this same order.
    */
   public ScreenContentDispatch(ApiClient client, String name, String phone, String email, Action onAction, int containerColorArgb, int contentColorArgb, int id) {
      this.$id = id;
      this.client = client;
      this.name = name;
      this.phone = phone;
      this.email = email;
      this.onAction = onAction;
      this.containerColorArgb = containerColorArgb;
      this.contentColorArgb = contentColorArgb;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      Object result;
      switch (this.$id) {
         case 0:
            result = CreateReportScreenKt.updateCreateReportScreen(this.client, this.name, this.phone, this.email, this.onAction, this.containerColorArgb, this.contentColorArgb, (Composer)composer, (Integer)changed);
            break;
         case 1:
            result = GuestQrScreenKt.recomposeGuestQrScreen(this.client, this.name, this.phone, this.email, this.onAction, this.containerColorArgb, this.contentColorArgb, (Composer)composer, (Integer)changed);
            break;
         case 2:
            result = KioskNfcScreenKt.updateKioskNfcScreen(this.client, this.name, this.phone, this.email, this.onAction, this.containerColorArgb, this.contentColorArgb, (Composer)composer, (Integer)changed);
            break;
         default:
            // Also reached by negative or out-of-range ids, which therefore call this function
            // rather than failing.
            result = ShiftChangeScreenKt.shiftChangeScreen(this.client, this.name, this.phone, this.email, this.onAction, this.containerColorArgb, this.contentColorArgb, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}

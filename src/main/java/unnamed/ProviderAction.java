/*
 * A no-argument action that keeps up to eight values in shared slots and, when invoked, hands them
 * to one of two screen callbacks. Each constructor fixes the id and decides which value goes into
 * which slot, and invoke casts the slots back in the matching order.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.compose.runtime.MutableState;

import co.torleria.fe.PatrolReportEntry;
import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.DanruPatrolReportScreenKt;
import co.torleria.fe.ui.InAppCamera_androidKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class ProviderAction implements Action {
   public final int $id;
   public final MutableState firstState;
   /**
    * The Object slots hold different types per id, so only the constructor paired with that id may
    * fill them.
    */
   public final Object firstArg;
   public final MutableState secondState;
   public final Object secondArg;
   public final MutableState thirdState;
   public final Object thirdArg;
   public final Object fourthArg;
   public final Object fifthArg;

   /**
    * Sets id 0; the fourth and fifth states go into the Object slots fourthArg and fifthArg, and
    * invoke casts them back to MutableState.
    */
   public ProviderAction(ApiClient client, PatrolReportEntry entry, ReportScope scope, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState) {
      this.$id = 0;
      this.firstArg = client;
      this.secondArg = entry;
      this.thirdArg = scope;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.fourthArg = fourthState;
      this.fifthArg = fifthState;
   }

   /**
    * Sets id 1; here fourthArg holds the Handler, fifthArg the callback, and the last parameter
    * goes to thirdState, so the slot positions differ from the first constructor.
    */
   public ProviderAction(AtomicReference reference, Context context, ExecutorService executor, MutableState firstState, MutableState secondState, Handler handler, ComposableFunction1 callback, MutableState thirdState) {
      this.$id = 1;
      this.firstArg = reference;
      this.secondArg = context;
      this.thirdArg = executor;
      this.firstState = firstState;
      this.secondState = secondState;
      this.fourthArg = handler;
      this.fifthArg = callback;
      this.thirdState = thirdState;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch (this.$id) {
         case 0:
            result = DanruPatrolReportScreenKt.patrolCheckEntryRow$lambda$97$lambda$78((ApiClient)this.firstArg, (PatrolReportEntry)this.secondArg, (ReportScope)this.thirdArg, this.firstState, this.secondState, this.thirdState, (MutableState)this.fourthArg, (MutableState)this.fifthArg);
            break;
         default:
            // Passes the slots in the same order the id 1 constructor took its parameters.
            result = InAppCamera_androidKt.takePictureAction$lambda$171((AtomicReference)this.firstArg, (Context)this.secondArg, (ExecutorService)this.thirdArg, this.firstState, this.secondState, (Handler)this.fourthArg, (ComposableFunction1)this.fifthArg, this.thirdState);
      }

      return result;
   }
}

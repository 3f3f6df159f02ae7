/*
 * Three-argument function with no state besides variant. It casts its arguments to the types one
 * of five library functions takes and forwards them, so the caller must pass values that match the
 * chosen variant.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsetsConnection_androidKt;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor;
import androidx.compose.runtime.composer.linkbuffer.changelist.Operation;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpRetryShouldRetryContext;
import io.ktor.client.request.HttpRequest;
import io.ktor.client.statement.HttpResponse;

public final class MultiCallLambda implements Action3 {
    public final int variant;

    /**
     * Values 0 to 3 pick specific targets, and any other value reaches the
     * WindowInsetsConnection_androidKt.b branch.
     */
    public MultiCallLambda(int variant) {
        this.variant = variant;
    }

    @Override // unnamed.Action3
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.variant) {
            case 0:
                // The arguments must be a retry context, a request and a response in that order,
                // or the casts throw ClassCastException.
                return HttpRequestRetryConfig.h((HttpRetryShouldRetryContext) first, (HttpRequest) second, (HttpResponse) third);
            case 1:
                // Cases 1 and 2 call TestOperation.a in two different Operation classes, one
                // taking a SlotTableEditor and the other a SlotWriter as the second argument.
                return Operation.TestOperation.a((Applier) first, (SlotTableEditor) second, (RememberManager) third);
            case 2:
                return androidx.compose.runtime.composer.gapbuffer.changelist.Operation.TestOperation.a((Applier) first, (SlotWriter) second, (RememberManager) third);
            case 3:
                return SliderDefaults.t((MeasureScope) first, (Measurable) second, (Constraints) third);
            default:
                // The third argument must be a Number and is unboxed to int; null there throws
                // NullPointerException.
                return WindowInsetsConnection_androidKt.b((Modifier) first, (Composer) second, ((Number) third).intValue());
        }
    }
}

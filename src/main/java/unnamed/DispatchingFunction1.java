/*
 * Packs many unrelated one-argument callbacks into one ComposableFunction1 class, each identified
 * by the integer passed to the constructor. invoke casts its untyped argument to the type the
 * selected target expects and returns that target's result unchanged. Callers must pair each id
 * with an argument of the right type, or the cast throws ClassCastException. Targets span Compose
 * UI helpers, app-level functions in AppKt and Ktor client request builders.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.foundation.text.BasicSecureTextField_androidKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.SheetValue;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialog_androidKt;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.RulerScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;

import co.torleria.fe.AppKt;
import co.torleria.fe.api.RunningTextData;

import io.ktor.client.plugins.BodyProgressKt;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.client.request.BuildersJvmKt;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.cio.internals.AsciiCharTree;

import java.util.List;

public final class DispatchingFunction1 implements ComposableFunction1 {
    /**
     * Fixed at construction. Ids 0 through 28 pick explicit cases, and any other value, whether 29
     * or out of range, falls to the default Ktor builder call.
     */
    public final int id;

    public DispatchingFunction1(int n) {
        this.id = n;
    }

    @Override
    public final Object invoke(Object object) {
        // Each case only casts and forwards and keeps no state between calls, so one instance can
        // be invoked repeatedly with the same id.
        switch (this.id) {
            case 0:
                return AppBarKt.k((SemanticsPropertyReceiver) object);
            case 1:
                return AppBarKt.C((SemanticsPropertyReceiver) object);
            case 2:
                // Cases 2 to 6 route into the app's own functions. Three take an Action, one a
                // String and one a RunningTextData, so the argument type differs even within this
                // group.
                return AppKt.onActionSelected((Action) object);
            case 3:
                return AppKt.mapTextValue((String) object);
            case 4:
                return AppKt.onActionRequested((Action) object);
            case 5:
                return AppKt.onActionTriggered((Action) object);
            case 6:
                return AppKt.mapRunningText((RunningTextData) object);
            case 7:
                return ((AsciiCharTree.Companion) null).a((CharSequence) object);
            case 8:
                return BadgeKt.f((RulerScope) object);
            case 9:
                return BasicEdgeToEdgeDialog_androidKt.c((SemanticsPropertyReceiver) object);
            case 10:
                return BasicSecureTextFieldKt.b((SemanticsPropertyReceiver) object);
            case 11:
                return BasicSecureTextField_androidKt.b((Context) object);
            case 12:
                return BasicTextFieldKt.t((TextLayoutResult) object);
            case 13:
                return BasicTextFieldKt.y((TextLayoutResult) object);
            case 14:
                return BasicTextFieldKt.o((TextLayoutResult) object);
            case 15:
                return BasicTextFieldKt.c((TextLayoutResult) object);
            case 16:
                // The Long cast is checked before the boxed value is passed on, so an Integer here
                // fails the cast rather than widening.
                return BasicTextKt.d((Long) object);
            case 17:
                // Case 17 passes a Ktor ClientPluginBuilder, unlike the neighbouring
                // request-builder cases, which receive an HttpRequestBuilder.
                return BodyProgressKt.a((ClientPluginBuilder) object);
            case 18:
                return BorderKt.b((ContentDrawScope) object);
            case 19:
                return BottomAppBarState.Companion.b((List) object);
            case 20:
                return BottomSheetScaffoldKt.e((SheetValue) object);
            case 21:
                return BringIntoViewSpec_androidKt.a((CompositionLocalAccessorScope) object);
            case 22:
                // Cases 22 through 28 and the default all take an HttpRequestBuilder and differ
                // only in which BuildersJvmKt member receives it.
                return BuildersJvmKt.l((HttpRequestBuilder) object);
            case 23:
                return BuildersJvmKt.d((HttpRequestBuilder) object);
            case 24:
                return BuildersJvmKt.o((HttpRequestBuilder) object);
            case 25:
                return BuildersJvmKt.b((HttpRequestBuilder) object);
            case 26:
                return BuildersJvmKt.c((HttpRequestBuilder) object);
            case 27:
                return BuildersJvmKt.h((HttpRequestBuilder) object);
            case 28:
                return BuildersJvmKt.i((HttpRequestBuilder) object);
            default:
                return BuildersJvmKt.a((HttpRequestBuilder) object);
        }
    }
}

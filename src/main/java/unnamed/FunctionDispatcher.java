/*
 * invoke casts p1 to the type that the chosen branch needs and returns that branch's result. Most
 * branches forward straight to a static method of a library or screen class. Cases 10 through 15
 * instead test a boxed Character and return a boxed Boolean. Nothing checks kind against p1, so a
 * caller must pair each kind with an argument of the matching type, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.gestures.IndirectPointerInputEventSmoother;
import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.input.indirect.IndirectPointerInputChange;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import co.torleria.fe.KioskMap_androidKt;
import co.torleria.fe.ui.IjinScreenKt;
import co.torleria.fe.ui.InfoScreenKt;
import co.torleria.fe.ui.KioskAbsenScreenKt;
import co.torleria.fe.ui.KioskNfcScreenKt;

import io.ktor.serialization.kotlinx.json.JsonSupportKt;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.builtins.InstantComponentSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

// Dispatches to one of several single-argument callbacks, selected by kind.
public final class FunctionDispatcher implements ComposableFunction1 {
    /**
     * Set once and never changed; values 0 to 28 pick a named case, and every other value,
     * including negatives, falls to the LazyListState branch.
     */
    public final int kind;

    public FunctionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                return IconButtonKt.j((SemanticsPropertyReceiver) p1);
            }
            case 1: {
                return IconKt.b((ContentDrawScope) p1);
            }
            case 2: {
                // Cases 2 and 3 both take the new text as a String; they differ only in which
                // IjinScreenKt handler receives it.
                return IjinScreenKt.onIjinTextChanged((String) p1);
            }
            case 3: {
                return IjinScreenKt.onIjinInputChanged((String) p1);
            }
            case 4: {
                return ImeEditCommand_androidKt.g((TextFieldBuffer) p1);
            }
            case 5: {
                // Cases 5 and 6 both take an IndirectPointerInputChange and forward it to
                // different static methods of IndirectPointerInputEventSmoother.
                return IndirectPointerInputEventSmoother.a((IndirectPointerInputChange) p1);
            }
            case 6: {
                return IndirectPointerInputEventSmoother.b((IndirectPointerInputChange) p1);
            }
            case 7: {
                // Cases 7 and 8 pair the InfoScreenKt text handlers the same way that cases 2 and
                // 3 pair the IjinScreenKt ones.
                return InfoScreenKt.onInfoTextChanged((String) p1);
            }
            case 8: {
                return InfoScreenKt.onInfoInputChanged((String) p1);
            }
            case 9: {
                return InstantComponentSerializer.a((ClassSerialDescriptorBuilder) p1);
            }
            case 10: {
                // Unboxing throws NullPointerException if p1 is null, and the cast throws
                // ClassCastException if p1 is not a Character.
                final char ch = ((Character) p1).charValue();
                final boolean matches;
                // Matches only the hyphen; case 11 applies the identical test.
                if (ch == '-') {
                    matches = true;
                } else {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            }
            case 11: {
                final char ch = ((Character) p1).charValue();
                final boolean matches;
                if (ch == '-') {
                    matches = true;
                } else {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            }
            case 12: {
                final char ch = ((Character) p1).charValue();
                final boolean matches;
                // Accepts T in either case, so 'T' and 't' yield true and any other character
                // yields false.
                if (ch == 'T') {
                    matches = true;
                } else if (ch == 't') {
                    matches = true;
                } else {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            }
            case 13: {
                final char ch = ((Character) p1).charValue();
                final boolean matches;
                // Matches only the colon; case 14 runs the same test.
                if (ch == ':') {
                    matches = true;
                } else {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            }
            case 14: {
                final char ch = ((Character) p1).charValue();
                final boolean matches;
                if (ch == ':') {
                    matches = true;
                } else {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            }
            case 15: {
                final char ch = ((Character) p1).charValue();
                final boolean matches;
                // 48 and 58 are the character codes of '0' and ':', so the two checks accept
                // exactly the ASCII digits '0' to '9'. For '7' (55) both checks hold and the
                // result is true, while ':' (58) fails the second check.
                if (48 <= ch) {
                    if (ch < 58) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                } else {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            }
            case 16: {
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) p1);
            }
            case 17: {
                return JsonObject.b((Map.Entry) p1);
            }
            case 18: {
                // Cases 18 and 21 both take a JsonBuilder; case 21 hands it to
                // KioskNfcScreenKt.configureNfcJson instead.
                return JsonSupportKt.a((JsonBuilder) p1);
            }
            case 19: {
                return KioskAbsenScreenKt.onKioskAbsenDisposableEffect((DisposableEffectScope) p1);
            }
            case 20: {
                // Needs an Android Context rather than a Compose scope, unlike the neighbouring
                // cases.
                return KioskMap_androidKt.createKioskMap((Context) p1);
            }
            case 21: {
                return KioskNfcScreenKt.configureNfcJson((JsonBuilder) p1);
            }
            case 22: {
                return LazyGridIntervalContent.g((LazyGridItemSpanScope) p1);
            }
            case 23: {
                return LazyGridMeasureKt.c((Placeable.PlacementScope) p1);
            }
            case 24: {
                return LazyGridState.d((List) p1);
            }
            case 25: {
                // Cases 25, 26 and 28 each need p1 to be an Integer.
                return LazyGridStateKt.d((Integer) p1);
            }
            case 26: {
                return LazyGridStateKt.b((Integer) p1);
            }
            case 27: {
                return LazyListMeasureKt.c((Placeable.PlacementScope) p1);
            }
            case 28: {
                return LazyListScope.c((Integer) p1);
            }
            default: {
                // Every kind not matched above ends here, so p1 must then be a List.
                return LazyListState.a((List) p1);
            }
        }
    }
}

/*
 * Bundles the arguments of one composable call so it can run later as a two-argument function:
 * invoke adds the Composer and an int from its caller and forwards everything else unchanged. The
 * kind field picks the target. 0 calls ChipKt.p, 1 calls ChipKt.f, and any other value calls
 * OvertimeLetterDialogKt.letterPaper. The Object-typed fields are shared by both shapes of call,
 * so what a field holds depends on which constructor filled it. invoke casts each field back to
 * the type that constructor accepted.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import co.torleria.fe.ui.OvertimeLetterDialogKt;
import co.torleria.fe.ui.PresenceReportEntry;

public final class ChipOrDialogContent implements ComposableFunction2 {
    /**
     * Selects the branch in invoke; the String constructor always stores 2, while the other
     * constructor stores whatever kind its caller passes.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * From here down to interactionSource, except flag, the field names fit only the chip calls;
     * for the letterPaper call they carry the seventh and eighth strings, the two image byte
     * arrays, and the ninth and tenth strings.
     */
    public final Object chipColors;
    public final Object chipElevation;
    public final Object borderStroke;
    public final Object horizontalArrangement;
    public final boolean flag;
    public final Object paddingValues;
    public final Object interactionSource;
    /**
     * The three changed values are stored untouched and handed on in every branch as the last ints
     * before the Composer.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Use this constructor only with kind 0 or 1: any other kind sends invoke to the letterPaper
     * branch, whose cast of first to String fails with ClassCastException on a non-null Action.
     */
    public ChipOrDialogContent(Action first, ComposableFunction2 second, Modifier fifth, boolean flag, ComposableFunction2 third, ComposableFunction2 fourth, Shape sixth, ChipColors chipColors, ChipElevation chipElevation, BorderStroke borderStroke, Arrangement.Horizontal horizontalArrangement, PaddingValues paddingValues, MutableInteractionSource interactionSource, int changed, int changed1, int changed2, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
        this.chipColors = chipColors;
        this.chipElevation = chipElevation;
        this.borderStroke = borderStroke;
        this.horizontalArrangement = horizontalArrangement;
        this.paddingValues = paddingValues;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * Field positions follow letterPaper's parameter order, so invoke's default branch reads them
     * back in the same order: sixth holds the PresenceReportEntry, and borderStroke and
     * horizontalArrangement hold the two byte arrays.
     */
    public ChipOrDialogContent(String first, String second, String third, String fourth, String fifth, PresenceReportEntry entry, String seventh, String eighth, byte[] firstImage, byte[] secondImage, boolean flag, String ninth, String tenth, int changed, int changed1, int changed2) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = entry;
        this.chipColors = seventh;
        this.chipElevation = eighth;
        this.borderStroke = firstImage;
        this.horizontalArrangement = secondImage;
        this.flag = flag;
        this.paddingValues = ninth;
        this.interactionSource = tenth;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                // Arguments go out in the constructor's parameter order, not in the numbering of
                // the field names: fifth, the Modifier, comes third and flag fourth.
                return ChipKt.p(
                        (Action) first,
                        (ComposableFunction2) second,
                        (Modifier) fifth,
                        flag,
                        (ComposableFunction2) third,
                        (ComposableFunction2) fourth,
                        (Shape) sixth,
                        (ChipColors) chipColors,
                        (ChipElevation) chipElevation,
                        (BorderStroke) borderStroke,
                        (Arrangement.Horizontal) horizontalArrangement,
                        (PaddingValues) paddingValues,
                        (MutableInteractionSource) interactionSource,
                        changed,
                        changed1,
                        changed2,
                        (Composer) p1,
                        ((Integer) p2).intValue()
                );
            }
            case 1: {
                // Same arguments in the same order as the kind 0 branch; only the target method
                // differs.
                return ChipKt.f(
                        (Action) first,
                        (ComposableFunction2) second,
                        (Modifier) fifth,
                        flag,
                        (ComposableFunction2) third,
                        (ComposableFunction2) fourth,
                        (Shape) sixth,
                        (ChipColors) chipColors,
                        (ChipElevation) chipElevation,
                        (BorderStroke) borderStroke,
                        (Arrangement.Horizontal) horizontalArrangement,
                        (PaddingValues) paddingValues,
                        (MutableInteractionSource) interactionSource,
                        changed,
                        changed1,
                        changed2,
                        (Composer) p1,
                        ((Integer) p2).intValue()
                );
            }
            default: {
                // Reached for every kind other than 0 and 1, including the 2 stored by the String
                // constructor.
                return OvertimeLetterDialogKt.letterPaper(
                        (String) first,
                        (String) second,
                        (String) third,
                        (String) fourth,
                        (String) fifth,
                        (PresenceReportEntry) sixth,
                        (String) chipColors,
                        (String) chipElevation,
                        (byte[]) borderStroke,
                        (byte[]) horizontalArrangement,
                        flag,
                        (String) paddingValues,
                        (String) interactionSource,
                        changed,
                        changed1,
                        changed2,
                        (Composer) p1,
                        ((Integer) p2).intValue()
                );
            }
        }
    }
}

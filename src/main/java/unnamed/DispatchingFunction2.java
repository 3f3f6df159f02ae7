/*
 * Packs two-argument callbacks into one ComposableFunction2 class, selected by the constructor's
 * integer id. Most cases are state-saving hooks that take a SaverScope and a value to save. Others
 * forward PDF download results to no-op handlers, hand a Composer and an Integer to a bottom-sheet
 * member, or fold a counter. invoke casts both untyped arguments to the types its case needs and
 * returns the target's result, so a mismatched pair throws ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

import co.torleria.fe.LeavePdfShare_androidKt;

import java.util.List;

public final class DispatchingFunction2 implements ComposableFunction2 {
    /**
     * Cases run from 0 to 29, with the last reached as the default. Any id above 28 or below 0
     * also lands on the LocaleList saver.
     */
    public final int id;

    public DispatchingFunction2(int n) {
        this.id = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.id) {
            case 0:
                return LazyStaggeredGridState.a((SaverScope) object, (LazyStaggeredGridState) object2);
            case 1: {
                // Cases 1 to 3 receive the Boolean first but pass it second, after the String. A
                // null first argument fails on unboxing with NullPointerException.
                boolean bl = (Boolean) object;
                return LeavePdfShare_androidKt.noopRenderDownloadResult((String) object2, bl);
            }
            case 2: {
                boolean bl = (Boolean) object;
                return LeavePdfShare_androidKt.noopDownloadUrlResult((String) object2, bl);
            }
            case 3: {
                boolean bl = (Boolean) object;
                return LeavePdfShare_androidKt.noopDownloadFileResult((String) object2, bl);
            }
            case 4:
                // The Composer and the Integer are passed through as they arrive. This is the only
                // case here that takes a Composer.
                return ModalBottomSheetKt.f((Composer) object, (Integer) object2);
            case 5:
                return PullToRefreshStateImpl.a((SaverScope) object, (PullToRefreshStateImpl) object2);
            case 6:
                return ((RangeSliderState.Companion) null).b((SaverScope) object, (RangeSliderState) object2);
            case 7: {
                // Counts elements by returning the incoming count plus one, so 3 becomes 4. The
                // second argument is only cast to ContextElement, and that cast still throws if it
                // is some other non-null type.
                int n = (Integer) object;
                ContextElement element = (ContextElement) object2;
                return n + 1;
            }
            case 8:
                // The generic saver accepts any object as its second argument, so no cast is
                // applied to it here.
                return SaverKt.a((SaverScope) object, object2);
            case 9:
                // Cases 9 through the default each hand a SaverScope and one text or style value
                // to a SaversKt member. Only the second argument's type changes between them, from
                // AnnotatedString through LocaleList.
                return SaversKt.n((SaverScope) object, (AnnotatedString) object2);
            case 10:
                return SaversKt.p((SaverScope) object, (TextDecoration) object2);
            case 11:
                return SaversKt.g((SaverScope) object, (TextGeometricTransform) object2);
            case 12:
                return SaversKt.e((SaverScope) object, (TextIndent) object2);
            case 13:
                return SaversKt.W((SaverScope) object, (FontWeight) object2);
            case 14:
                return SaversKt.Y((SaverScope) object, (LinkAnnotation.Url) object2);
            case 15:
                return SaversKt.Z((SaverScope) object, (BaselineShift) object2);
            case 16:
                // The list is passed as a raw List, so its element types are not checked here.
                return SaversKt.g0((SaverScope) object, (List) object2);
            case 17:
                return SaversKt.X((SaverScope) object, (TextRange) object2);
            case 18:
                return SaversKt.v((SaverScope) object, (Shadow) object2);
            case 19:
                return SaversKt.C((SaverScope) object, (TextAlign) object2);
            case 20:
                return SaversKt.h0((SaverScope) object, (TextDirection) object2);
            case 21:
                return SaversKt.c((SaverScope) object, (Hyphens) object2);
            case 22:
                return SaversKt.m((SaverScope) object, (FontStyle) object2);
            case 23:
                return SaversKt.i((SaverScope) object, (FontSynthesis) object2);
            case 24:
                return SaversKt.N((SaverScope) object, (TextUnit) object2);
            case 25:
                return SaversKt.t((SaverScope) object, (LinkAnnotation.Clickable) object2);
            case 26:
                return SaversKt.u((SaverScope) object, (TextUnitType) object2);
            case 27:
                return SaversKt.K((SaverScope) object, (Offset) object2);
            case 28:
                return SaversKt.Q((SaverScope) object, (AnnotatedString.Range) object2);
            default:
                return SaversKt.M((SaverScope) object, (LocaleList) object2);
        }
    }
}

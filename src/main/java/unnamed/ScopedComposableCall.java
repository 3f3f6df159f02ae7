/*
 * Keeps three captured values and, when invoked with three more, routes all six to one of ten
 * branches chosen by caseId. Case 0 is handled locally. Two branches take Path, Size and
 * LayoutDirection, one takes MeasureScope, Measurable and Constraints, and six app composables
 * take a scope, a Composer and an Integer. The constructor stores caseId unchecked, so the caller
 * must pair each caseId with values matching the casts in its branch.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.DragHandleSizes;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.carousel.CarouselItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.CompanyHeaderKt;
import co.torleria.fe.ui.CreateReportScreenKt;
import co.torleria.fe.ui.FaceRecordScreenKt;
import co.torleria.fe.ui.InfoScreenKt;
import co.torleria.fe.ui.PresenceReportEntry;
import co.torleria.fe.ui.PresenceScreenKt;

public final class ScopedComposableCall implements bs0 {
	public final int caseId;
	public final Object first;
	public final Object second;
	public final Object third;

	public ScopedComposableCall(Object first, Object second, Object third,int caseId) {
		super();
		this.caseId = caseId;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final Object invoke(Object param1, Object param2, Object param3) {

		int caseId = this.caseId;
		Object third = this.third;
		Object second = this.second;
		Object first = this.first;
		switch (caseId) {
			case 0: {
				mj target = (mj) second;
				f72 ref = (f72) third;
				// This is a reference comparison with oj.l, not equals. When first is that exact
				// object, fc0.b is skipped, and go2.a is returned either way. The three invoke
				// parameters are not used in this case.
				if (first != oj.l) {
					fc0.b(target.y, first, ref.x);
				}
				return go2.a;
			}
			case 1:
				return CarouselItemScopeImpl.a((CarouselItemScopeImpl)first, (Shape)second, (Density)third, (Path)param1, (Size)param2, (LayoutDirection)param3);
			case 2:
				// param3 is cast to Integer rather than int, so a null passes the cast and reaches
				// the callee.
				return CompanyHeaderKt.companyHeaderContent((ImageBitmap)first, (String)second, (Painter)third, (ColumnScope)param1, (Composer)param2, (Integer)param3);
			case 3:
				return CreateReportScreenKt.photoSourceSheetContent((vr0)first, (vr0)second, (MutableState)third, (ColumnScope)param1, (Composer)param2, (Integer)param3);
			case 4:
				return DragHandleKt.f((DragHandleSizes)first, (State)second, (MutableState)third, (MeasureScope)param1, (Measurable)param2, (Constraints)param3);
			case 5:
				return FaceRecordScreenKt.JsonResultColumn((ClipboardManager)first, (String)second, (MutableState)third, (ColumnScope)param1, (Composer)param2, (Integer)param3);
			case 6:
				return FloatingActionButtonMenuKt.k((Density)first, (wr0)second, (vr0)third, (Path)param1, (Size)param2, (LayoutDirection)param3);
			case 7:
				return InfoScreenKt.faqContentItem((String)first, (MutableState)second, (String)third, (ColumnScope)param1, (Composer)param2, (Integer)param3);
			case 8:
				// Case 8 is the only branch that expects a LazyItemScope as param1.
				return InfoScreenKt.apiStateItem((MutableState)first, (ApiClient)second, (String)third, (LazyItemScope)param1, (Composer)param2, (Integer)param3);
			default:
				// Any caseId outside 0 to 8 reaches this branch, which casts first to
				// PresenceReportEntry and param1 to AnimatedVisibilityScope.
				return PresenceScreenKt.invokeAccordionContent((PresenceReportEntry)first, (MutableState)second, (MutableState)third, (AnimatedVisibilityScope)param1, (Composer)param2, (Integer)param3);
		}
	}
}

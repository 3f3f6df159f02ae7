/*
 * Packs the arguments of one of six composable calls into one as0 object and replays them when
 * invoke receives a Composer and an int. Each constructor fixes caseId and spreads its arguments
 * over the shared slots arg1 to arg5, modifier and enabled, plus two int flags. invoke switches on
 * caseId, casts the slots back to the types that constructor took, and appends the incoming
 * Composer and int. The slot layout differs per case, so a constructor and its switch branch must
 * be changed together.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ButtonGroupDefaults;
import androidx.compose.material3.ButtonGroupMenuState;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.LeaveApprovalItem;
import co.torleria.fe.ui.LeaveApprovalScreenKt;
import co.torleria.fe.ui.LeaveScreenKt;

public final class ComposableSlotCall implements as0 {

	/**
	 * Set only by the constructors: 0 for ButtonGroupDefaults, 1 for ContextMenuAreaKt, 2 for
	 * leaveApprovalCard, 3 for leaveRequestForm, 4 for PullToRefreshKt and 5 for SliderKt. Case 5
	 * has no label of its own and reaches the default branch.
	 */
	public final int caseId;
	public final Object arg1;
	public final Object arg2;
	public final Object arg3;
	public final Object arg4;
	public final Object arg5;
	/**
	 * Both stored flag ints go to every target unchanged, just before the Composer; the int given
	 * to invoke comes after the Composer.
	 */
	public final int changedFlags;
	public final int changedFlags2;
	/**
	 * Despite its name and Object type, this slot holds a String in cases 2 and 3 (text and
	 * itemId) and a Modifier in the others.
	 */
	public final Object modifier;
	/**
	 * Carries the loading flag in cases 3 and 4 and the enabled flag in the rest.
	 */
	public final boolean enabled;

	/**
	 * For case 3, itemId is kept in modifier and id in arg3, which is where case 3 of invoke reads
	 * them back, in that order.
	 */
	public ComposableSlotCall(final ApiClient api, final String jwt, final String itemId, final Integer id, final boolean loading, final vr0 onApprove, final vr0 onDeny, final int changedFlags, final int changedFlags2) {
		super();
		this.caseId = 3;
		this.arg1 = api;
		this.arg2 = jwt;
		this.modifier = itemId;
		this.arg3 = id;
		this.enabled = loading;
		this.arg4 = onApprove;
		this.arg5 = onDeny;
		this.changedFlags = changedFlags;
		this.changedFlags2 = changedFlags2;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {

		int caseId = this.caseId;
		Object arg4 = this.arg4;
		Object arg3 = this.arg3;
		Object arg5 = this.arg5;
		Object arg2 = this.arg2;
		Object modifier = this.modifier;
		Object arg1 = this.arg1;
		// In every branch changedArg is cast to int, which unboxes it as an Integer: a null throws
		// NullPointerException and any other type throws ClassCastException.
		switch (caseId) {
			case 0:
				return (ButtonGroupDefaults.e( (ButtonGroupDefaults)arg1,  (ButtonGroupMenuState)arg2, (Modifier)modifier, this.enabled, (Shape)arg3, (IconButtonColors)arg4, (MutableInteractionSource)arg5, this.changedFlags, changedFlags2, (Composer)composerArg, (int)changedArg));
			case 1:
				return ((Object)ContextMenuAreaKt.e((ContextMenuState)arg1, (vr0)arg2, (wr0)arg3, (Modifier)modifier, this.enabled, (vr0)arg4,(as0) arg5, this.changedFlags, changedFlags2, (Composer)composerArg, (int)changedArg));
			case 2:
				// Case 2 passes enabled third and then the two Strings from modifier and arg3,
				// following the constructor order item, api, enabled, text, text1.
				return ((Object)LeaveApprovalScreenKt.leaveApprovalCard( (LeaveApprovalItem)arg1, (ApiClient)arg2, this.enabled, (String)modifier, (String)arg3, (wr0)arg4, (vr0)arg5, this.changedFlags, changedFlags2, (Composer)composerArg, (int)changedArg));
			case 3:
				return LeaveScreenKt.leaveRequestForm((ApiClient)arg1, (String)arg2, (String)modifier, (Integer)arg3, this.enabled, (vr0)arg4, (vr0)arg5, this.changedFlags, changedFlags2, (Composer)composerArg, (int)changedArg);
			case 4:
				// Case 4 leads with the enabled slot, which holds the loading flag, followed by
				// onRefresh from arg1.
				return PullToRefreshKt.b(this.enabled, (vr0)arg1, (Modifier)modifier, (PullToRefreshState)arg2, (Alignment)arg3,  (bs0)arg4, (bs0)arg5, this.changedFlags, changedFlags2, (Composer)composerArg, (int)changedArg);
			default:
				// Case 5 keeps the interaction source in arg5 and tick and thumb in arg3 and arg4,
				// but reads arg5 before arg3 and arg4 so the call gets them in constructor order.
				return SliderKt.D((SliderState)arg1, (Modifier)modifier, this.enabled, (SliderColors)arg2, (MutableInteractionSource)arg5, (bs0)arg3, (bs0)arg4, this.changedFlags, changedFlags2, (Composer)composerArg, (int)changedArg);
		}
	}

	/**
	 * In the case 1 constructor, content goes into arg5 and reaches ContextMenuAreaKt.e as its
	 * seventh argument.
	 */
	public ComposableSlotCall(ContextMenuState state, vr0 action, wr0 block, Modifier modifier, boolean enabled, vr0 action1, as0 content, int changed, int changed1) {
		super();
		this.caseId = 1;
		this.arg1 = state;
		this.arg2 = action;
		this.arg3 = block;
		this.modifier = modifier;
		this.enabled = enabled;
		this.arg4 = action1;
		this.arg5 = content;
		this.changedFlags = changed;
		this.changedFlags2 = changed1;
	}

	public ComposableSlotCall(ButtonGroupDefaults defaults, ButtonGroupMenuState state, Modifier modifier, boolean enabled, Shape shape, IconButtonColors colors, MutableInteractionSource interactionSource, int changed, int changed1) {
		super();
		this.caseId = 0;
		this.arg1 = defaults;
		this.arg2 = state;
		this.modifier = modifier;
		this.enabled = enabled;
		this.arg3 = shape;
		this.arg4 = colors;
		this.arg5 = interactionSource;
		this.changedFlags = changed;
		this.changedFlags2 = changed1;
	}

	public ComposableSlotCall(LeaveApprovalItem item, ApiClient api, boolean enabled, String text, String text1, wr0 callback, vr0 action, int changed, int changed1) {
		super();
		this.caseId = 2;
		this.arg1 = item;
		this.arg2 = api;
		this.enabled = enabled;
		this.modifier = text;
		this.arg3 = text1;
		this.arg4 = callback;
		this.arg5 = action;
		this.changedFlags = changed;
		this.changedFlags2 = changed1;
	}

	public ComposableSlotCall(boolean loading,vr0 onRefresh,Modifier modifier, PullToRefreshState state , Alignment alignment,bs0 content, bs0 container, int changed, int changed1) {
		super();
		this.caseId = 4;
		this.enabled = loading;
		this.arg1 = onRefresh;
		this.modifier = modifier;
		this.arg2 = state;
		this.arg3 = alignment;
		this.arg4 = content;
		this.arg5 = container;
		this.changedFlags = changed;
		this.changedFlags2 = changed1;
	}

	public ComposableSlotCall(SliderState state,Modifier modifier,boolean enabled,SliderColors colors,MutableInteractionSource interactionSource,bs0 tick,bs0 thumb,int changed,int changed1) {
		super();
		this.caseId = 5;
		this.arg1 = state;
		this.modifier = modifier;
		this.enabled = enabled;
		this.arg2 = colors;
		this.arg5 = interactionSource;
		this.arg3 = tick;
		this.arg4 = thumb;
		this.changedFlags = changed;
		this.changedFlags2 = changed1;
	}


}

/*
 * Wraps one of two screen callbacks as a one-argument function. The first constructor sets variant
 * 0, which calls IjinApprovalScreenKt.onApproveConfirmed with the stored scope, item, client,
 * texts and four states, plus the argument as a String. The second sets variant 1, which calls
 * InfoScreenKt.addInfoScreenItems with the stored list, states, texts, String and Action, plus the
 * argument as a LazyListScope.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.IjinApprovalItem;
import co.torleria.fe.ui.IjinApprovalScreenKt;
import co.torleria.fe.ui.InfoScreenKt;

import java.util.List;

public final class IjinApprovalLambda implements Action1 {
    public final int variant;
    /**
     * firstValue, secondValue and thirdValue change type with variant: scope, item and a fourth
     * MutableState for variant 0, or list, a String and an Action for variant 1.
     */
    public final Object firstValue;
    public final MutableState firstState;
    public final String text;
    public final ApiClient client;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final String secondText;
    public final Object secondValue;
    public final Object thirdValue;

    /**
     * The last MutableState parameter is kept in the untyped thirdValue slot and cast back to
     * MutableState in invoke.
     */
    public IjinApprovalLambda(CoroutineScope scope, IjinApprovalItem item, ApiClient client, String text, MutableState firstState, MutableState secondState, String secondText, MutableState thirdState, MutableState fourthState) {
        this.variant = 0;
        this.firstValue = scope;
        this.secondValue = item;
        this.client = client;
        this.text = text;
        this.firstState = firstState;
        this.secondState = secondState;
        this.secondText = secondText;
        this.thirdState = thirdState;
        this.thirdValue = fourthState;
    }

    @Override // unnamed.Action1
    public final Object invoke(Object argument) {
        // The argument is cast to String for variant 0 and to LazyListScope otherwise, so passing
        // the wrong type throws ClassCastException only when invoked.
        switch (this.variant) {
            case 0:
                return IjinApprovalScreenKt.onApproveConfirmed((CoroutineScope) this.firstValue, (IjinApprovalItem) this.secondValue, this.client, this.text, this.firstState, this.secondState, this.secondText, this.thirdState, (MutableState) this.thirdValue, (String) argument);
            default:
                return InfoScreenKt.addInfoScreenItems((List) this.firstValue, this.firstState, this.text, this.client, this.secondState, this.thirdState, this.secondText, (String) this.secondValue, (Action) this.thirdValue, (LazyListScope) argument);
        }
    }

    public IjinApprovalLambda(List list, MutableState firstState, String text, ApiClient client, MutableState secondState, MutableState thirdState, String secondText, String thirdText, Action action) {
        this.variant = 1;
        this.firstValue = list;
        this.firstState = firstState;
        this.text = text;
        this.client = client;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.secondText = secondText;
        this.secondValue = thirdText;
        this.thirdValue = action;
    }
}

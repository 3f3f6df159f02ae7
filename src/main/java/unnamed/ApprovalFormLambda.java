/*
 * A three-argument composable callback that stores the inputs for one of two screen-content calls
 * and forwards them, together with the three call-time arguments, when invoked. The constructor
 * that is used sets caseIndex. Case 0 feeds an ApiClient, a String and RegisteredData to
 * AppKt.appScaffoldContent. Case 1 feeds an IjinApprovalItem and three MutableState values to
 * IjinApprovalScreenKt.ijinApprovalContent. The Object fields subject, label and payload change
 * type between the cases and are cast back inside invoke.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import co.torleria.fe.AppKt;
import co.torleria.fe.api.ApiClient;
import co.torleria.fe.ui.IjinApprovalItem;
import co.torleria.fe.ui.IjinApprovalScreenKt;
import co.torleria.fe.ui.RegisteredData;

public final class ApprovalFormLambda implements ComposableFunction3 {
    public final int caseIndex;
    public final MutableState state;
    /**
     * Holds an ApiClient in case 0 and an IjinApprovalItem in case 1.
     */
    public final Object subject;
    /**
     * label is a String in case 0 but a MutableState in case 1. payload is likewise RegisteredData
     * in case 0 and a MutableState in case 1.
     */
    public final Object label;
    public final Object payload;
    public final ComposableFunction1 callback;
    public final boolean flag;
    public final Action action;
    public final MutableState extraState;

    public ApprovalFormLambda(MutableState mutablestate, ApiClient apiclient, String s, RegisteredData mutabledata, ComposableFunction1 function1, boolean flag1, Action action1, MutableState mutablestate1)
    {
        caseIndex = 0;
        state = mutablestate;
        subject = apiclient;
        label = s;
        payload = mutabledata;
        callback = function1;
        flag = flag1;
        action = action1;
        extraState = mutablestate1;
    }

    /**
     * The second, third and fourth MutableState arguments go to extraState, label and payload.
     * invoke passes them to ijinApprovalContent in that same order, right after the item.
     */
    public ApprovalFormLambda(MutableState mutablestate, IjinApprovalItem ijinapprovalitem, MutableState mutablestate1, MutableState mutablestate2, MutableState mutablestate3, ComposableFunction1 function1, boolean flag1, Action action1)
    {
        caseIndex = 1;
        state = mutablestate;
        subject = ijinapprovalitem;
        extraState = mutablestate1;
        label = mutablestate2;
        payload = mutablestate3;
        callback = function1;
        flag = flag1;
        action = action1;
    }

    @Override
    public final Object invoke(Object obj, Object obj1, Object obj2)
    {
        // Case 0 receives PaddingValues as its first argument and case 1 a ColumnScope. In both
        // cases the Composer and a non-null Integer follow, and the Integer is unboxed.
        switch(caseIndex){
            case 0:
                ApiClient apiclient = (ApiClient)subject;
                String s = (String)label;
                RegisteredData mutabledata =  (RegisteredData)payload;
                PaddingValues paddingvalues = (PaddingValues)obj;
                Composer composer = (Composer)obj1;
                int i = ((Integer)obj2).intValue();
                return AppKt.appScaffoldContent(state, apiclient, s, mutabledata, callback, flag, action, extraState, paddingvalues, composer, i);
            default:
                IjinApprovalItem ijinapprovalitem = (IjinApprovalItem) subject;
                MutableState mutablestate1 = (MutableState)label;
                MutableState mutablestate2 = (MutableState)payload;
                ColumnScope columnscope = (ColumnScope)obj;
                Composer composer1 = (Composer)obj1;
                int j = ((Integer)obj2).intValue();
                return IjinApprovalScreenKt.ijinApprovalContent(state, ijinapprovalitem, extraState, mutablestate1, mutablestate2, callback, flag, action, columnscope, composer1, j);
        }
    }
}

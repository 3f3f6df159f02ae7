/*
 * Zero-argument action binding an int and two objects to one of three calls picked by constructor:
 * selectPeriodItem with a callback and state, EnumDescriptor.d with a name and descriptor, or
 * sharePhoto with a state and string. invoke reads the fields and passes value in the position
 * each target expects.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import co.torleria.fe.ui.DanruPatrolReportScreenKt;
import co.torleria.fe.ui.ShiftReceiveScreenKt;

import kotlinx.serialization.internal.EnumDescriptor;

public final class ScreenValueProvider implements Action {
    public final int selector;
    public final int value;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Selector 1; value goes first to the enum target, ahead of the name and descriptor.
     */
    public ScreenValueProvider(int value, String name, EnumDescriptor enumDescriptor) {
        selector = 1;
        this.value = value;
        firstArg = name;
        secondArg = enumDescriptor;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        int value = this.value;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        switch (selector) {
            case 0:
                return DanruPatrolReportScreenKt.selectPeriodItem((ComposableFunction1) firstArg, value, (MutableState) secondArg);
            case 1:
                return EnumDescriptor.d(value, (String) firstArg, (EnumDescriptor) secondArg);
            default:
                return ShiftReceiveScreenKt.sharePhoto((MutableState) secondArg, (String) firstArg, value);
        }
    }

    public ScreenValueProvider(ComposableFunction1 composableFunction1, int value, MutableState mutableState) {
        selector = 0;
        firstArg = composableFunction1;
        this.value = value;
        secondArg = mutableState;
    }

    /**
     * Keeps the state in secondArg and the string in firstArg, the same slots selector 0 uses for
     * its state and callback.
     */
    public ScreenValueProvider(MutableState mutableState, String parameterName, int value) {
        selector = 2;
        secondArg = mutableState;
        firstArg = parameterName;
        this.value = value;
    }

}

/*
 * Holds an API client, device info and activity, and when invoked with a Composer and an int
 * passes all five to one of two MainActivity static methods chosen by the tag, returning that
 * method's result.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import co.torleria.fe.MainActivity;
import co.torleria.fe.api.ApiClient;
import co.torleria.fe.api.DeviceInfo;

public final class ComposableContentLambda implements ComposableFunction2 {
    public final ApiClient client;
    public final DeviceInfo info;
    public final MainActivity activity;
    public final int tag;

    public ComposableContentLambda(ApiClient apiClient, DeviceInfo deviceInfo, MainActivity mainActivity, int i) {
        this.tag = i;
        this.client = apiClient;
        this.info = deviceInfo;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.tag;
        MainActivity mainActivity = this.activity;
        DeviceInfo deviceInfo = this.info;
        ApiClient apiClient = this.client;
        Composer composer = (Composer) obj;
        // A null second argument throws NullPointerException on unboxing; a non-Integer throws
        // ClassCastException.
        int intValue = ((Integer)obj2).intValue();
        // Tag 0 goes to the content method; every other tag falls through to the root method.
        switch (i) {
            case 0:
                return MainActivity.proceedToAppContent(apiClient, deviceInfo, mainActivity, composer, intValue);
            default:
                return MainActivity.proceedToAppRoot(apiClient, deviceInfo, mainActivity, composer, intValue);
        }
    }
}

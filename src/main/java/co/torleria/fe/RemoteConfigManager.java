package co.torleria.fe;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Collections;
import java.util.Map;

import unnamed.CompleteListener;
import unnamed.InitializerFunction;
import unnamed.a51;
import unnamed.hh2;
import unnamed.ki2;
import unnamed.wr0;

/**
 * Remote Config — base URL API per app (Firebase Remote Config).
 *
 *  key "base_url", minimum fetch interval 1 jam.
 *
 */
@StabilityInferred(parameters = 1)
public final class RemoteConfigManager {

    public static final int $stable = 0;

    private static final String KEY_BASE_URL = "base_url";

    private static final String DEFAULT_BASE_URL = "https://app.example/api";

    public static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private static final a51 remoteConfigDelegate;

    static {
        final InitializerFunction initializer = new InitializerFunction(15);
        remoteConfigDelegate = new hh2(initializer);
    }

    private RemoteConfigManager() {
    }

    public static FirebaseRemoteConfig createRemoteConfig() {
        return remoteConfigDelegate$lambda$1();
    }

    public static void onFetchComplete(wr0 onResult, ki2 task) {
        fetchBaseUrl$lambda$0(onResult, task);
    }

    private final FirebaseRemoteConfig getRemoteConfig() {
        return (FirebaseRemoteConfig)remoteConfigDelegate.getValue();
    }

    /**
     * onResult always receives a non-null URL.
     */
    public final void fetchBaseUrl(wr0 onResult) {
        onResult.getClass();
        this.getRemoteConfig().fetchAndActivate().b(
                new CompleteListener(onResult, 1));
    }

    /**
     * Both setters are async and not awaited, so a fetch started at once may run before they
     * apply. Within 3600 s fetches reuse cached values. Until a fetch activates, base_url comes
     * from the default map.
     */
    private static final FirebaseRemoteConfig remoteConfigDelegate$lambda$1() {
        final FirebaseRemoteConfig $this$remoteConfig_u24lambda_u241 = FirebaseRemoteConfig.getInstance();
        $this$remoteConfig_u24lambda_u241.setConfigSettingsAsync(
                (new FirebaseRemoteConfigSettings.Builder())
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build());
        final Map defaults = Collections.singletonMap("base_url", "https://app.example/api");
        defaults.getClass();
        $this$remoteConfig_u24lambda_u241.setDefaultsAsync(defaults);
        return $this$remoteConfig_u24lambda_u241;
    }

    /**
     * When $noName_0.k() is false, the hardcoded default is passed on instead of any value
     * activated earlier.
     */
    private static final void fetchBaseUrl$lambda$0(wr0 $onResult, ki2 $noName_0) {
        $noName_0.getClass();
        final String baseUrl = $noName_0.k()
                ? INSTANCE.getRemoteConfig().getString("base_url")
                : "https://app.example/api";
        baseUrl.getClass();
        $onResult.invoke(baseUrl);
    }

}

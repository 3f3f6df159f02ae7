/*
 * Supplies the API base URL from Firebase Remote Config. The FirebaseRemoteConfig instance is set
 * up lazily on first use, with a one-hour minimum fetch interval and an in-app default for
 * "base_url". fetchBaseUrl starts fetchAndActivate. When the task completes, fetchBaseUrl$lambda$0
 * passes either the activated value or the default to the caller's callback.
 */
package co.torleria.fe;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Collections;
import java.util.Map;

import com.google.android.gms.tasks.Task;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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

    /**
     * Holds the configured instance; LazyKt.lazy runs the setup once, on the first getValue.
     */
    private static final Lazy<FirebaseRemoteConfig> remoteConfigDelegate;

    static {
        remoteConfigDelegate = LazyKt.lazy(RemoteConfigManager::remoteConfigDelegate$lambda$1);
    }

    private RemoteConfigManager() {
    }

    /**
     * Runs the setup directly instead of through the lazy holder. Each call applies the settings
     * and defaults again to the instance returned by getInstance.
     */
    public static FirebaseRemoteConfig createRemoteConfig() {
        return remoteConfigDelegate$lambda$1();
    }

    public static void onFetchComplete(Function1<? super String, Unit> onResult, Task<Boolean> task) {
        fetchBaseUrl$lambda$0(onResult, task);
    }

    private final FirebaseRemoteConfig getRemoteConfig() {
        return (FirebaseRemoteConfig)remoteConfigDelegate.getValue();
    }

    public final void fetchBaseUrl(Function1<? super String, Unit> onResult) {
        onResult.getClass();
        // The result arrives later through the completion listener. Within the one-hour minimum
        // interval, Firebase serves cached values instead of fetching again.
        this.getRemoteConfig().fetchAndActivate().addOnCompleteListener(
                task -> onFetchComplete(onResult, task));
    }

    private static final FirebaseRemoteConfig remoteConfigDelegate$lambda$1() {
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Both setters return tasks that are not awaited here.
        config.setConfigSettingsAsync(
                (new FirebaseRemoteConfigSettings.Builder())
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build());
        final Map defaults = Collections.singletonMap("base_url", "https://app.example/api");
        defaults.getClass();
        config.setDefaultsAsync(defaults);
        return config;
    }

    /**
     * When $noName_0.isSuccessful() is false, the hardcoded default is passed on instead of any value
     * activated earlier.
     */
    private static final void fetchBaseUrl$lambda$0(Function1<? super String, Unit> $onResult, Task<Boolean> $noName_0) {
        $noName_0.getClass();
        // On success getString returns the activated remote value. When the server has none, it
        // returns the default registered through setDefaultsAsync.
        final String baseUrl = $noName_0.isSuccessful()
                ? INSTANCE.getRemoteConfig().getString("base_url")
                : "https://app.example/api";
        baseUrl.getClass();
        $onResult.invoke(baseUrl);
    }

}

/*
 * Reports whether the active network can reach the internet, using the application context held by
 * AppContextHolder.
 */
package co.torleria.fe.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import co.torleria.fe.AppContextHolder;

public final class NetworkStatusKt {

    public static final boolean isInternetAvailable() {
        Object propertyValue = AppContextHolder.INSTANCE.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) propertyValue;
        Network network = connectivityManager.getActiveNetwork();
        // No active network, or no capabilities for it, counts as offline.
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return false;
        }
        // Both flags are required, so a network that is connected but not yet validated reports
        // false.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}

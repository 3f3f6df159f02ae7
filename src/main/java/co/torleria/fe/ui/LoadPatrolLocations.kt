/*
 * Fans out per-location loading: for each location in the list it launches a child coroutine in
 * the receiver scope, so locations load concurrently and are cancelled along with that scope.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.PatrolReportEntry
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts one loader coroutine per known location.
internal fun CoroutineScope.loadPatrolLocations(
    apiClient: ApiClient,
    deviceId: String,
    requestedYear: Int,
    requestedMonth: Int,
    locations: MutableState<List<DanruPatrolLocation>>,
    entriesByLocation: MutableState<Map<String, List<PatrolReportEntry>>>,
    loadingByLocation: MutableState<Map<String, Boolean>>,
) {
    // Iterates the list held at call time, and every launched loader gets the same shared state
    // holders.
    locations.value.forEach { location ->
        launch {
            loadLocationEntries(apiClient, deviceId, requestedYear, requestedMonth, location, locations, entriesByLocation, loadingByLocation)
        }
    }
}

/*
 * Adapts a lazy list's item callback for location rows: it looks up each location's entries and
 * loading flag in shared state by code and renders a LocationAccordion.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.torleria.fe.PatrolReportEntry
import co.torleria.fe.api.ApiClient

internal class LocationItemContent(
    private val items: List<Any?>,
    private val apiClient: ApiClient,
    private val entriesByLocation: androidx.compose.runtime.MutableState<Map<String, List<PatrolReportEntry>>>,
    private val loadingByLocation: androidx.compose.runtime.MutableState<Map<String, Boolean>>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at index is not a DanruPatrolLocation.
        val location = items[index] as DanruPatrolLocation
        // A missing code yields an empty list here and a false loading flag below.
        val locEntries = entriesByLocation.value[location.code].orEmpty()
        val isLoading = loadingByLocation.value[location.code] == true
        LocationAccordion(location, locEntries, isLoading, apiClient)
    }
}

/*
 * Renders officer rows in a lazy list: it casts each item to an officer id string, looks up its
 * entries in a map fixed at construction, and shows an OfficerAccordion.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.torleria.fe.PatrolReportEntry
import co.torleria.fe.api.ApiClient

internal class OfficerItemContent(
    private val items: List<Any?>,
    private val officers: Map<String, List<PatrolReportEntry>>,
    private val apiClient: ApiClient,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val officerId = items[index] as String
        // Unknown ids get an empty list.
        val oEntries = officers[officerId].orEmpty()
        OfficerAccordion(officerId, oEntries, apiClient)
    }
}

/*
 * Shows a supervisor's monthly patrol report as nested accordions: customer locations with their
 * number of checks, each opening into officers and then into single checks. The screen keeps the
 * chosen month as one integer. Each change clears the shown entries, fetches the location list if
 * it is still empty, and passes the shared state holders to loadPatrolLocations inside
 * coroutineScope. loadLocationEntries fills two maps keyed by location code, one with entries
 * sorted newest first and one with loading flags. Any exception escaping the month's load becomes
 * the single error line.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.torleria.fe.PatrolReportEntry
import co.torleria.fe.api.ApiClient
import co.torleria.fe.currentMonth
import co.torleria.fe.currentYear
import co.torleria.fe.parseCustomerLocations
import co.torleria.fe.parsePatrolReport
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope

/** Cek patroli satu lokasi untuk bulan yang diminta; flag loading per lokasi. */
internal suspend fun loadLocationEntries(
    apiClient: ApiClient,
    deviceId: String,
    year: Int,
    month: Int,
    location: DanruPatrolLocation,
    locations: MutableState<List<DanruPatrolLocation>>,
    entriesByLocation: MutableState<Map<String, List<PatrolReportEntry>>>,
    loadingByLocation: MutableState<Map<String, Boolean>>,
) {
    // The flag is raised before the call and lowered in finally, so a failure or cancellation
    // never leaves a spinner running. Flags are keyed by code, so two locations with the same code
    // share one flag.
    loadingByLocation.value = loadingByLocation.value + (location.code to true)
    try {
        val r = apiClient.call("patrol_report", mapOf("DEVICE_ID" to deviceId, "LOC_CODE" to location.code,
            "YEAR" to year.toString(), "MONTH" to month.toString()))
        // A failed load ends the screen's load with its message, so no location shows zero checks for it.
        if (!r.success) throw Exception(r.message.ifBlank { "Gagal memuat cek patroli" })
        // A location dropped from the list meanwhile keeps no entries.
        if (location in locations.value)
            // A new map is assigned rather than the old one mutated, which is what lets Compose
            // see the change. A reload simply overwrites this code's list.
            entriesByLocation.value = entriesByLocation.value + (location.code to parsePatrolReport(r.data).sortedWith(PatrolEntryNewestFirst()))
    } finally {
        loadingByLocation.value = loadingByLocation.value + (location.code to false)
    }
}

/** Satu lokasi: jumlah cek, dibuka menjadi daftar petugas. */
@Composable
internal fun LocationAccordion(location: DanruPatrolLocation, entries: List<PatrolReportEntry>, isLoading: Boolean, apiClient: ApiClient) {
    val open = remember { mutableStateOf(false) }
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(Modifier.fillMaxWidth().clickable { open.value = !open.value }.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(location.name.ifBlank { location.code }, Modifier.weight(1f), fontWeight = FontWeight.Bold)
            if (isLoading) CircularProgressIndicator(Modifier.heightIn(max = 20.dp)) else Text("${entries.size} cek")
        }
        if (open.value) {
            // groupBy keeps first-seen order, and entries arrive newest first, so the officer with
            // the latest check is listed first. The name is the group key, falling back to the
            // person code, so two officers with the same name form one group.
            val officers = entries.groupBy { it.peopleName.ifBlank { it.personCode } }
            val ids = officers.keys.toList()
            if (ids.isEmpty()) Text("Belum ada patroli", Modifier.padding(12.dp))
            // A LazyColumn nested in the screen's LazyColumn needs a bounded height; without
            // heightIn, Compose throws for a vertical scroller measured with infinite height.
            LazyColumn(Modifier.heightIn(max = 480.dp).padding(horizontal = 8.dp)) {
                val content = OfficerItemContent(ids, officers, apiClient)
                val keyOf = OfficerItemKey({ it }, ids)
                items(ids.size, { keyOf(it) ?: it }, OfficerItemContentType(officerItemNullKey, ids)) { content(this, it) }
            }
        }
    }
}

/** Satu petugas: jumlah cek, dibuka menjadi daftar cek (ketuk untuk foto). */
@Composable
internal fun OfficerAccordion(officerId: String, entries: List<PatrolReportEntry>, apiClient: ApiClient) {
    val open = remember { mutableStateOf(false) }
    // The same holder goes to every PatrolEntryRow and to PatrolPhotoDialog. The dialog is
    // composed outside the Column, so it does not depend on the list being open.
    val photoEntry = remember { mutableStateOf<PatrolReportEntry?>(null) }
    Column(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Row(Modifier.fillMaxWidth().clickable { open.value = !open.value }.padding(8.dp)) {
            Text(officerId, Modifier.weight(1f), color = colorHeader, fontWeight = FontWeight.Bold)
            Text("${entries.size} cek")
        }
        if (open.value) entries.forEach { PatrolEntryRow(it, photoEntry, withDate = true) }
    }
    PatrolPhotoDialog(apiClient, photoEntry)
}

/** Laporan patroli Danru: per bulan, per lokasi pelanggan, per petugas. */
@Composable
fun DanruPatrolReportScreen(client: ApiClient, deviceId: String, peopleCode: String, appCode: String?, onBack: () -> Unit) {
    // Year and month share one integer, v = year * 12 + month - 1, so stepping months is plain
    // arithmetic. v / 12 gives the year back and v % 12 + 1 the month, so December of year Y is Y
    // * 12 + 11 and decodes back to 12.
    val month = remember { mutableStateOf(currentYear() * 12 + currentMonth() - 1) }
    val locations = remember { mutableStateOf<List<DanruPatrolLocation>>(emptyList()) }
    val entriesByLocation = remember { mutableStateOf<Map<String, List<PatrolReportEntry>>>(emptyMap()) }
    val loadingByLocation = remember { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on the month, so a change cancels the load still running and starts a new one.
    LaunchedEffect(month.value) {
        entriesByLocation.value = emptyMap()
        error.value = null
        try {
            // Locations are fetched once per screen. When that fails, the list stays empty and the
            // error is set, and the next month change tries again.
            if (locations.value.isEmpty()) {
                val r = client.call("patrol_locations", mapOf("DEVICE_ID" to deviceId, "PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode.orEmpty()))
                if (r.success) locations.value = parseCustomerLocations(r.data).map { DanruPatrolLocation(it.locCode, it.locName) }
                else error.value = r.message.ifBlank { "Gagal memuat lokasi" }
            }
            // coroutineScope waits for all work started inside it and rethrows the first failure,
            // which the catch below turns into the error line.
            coroutineScope { loadPatrolLocations(client, deviceId, month.value / 12, month.value % 12 + 1, locations, entriesByLocation, loadingByLocation) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: "Gagal memuat lokasi"
        }
    }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Laporan Patroli Danru", onBack)
        PatrolMonthBar(month)
        error.value?.let { Text(it, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error) }
        val locs = locations.value
        LazyColumn(Modifier.weight(1f).padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            val content = LocationItemContent(locs, client, entriesByLocation, loadingByLocation)
            val keyOf = LocationItemKey({ (it as DanruPatrolLocation).code }, locs)
            items(locs.size, { keyOf(it) ?: it }, LocationItemContentType(locationItemNullKey, locs)) { content(this, it) }
        }
    }
}

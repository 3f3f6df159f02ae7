/*
 * Shows a form for viewing and saving a location message for one people code and app code. On
 * first composition it calls the "fe_loc_message" endpoint with just those two codes. From the
 * reply it fills the job and route lists, the location code and any existing message into local
 * state. The user picks a job and route from dropdowns, edits the text and the active switch, and
 * the save button sends the same endpoint call with all fields added. A successful reply closes
 * the screen through onDone; otherwise the reply message is shown below the button.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.torleria.fe.api.ApiClient
import co.torleria.fe.platform.BackHandler
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * peopleCode and appCode go into both the load call and the save call, and onDone is used for
 * system back, the header and a successful save.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocMessageScreen(
    apiClient: ApiClient,
    peopleCode: String,
    appCode: String,
    onDone: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Raw JSON objects from the load reply; the dropdowns read JOB_CODE/JOB_NAME and
    // ROUTE_CODE/LABEL from them on every recomposition.
    var jobs by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    var routes by remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    // Selections hold codes, not display names; an empty string means nothing is chosen until the
    // load or the user sets one.
    var selJob by remember { mutableStateOf("") }
    var selRoute by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    // Defaults to true, which matches the "1" fallback used when an existing record has no
    // IS_ACTIVE.
    var isActive by remember { mutableStateOf(true) }
    var locCode by remember { mutableStateOf("") }
    // Text of the last save reply; it stays empty until the first save.
    var msg by remember { mutableStateOf("") }

    // Always enabled, so system back calls onDone instead of the default back behaviour.
    BackHandler(true) { onDone() }

    // Keyed on Unit, so the load runs once each time the screen enters composition and does not
    // rerun on recomposition.
    LaunchedEffect(Unit) {
        val r = apiClient.call("fe_loc_message", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))
        val d = r.data.jsonObject
        // Entries that are not JSON objects are skipped
        jobs = d["JOBS"]?.jsonArray?.mapNotNull { runCatching { it.jsonObject }.getOrNull() } ?: emptyList()
        routes = d["ROUTES"]?.jsonArray?.mapNotNull { runCatching { it.jsonObject }.getOrNull() } ?: emptyList()
        locCode = d["LOCATION_CODE"]?.jsonPrimitive?.contentOrNull ?: ""

        // EXISTING may be missing, JSON null or not an object; in all three cases the fields keep
        // their defaults.
        val existing = d["EXISTING"]
        if (existing != null && existing !is JsonNull) {
            val obj = runCatching { existing.jsonObject }.getOrNull()
            if (obj != null) {
                selJob = obj["JOB_CODE"]?.jsonPrimitive?.contentOrNull ?: ""
                selRoute = obj["ROUTE_CODE"]?.jsonPrimitive?.contentOrNull ?: ""
                message = obj["MESSAGE"]?.jsonPrimitive?.contentOrNull ?: ""
                // Only the exact string "1" counts as active: "0", "true" or "Y" give false, and a
                // missing value gives true.
                isActive = (obj["IS_ACTIVE"]?.jsonPrimitive?.contentOrNull ?: "1") == "1"
            }
        }
    }

    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ScreenHeader("Pesan Lokasi", onDone)

        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
            Text("Lokasi: $locCode", style = MaterialTheme.typography.titleMedium)

            // Job dropdown
            var jobExpanded by remember { mutableStateOf(false) }
            ExposedDropdownMenuBox(expanded = jobExpanded, onExpandedChange = { jobExpanded = !jobExpanded }) {
                // Shows the name of the job whose code equals selJob; if none matches, for example
                // before the lists load, the raw code is shown instead.
                OutlinedTextField(
                    value = jobs.find { it["JOB_CODE"]?.jsonPrimitive?.contentOrNull == selJob }
                        ?.get("JOB_NAME")?.jsonPrimitive?.contentOrNull ?: selJob,
                    onValueChange = {}, modifier = Modifier.menuAnchor().fillMaxWidth(),
                    readOnly = true,
                    label = { Text("Job") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = jobExpanded) },
                )
                ExposedDropdownMenu(expanded = jobExpanded, onDismissRequest = { jobExpanded = false }) {
                    jobs.forEach { j ->
                        val code = j["JOB_CODE"]?.jsonPrimitive?.contentOrNull ?: ""
                        val name = j["JOB_NAME"]?.jsonPrimitive?.contentOrNull ?: code
                        // Choosing an item stores its code and closes the menu; an entry without
                        // JOB_CODE sets selJob to an empty string.
                        DropdownMenuItem(text = { Text(name) }, onClick = { selJob = code; jobExpanded = false })
                    }
                }
            }

            // Route dropdown
            var routeExpanded by remember { mutableStateOf(false) }
            ExposedDropdownMenuBox(expanded = routeExpanded, onExpandedChange = { routeExpanded = !routeExpanded }) {
                OutlinedTextField(
                    value = routes.find { it["ROUTE_CODE"]?.jsonPrimitive?.contentOrNull == selRoute }
                        ?.get("LABEL")?.jsonPrimitive?.contentOrNull ?: selRoute,
                    onValueChange = {}, modifier = Modifier.menuAnchor().fillMaxWidth(),
                    readOnly = true,
                    label = { Text("Route") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = routeExpanded) },
                )
                ExposedDropdownMenu(expanded = routeExpanded, onDismissRequest = { routeExpanded = false }) {
                    routes.forEach { r ->
                        val code = r["ROUTE_CODE"]?.jsonPrimitive?.contentOrNull ?: ""
                        val label = r["LABEL"]?.jsonPrimitive?.contentOrNull ?: code
                        // Menu items show label and code, so label "North" with code "R1" reads
                        // "North (R1)", while the field above shows the label alone.
                        DropdownMenuItem(text = { Text("$label ($code)") }, onClick = { selRoute = code; routeExpanded = false })
                    }
                }
            }

            OutlinedTextField(message, { message = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Pesan") }, minLines = 3)

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                Text("Active")
                Switch(checked = isActive, onCheckedChange = { isActive = it })
            }

            // Each tap starts a new coroutine in the screen's scope, and the request uses the
            // state values as they are when the call is built.
            Button(onClick = {
                scope.launch {
                    val r = apiClient.call("fe_loc_message", mapOf(
                        "PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode,
                        "JOB_CODE" to selJob, "ROUTE_CODE" to selRoute,
                        "MESSAGE" to message, "IS_ACTIVE" to if (isActive) "1" else "0",
                    ))
                    // msg is set before the success check, so a failure message stays visible,
                    // while success leaves the screen.
                    msg = r.message
                    if (r.success) onDone()
                }
            }, modifier = Modifier.fillMaxWidth()) { Text("Simpan") }

            // A blank reply message shows no text line.
            if (msg.isNotBlank()) Text(msg)
        }
    }
}

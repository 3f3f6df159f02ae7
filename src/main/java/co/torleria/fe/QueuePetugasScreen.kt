/*
 * Queue screen for the person given by peopleCode. It lists the queue entries and lets that person
 * serve waiting guests or finish guests they are serving. On entry it looks up the person's name
 * for the view log, then load() fetches queue_petugas_list into queues. Every successful serve or
 * finish call reloads the list. loading, error and queues decide what the column shows, checked in
 * that order, and failures are also sent through logView.
 */
package co.torleria.fe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.PersonInfoKt.parsePersonInfo
import co.torleria.fe.ui.ScreenHeader
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Composable
fun QueuePetugasScreen(
    client: ApiClient,
    peopleCode: String,
    appCode: String?,
    deviceId: String,
    onBack: () -> Unit
) {
    // Raw JSON rows; their fields are read when each card is drawn.
    val queues = remember { mutableStateOf<List<JsonObject>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    // Dipakai untuk logView 'pelayanan'.
    val peopleName = remember(peopleCode) { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    // Muat nama petugas & tulis log_view 'pelayanan' sekali saat layar terbuka.
    LaunchedEffect(peopleCode) {
        // The name lookup runs before the view log so the log can include the name. Each step
        // swallows its own failure, so a failed lookup still logs the view.
        try {
            val n = client.getPersonData(peopleCode)
            if (n.success) {
                val person = parsePersonInfo(n.data)
                peopleName.value = person?.peopleName
            }
        } catch (_: Throwable) {}
        try {
            client.logView(
                menu = "pelayanan",
                menuName = appCode ?: "",
                peopleCode = peopleCode,
                peopleName = peopleName.value,
                description = "Buka Pelayanan (pc=$peopleCode)",
                deviceId = deviceId
            )
        } catch (_: Throwable) {}
    }

    // Local suspend function shared by the first load and by the serve and finish buttons. It
    // shows the spinner, clears the old error and replaces the list only on success.
    suspend fun load() {
        loading.value = true
        error.value = null
        try {
            val resp = client.call("queue_petugas_list", mapOf("PEOPLE_CODE" to peopleCode, "APP_CODE" to (appCode ?: "")))
            // A refusal keeps the previous list but sets error, and the error then takes the
            // list's place on screen.
            if (!resp.success) {
                error.value = resp.message
                // log error
                try {
                    client.logView(
                        menu = "pelayanan",
                        menuName = appCode ?: "",
                        peopleCode = peopleCode,
                        peopleName = peopleName.value,
                        description = "Pelayanan gagal: ${resp.message}",
                        isError = true,
                        errorLogs = "queue_petugas_list gagal: ${resp.message} (pc=$peopleCode)",
                        apiResponse = "queue_petugas_list",
                        fullRequest = "{\"peopleCode\":\"$peopleCode\"}",
                        deviceId = deviceId
                    )
                } catch (_: Throwable) {}
                // Returning here still runs the finally block, so the spinner stops.
                return
            }
            val data = resp.data
            // Data that is not a JSON array gives an empty list and the "Tidak ada antrian" text.
            // An element that is not an object throws, and the catch below reports it as an error.
            val arr = (data as? JsonArray)?.jsonArray
            queues.value = arr?.map { it.jsonObject } ?: emptyList()
        } catch (e: Exception) {
            error.value = e.message
            // log exception
            try {
                client.logView(
                    menu = "pelayanan",
                    menuName = appCode ?: "",
                    peopleCode = peopleCode,
                    peopleName = peopleName.value,
                    isError = true,
                    errorLogs = "queue_petugas_list exception: ${e.message} (pc=$peopleCode)",
                    apiResponse = "queue_petugas_list",
                    deviceId = deviceId
                )
            } catch (_: Throwable) {}
        } finally {
            // Cleared on every path, including the early return and exceptions.
            loading.value = false
        }
    }

    // Loads once per entry into the screen; after that, only the buttons load again.
    LaunchedEffect(Unit) {
        load()
    }

    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ScreenHeader("Antrian Petugas", onBack)
        // The header stays visible in every state. After it comes exactly one of: spinner, error,
        // empty text or list.
        if (loading.value) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Column
        }
        // An error from a serve or finish call also lands here and hides the list; load() clears
        // it the next time it runs.
        if (error.value != null) {
            Text(text = error.value!!, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
            return@Column
        }

        if (queues.value.isEmpty()) {
            Text(text = "Tidak ada antrian", modifier = Modifier.padding(16.dp))
            return@Column
        }

        LazyColumn(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Missing fields fall back to an empty REC_ID, "-" for the name, 0 for a missing or
            // non-integer QUEUE_NO and WAITING for a missing STATUS. A row with no STATUS
            // therefore still offers Layani.
            items(queues.value) { q ->
                val recId = q["REC_ID"]?.jsonPrimitive?.contentOrNull ?: ""
                val guestName = q["GUEST_NAME"]?.jsonPrimitive?.contentOrNull ?: "-"
                val guestPhone = q["GUEST_PHONE"]?.jsonPrimitive?.contentOrNull ?: ""
                val queueNo = q["QUEUE_NO"]?.jsonPrimitive?.intOrNull ?: 0
                val serviceCode = q["SERVICE_CODE"]?.jsonPrimitive?.contentOrNull ?: ""
                val status = q["STATUS"]?.jsonPrimitive?.contentOrNull ?: "WAITING"

                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        // Example: SERVICE_CODE A with QUEUE_NO 12 shows "A-12 : <name>
                        // (<phone>)".
                        Text(text = "$serviceCode-$queueNo : $guestName ($guestPhone)", style = MaterialTheme.typography.titleMedium)
                        Text(text = "Status: $status", style = MaterialTheme.typography.bodySmall)
                        if (error.value != null) {
                            Text(text = error.value!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                        }
                        Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                            if (status == "WAITING") {
                                Button(onClick = {
                                    scope.launch {
                                        try {
                                            // Runs in the screen's scope. A refusal or exception
                                            // sets error, and success reloads the list so the
                                            // row's new status shows.
                                            val resp = client.call("queue_petugas_serve", mapOf("REC_ID" to recId, "PEOPLE_CODE" to peopleCode, "APP_CODE" to (appCode ?: "")))
                                            if (!resp.success) { error.value = resp.message; return@launch }
                                            // refresh
                                            load()
                                        } catch (ex: Exception) {
                                            error.value = ex.message
                                        }
                                    }
                                }) { Text("Layani") }
                            } else if (status == "SERVING") {
                                // Jika sedang dilayani oleh petugas lain, jangan tampilkan tombol finish
                                    val servedBy = q["SERVED_BY"]?.jsonPrimitive?.contentOrNull ?: ""
                                    // A row served by someone else shows a note instead of
                                    // Selesai. A blank SERVED_BY or the person's own code allows
                                    // finishing.
                                    if (servedBy.isNotBlank() && servedBy != peopleCode) {
                                    Text(text = "Sedang dilayani petugas lain", style = MaterialTheme.typography.bodySmall, color = Color.Gray)
                                } else {
                                    Button(onClick = {
                                        scope.launch {
                                            try {
                                                // Same flow as serving: failure sets error, success
                                                // reloads the list.
                                                val resp = client.call("queue_petugas_finish", mapOf("REC_ID" to recId, "PEOPLE_CODE" to peopleCode, "APP_CODE" to (appCode ?: "")))
                                                if (!resp.success) { error.value = resp.message; return@launch }
                                                load()
                                            } catch (ex: Exception) {
                                                error.value = ex.message
                                            }
                                        }
                                    }, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4E0963))) {
                                        Text("Selesai")
                                    }
                                }
                            } else {
                                // other statuses — no actions
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun RowScope.serveButtonContent() {
    Text("Layani")
}

@Composable
private fun RowScope.finishButtonContent() {
    Text("Selesai")
}

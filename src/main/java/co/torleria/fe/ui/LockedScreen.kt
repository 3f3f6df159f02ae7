/*
 * Shows a lock screen in one of two modes: waiting for admin activation, or deactivated when
 * `deactivated` is true. The Chat Admin button always calls `onChatAdmin`. The Re-aktif button is
 * shown only when deactivated, and it opens a confirmation dialog through `showConfirm`. Only the
 * dialog's "Ya" button reaches `onReactivate`. Separately, a keyed effect tries to fill any blank
 * CO1/CO2/CO3 values from the `para` endpoint. Values the caller passes in are never overwritten.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.torleria.fe.api.ApiClient
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Composable
private fun confirmReactivateTitle() {
    Text("Konfirmasi Re-activate")
}

@Composable
private fun confirmReactivateMessage() {
    Text("Yakin ingin re-activate perangkat ini? Aksi ini akan mendaftarkan kembali perangkat untuk di aktifkan oleh Admin.")
}

@Composable
private fun RowScope.confirmYesButtonText() {
    Text("Ya, Re-activate")
}

@Composable
private fun RowScope.cancelButtonText() {
    Text("Batal")
}

@Composable
private fun RowScope.reactivateButtonText() {
    Text("Re-activate")
}

@Composable
private fun RowScope.chatAdminButtonText() {
    Text("Chat dengan Admin")
}

/**
 * LockedScreen — shown when device is registered but waiting for admin
 * activation, OR when the device has been deactivated.
 *
 * Embeds CompanyHeader for the app brand, then a centered message, a
 * Chat Admin button and, when deactivated, a Re-aktif button that asks
 * for confirmation before calling [onReactivate].
 */
@Composable
fun LockedScreen(
    onChatAdmin: () -> Unit,
    onReactivate: () -> Unit = {},
    registered: RegisteredData? = null,
    appCode: String? = null,
    co1Initial: String? = null,
    co2Initial: String? = null,
    co3Initial: String? = null,
    deactivated: Boolean = false,
    apiClient: ApiClient? = null,
) {
    var showConfirm by remember { mutableStateOf(false) }

    // Each CO state is keyed on its initial value, so a new initial value from the caller replaces
    // whatever the fetch stored earlier.
    val co1State = remember(co1Initial) { mutableStateOf(co1Initial) }
    val co2State = remember(co2Initial) { mutableStateOf(co2Initial) }
    val co3State = remember(co3Initial) { mutableStateOf(co3Initial) }

    // Fetch missing CO1/CO2/CO3 values via apiClient + appCode, once per apiClient/appCode.
    LaunchedEffect(apiClient, appCode) {
        val client = apiClient ?: return@LaunchedEffect
        // The explicit `appCode` wins only when it is non-blank; otherwise the registered app code
        // is tried, and with neither the fetch is skipped. The header below uses `?:` only, so a
        // blank but non-null `appCode` still goes to the header.
        val code = appCode?.takeIf { it.isNotBlank() } ?: registered?.appCode?.takeIf { it.isNotBlank() } ?: return@LaunchedEffect

        // Only call para if at least one CO is missing.
        if (!co1State.value.isNullOrBlank() && !co2State.value.isNullOrBlank() && !co3State.value.isNullOrBlank()) {
            return@LaunchedEffect
        }

        try {
            val response = client.para(code)
            // If `data` is not a JSON array, `jsonArray` throws, and the catch below absorbs it.
            val map = response.data.jsonArray
                .mapNotNull { el ->
                    val obj = el.jsonObject
                    // The key is trimmed and upper-cased, so " co1 " still matches "CO1". Rows
                    // missing either the key or the content are dropped. With duplicate keys,
                    // `toMap` keeps the last row.
                    val key = obj["KEY_FIELD"]?.jsonPrimitive?.contentOrNull?.trim()?.uppercase()
                    val value = obj["KEY_CONTEN"]?.jsonPrimitive?.contentOrNull
                    if (key != null && value != null) key to value else null
                }
                .toMap()
            // The response is applied only to slots that are still blank. A value that arrived
            // through the initial parameters between the check above and here is kept.
            if (co1State.value.isNullOrBlank()) co1State.value = map["CO1"]
            if (co2State.value.isNullOrBlank()) co2State.value = map["CO2"]
            if (co3State.value.isNullOrBlank()) co3State.value = map["CO3"]
        } catch (e: Throwable) {
            // Silent — the CO values keep their current state.
        }
    }

    if (showConfirm) {
        // Dismissing the dialog or pressing "Tidak" only hides it. "Ya" hides it first and then
        // calls `onReactivate`, so the callback runs at most once per confirmation.
        AlertDialog(
            onDismissRequest = { showConfirm = false },
            title = { Text("Konfirmasi Re-aktif") },
            text = { Text("Apakah anda yakin melakukan ini ?") },
            confirmButton = {
                TextButton(
                    onClick = {
                        showConfirm = false
                        onReactivate()
                    },
                ) {
                    Text("Ya")
                }
            },
            dismissButton = {
                TextButton(onClick = { showConfirm = false }) {
                    Text("Tidak")
                }
            },
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CompanyHeader(appCode ?: registered?.appCode)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(16.dp))
            Text(
                text = if (deactivated) "Perangkat sudah di non aktif kan" else "Menunggu aktivasi Admin",
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
            )
            // The explanatory sentence belongs only to the waiting state. The deactivated state
            // shows just the title and the Re-aktif button.
            if (!deactivated) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Perangkat Anda sudah terdaftar. Silakan hubungi Admin untuk aktivasi.",
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(Modifier.height(24.dp))

            if (deactivated) {
                Button(
                    onClick = { showConfirm = true },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                ) {
                    Text("Re-aktif")
                }
                Spacer(Modifier.height(12.dp))
            }

            OutlinedButton(
                onClick = onChatAdmin,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
            ) {
                Text("Chat Admin")
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

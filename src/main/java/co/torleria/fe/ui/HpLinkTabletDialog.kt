/*
 * Shows a dialog that links a tablet session by scanning a QR code, and can also disconnect all
 * tablet sessions. Each scan result goes through onTokenSubmitted, which pulls a token out of the
 * raw text and sends it to client.linkedAuthorize. The disconnect button calls
 * client.linkedDisconnect. Both calls share the busy flag, so only one request runs at a time, and
 * both report their outcome through message, which drives the status text and the retry button.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import co.torleria.fe.QrScannerView
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Composable
fun HpLinkTabletDialog(
    client: ApiClient,
    deviceId: String,
    peopleCode: String,
    appCode: String,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // True while either network call is in flight; it blocks new scans, disables the disconnect
    // button and shows the overlay over the scanner.
    var busy by remember { mutableStateOf(false) }
    var isSuccess by remember { mutableStateOf(false) }
    // Last token sent for authorization; a scan that yields the same token is ignored until the
    // retry button clears this back to null.
    var token by remember { mutableStateOf<String?>(null) }
    // The first value marks success and picks the text colour and retry label; the second is the
    // text shown, and null hides the whole status section.
    var message by remember { mutableStateOf<Pair<Boolean, String>?>(null) }

    // Accepts raw text holding a LINK_ token or a JSON object with a token field; anything else is
    // used trimmed as it stands.
    fun onTokenSubmitted(raw: String) {
        // A scanner result arriving during a request is dropped rather than queued.
        if (busy) return
        
        // Ekstrak token dari teks LINK_... atau dari JSON
        var sanitizedToken = raw.trim()
        // Keeps the text from the first LINK_ up to the first character that is neither a letter,
        // a digit nor an underscore; e.g. "scan:LINK_ab_9?x=1" becomes "LINK_ab_9".
        if (sanitizedToken.contains("LINK_")) {
            val startIndex = sanitizedToken.indexOf("LINK_")
            sanitizedToken = sanitizedToken.substring(startIndex)
            val endIndex = sanitizedToken.indexOfFirst { !it.isLetterOrDigit() && it != '_' }
            if (endIndex != -1) {
                sanitizedToken = sanitizedToken.substring(0, endIndex)
            }
        } else if (sanitizedToken.startsWith("{")) {
            try {
                // Tries the keys token, TOKEN and session_token in that order. Invalid JSON, a
                // non-object, or a non-primitive value throws, and the catch then keeps the
                // trimmed raw text.
                val json = Json.parseToJsonElement(sanitizedToken).jsonObject
                val t = json["token"]?.jsonPrimitive?.contentOrNull
                    ?: json["TOKEN"]?.jsonPrimitive?.contentOrNull
                    ?: json["session_token"]?.jsonPrimitive?.contentOrNull
                if (t != null) {
                    sanitizedToken = t
                }
            } catch (_: Throwable) {
                // Abaikan, gunakan string mentah
            }
        }
        sanitizedToken = sanitizedToken.trim()
        // Skips blank results and repeats of the last token, so a QR code that stays in view is
        // not authorized again on every decode.
        if (sanitizedToken.isBlank() || sanitizedToken == token) return

        // Reset state saat scan token baru
        isSuccess = false
        message = null
        token = sanitizedToken
        // busy is set before launching, so a second call arriving right after this one returns at
        // the guard at the top.
        busy = true
        // The coroutine uses the composition's scope, so it is cancelled if the dialog leaves the
        // composition.
        scope.launch {
            try {
                val authResponse = client.linkedAuthorize(
                    sanitizedToken,
                    deviceId,
                    peopleCode,
                    appCode
                )
                if (authResponse.success) {
                    isSuccess = true
                    // A blank server message on success is replaced with a default success text.
                    message = Pair(true, authResponse.message.ifBlank { "Tablet berhasil dihubungkan!" })
                } else {
                    message = Pair(false, authResponse.message)
                }
            } catch (e: Exception) {
                // Falls back to a fixed error text when the exception carries no message.
                message = Pair(false, e.message ?: "Gagal menghubungkan Tablet")
            } finally {
                // Runs after success, failure or cancellation, so the dialog can never stay stuck
                // in the busy state.
                busy = false
            }
        }
    }

    Dialog(onDismissRequest = onDismiss) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFF1E1E1E))
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "Hubungkan ke Tablet",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    text = "Arahkan kamera ke QR Code yang tampil pada layar Tablet.",
                    color = Color(0xFFBBBBBB),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(260.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.Black),
                    contentAlignment = Alignment.Center
                ) {
                    QrScannerView(
                        modifier = Modifier.fillMaxSize(),
                        onResult = { rawToken ->
                            onTokenSubmitted(rawToken)
                        },
                    )
                    // Dims the camera view and shows a spinner on top of it while a request runs.
                    if (busy) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Black.copy(alpha = 0.6f)),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(color = Color(0xFF4CAF50))
                        }
                    }
                }

                message?.let { msg ->
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = msg.second,
                            color = if (msg.first) Color(0xFF81C784) else MaterialTheme.colorScheme.error,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // Clearing token as well as message lets the same QR code be accepted
                        // again on the next scan.
                        TextButton(
                            onClick = {
                                token = null
                                message = null
                            }
                        ) {
                            Text(
                                text = if (msg.first) "Scan Tablet / Web Lain" else "Coba Scan Lagi",
                                color = Color(0xFF81C784)
                            )
                        }
                    }
                }

                // Disconnects by peopleCode only. Besides enabled = !busy, the check inside
                // onClick rejects a click that lands before recomposition disables the button.
                OutlinedButton(
                    onClick = {
                        if (busy) return@OutlinedButton
                        busy = true
                        scope.launch {
                            try {
                                val resp = client.linkedDisconnect(peopleCode = peopleCode)
                                if (resp.success) {
                                    // On success a fixed text is shown and the server's message is
                                    // ignored.
                                    message = Pair(true, "Semua sesi Tablet telah diputus")
                                } else {
                                    message = Pair(false, resp.message)
                                }
                            } catch (e: Exception) {
                                message = Pair(false, e.message ?: "Gagal memutus sesi Tablet")
                            } finally {
                                busy = false
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !busy,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = Color(0xFFFF8888),
                    )
                ) {
                    disconnectAllLabel()
                }

                // Calls the same onDismiss that the dialog receives for outside taps and back
                // presses.
                TextButton(onClick = onDismiss) { closeDialogLabel() }
            }
        }
    }
}

/*
 * Shows a pairing screen that asks the server for a QR session, draws the session token as a QR
 * code and polls the server until a phone authorizes the link. Three remembered values drive it
 * all: createQr fills sessionToken, isLoading and error; the polling effect restarts whenever
 * sessionToken changes; and the layout picks one of four branches from those values. When polling
 * sees AUTHORIZED with a device id and people code, it passes them with the token to onLinked and
 * stops. Retry buttons rerun createQr in the composition's coroutine scope.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.torleria.fe.api.ApiClient
import co.torleria.fe.ui.GuestQrScreen_androidKt.generateQrBitmap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * onLinked is called from the polling coroutine, and that polling loop ends right after the call.
 */
@Composable
fun TabletPairingScreen(
    client: ApiClient,
    onLinked: (deviceId: String, peopleCode: String, appCode: String, sessionToken: String) -> Unit
) {
    // Null means no session yet. Changing it restarts the polling effect and rebuilds the
    // remembered QR bitmap.
    var sessionToken by remember { mutableStateOf<String?>(null) }
    // Starts true so the first frame shows the spinner before the initial createQr has run.
    var isLoading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    // This scope is tied to the composition, so button-launched coroutines are cancelled when the
    // screen leaves it.
    val scope = rememberCoroutineScope()

    // The finally block clears isLoading on every path. A success response without session_token
    // leaves sessionToken null and error null, which lands the UI in the last branch.
    suspend fun createQr() {
        isLoading = true
        error = null
        try {
            // The previous sessionToken is not cleared here, so an old QR stays valid until a new
            // token replaces it.
            val resp = client.linkedCreateQr()
            println("TabletPairingScreen createQr resp: success=${resp.success}, data=${resp.data}, message=${resp.message}")
            if (resp.success) {
                // jsonObject throws if data is not a JSON object; the catch below turns that into
                // an error message.
                val data = resp.data.jsonObject
                sessionToken = data["session_token"]?.jsonPrimitive?.contentOrNull
                println("TabletPairingScreen sessionToken: $sessionToken")
            } else {
                // A blank message still counts as an error; the layout substitutes a generic text
                // for it.
                error = resp.message
                println("TabletPairingScreen error: $error")
            }
        } catch (e: Exception) {
            error = e.message ?: "Gagal membuat QR"
            println("TabletPairingScreen exception: ${e.message}")
            e.printStackTrace()
        } finally {
            isLoading = false
        }
    }

    // Initial QR creation
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once on entering composition, not on each recomposition.
        createQr()
    }

    // Poll status setiap 2 detik
    LaunchedEffect(sessionToken) {
        // With no token the effect ends at once. A new token cancels this loop and starts another
        // with the new value.
        val token = sessionToken ?: return@LaunchedEffect
        while (true) {
            // The wait comes before the request, so the first status check happens two seconds
            // after a token arrives.
            delay(2000)
            try {
                val resp = client.linkedCheckStatus(token)
                if (resp.success) {
                    val data = resp.data.jsonObject
                    val status = data["status"]?.jsonPrimitive?.contentOrNull
                    // Any other status, or an unsuccessful response, simply keeps the loop going.
                    if (status == "AUTHORIZED") {
                        val deviceId = data["device_id"]?.jsonPrimitive?.contentOrNull ?: ""
                        val peopleCode = data["people_code"]?.jsonPrimitive?.contentOrNull ?: ""
                        val appCode = data["app_code"]?.jsonPrimitive?.contentOrNull ?: ""
                        // appCode is not required and may arrive as an empty string. AUTHORIZED
                        // without both ids keeps polling.
                        if (deviceId.isNotBlank() && peopleCode.isNotBlank()) {
                            onLinked(deviceId, peopleCode, appCode, token)
                            break
                        }
                    }
                }
            } catch (_: Exception) {}
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFF121212)),
        contentAlignment = Alignment.Center
    ) {
        // Modifier order matters: the first padding is the outer margin, clip and background shape
        // the card, and the second padding spaces the content inside it.
        Column(
            modifier = Modifier
                .widthIn(max = 500.dp)
                .padding(24.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Color(0xFF1E1E1E))
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Text(
                text = "Hubungkan ke Smartphone",
                color = Color.White,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = "Scan QR Code ini menggunakan aplikasi di HP Pegawai Anda untuk menggunakan Tablet sebagai layar perpanjangan (Tablet Extender).",
                color = Color(0xFFBBBBBB),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )

            // Loading takes priority over error, and error over the token, so a retry shows the
            // spinner even while an old token is still held.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .size(280.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFF2A2A2A)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = Color(0xFF4CAF50))
                }
            } else if (error != null) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null or blank error falls back to a generic message.
                    Text(
                        text = error.orEmpty().ifBlank { "Gagal terhubung ke server." },
                        color = Color(0xFFFF8888),
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center
                    )
                    // onClick is not a suspend context, so createQr is launched in the remembered
                    // scope.
                    Button(onClick = { scope.launch { createQr() } }) {
                        Text(text = "Coba Lagi")
                    }
                }
            } else if (sessionToken != null) {
                // The token is inserted into the JSON text as is, without escaping.
                val payload = """{"type":"FE_TABLET_LINK","token":"$sessionToken"}"""
                // Keyed on sessionToken, so the bitmap is rebuilt only when the token changes, not
                // on every recomposition.
                val qrBitmap = remember(sessionToken) { generateQrBitmap(payload, 800) }

                // A null bitmap shows text instead, but polling keeps running, since it depends
                // only on the token.
                if (qrBitmap != null) {
                    Image(
                        bitmap = qrBitmap,
                        contentDescription = "QR Tablet Pairing",
                        modifier = Modifier
                            .size(280.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(Color.White)
                            .padding(12.dp)
                    )
                } else {
                    Text(
                        text = "Gagal generate QR Code",
                        color = Color(0xFFFF8888)
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This small spinner only shows that polling is active; it reflects no request
                    // state.
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp,
                        color = Color(0xFF81C784)
                    )
                    Text(
                        text = "Menunggu HP menscan QR Code...",
                        color = Color(0xFF81C784),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            } else {
                // Reached when loading is done, there is no error and no token, for example a
                // success response without session_token.
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Memuat sesi QR...",
                        color = Color(0xFFBBBBBB),
                        textAlign = TextAlign.Center
                    )
                    // Uses the same retry path as the error branch.
                    Button(onClick = { scope.launch { createQr() } }) {
                        Text(text = "Muat Ulang QR")
                    }
                }
            }
        }
    }
}

/*
 * Asks for one NFC read per round and shows the result. uid holds the state the text switches on,
 * and the button starts a new round.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.torleria.fe.Nfc_androidKt.requestNfcRead
import co.torleria.fe.platform.BackHandler

/** Info NFC: reads the next card tapped (requestNfcRead) and shows its UID. */
@Composable
fun NfcInfoScreen(onBack: () -> Unit) {
    BackHandler(true) { onBack() }
    // null means waiting. The callback's value is stored as it is, with null turned into "", which
    // shows the not-available text; "NFC_MATI" shows the NFC-off text.
    var uid by remember { mutableStateOf<String?>(null) }
    var round by remember { mutableIntStateOf(0) }
    // Keyed on round, so each increment issues a fresh requestNfcRead.
    LaunchedEffect(round) { requestNfcRead { uid = it.orEmpty() } }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Info NFC", onBack)
        Column(Modifier.padding(16.dp)) {
            Text(
                when (uid) {
                    null -> "Tempelkan kartu NFC ke HP."
                    "NFC_MATI" -> "NFC mati. Aktifkan NFC lalu coba lagi."
                    "" -> "NFC tidak tersedia di perangkat ini."
                    else -> "UID kartu: $uid"
                },
                style = MaterialTheme.typography.titleMedium,
            )
            // Resets to the waiting text before the new read.
            Button(onClick = { uid = null; round++ }) { Text("Baca Lagi") }
        }
    }
}

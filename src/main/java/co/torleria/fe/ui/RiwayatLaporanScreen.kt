/*
 * Shows a report page in a web view under the screen's own header, or a retry message when
 * offline. The connection flag is read once when the screen enters composition and changes only
 * when the Refresh button reads it again. The page address is built from ssoId and an optional
 * stored base address, and is rebuilt only when ssoId changes. Both the system back gesture and
 * the header's back action call onBack.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.torleria.fe.WebViewContent
import co.torleria.fe.platform.BackHandler
import co.torleria.fe.Platform_androidKt.readPrefs
import co.torleria.fe.platform.NetworkStatusKt.isInternetAvailable
import co.torleria.fe.urlEncode

@Composable
fun RiwayatLaporanScreen(
    ssoId: String?,
    onBack: () -> Unit,
    onTopBarBackChange: ((() -> Unit)?) -> Unit = {}
) {
    // Connectivity is read when this state is first created, not watched afterwards, so losing the
    // connection after the page loads does not switch away from the web view.
    val connectionState = remember { mutableStateOf(isInternetAvailable()) }

    // Passing true keeps the handler enabled, so the system back gesture goes to onBack, the same
    // callback the header uses.
    BackHandler(true) {
        onBack()
    }

    // This screen draws its own header, so clear any top bar back action
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the screen enters composition, not on each
        // recomposition.
        onTopBarBackChange(null)
    }

    // Keyed on ssoId, so the stored base address is read only when ssoId changes; changing the
    // preference later has no effect until then.
    val url = remember(ssoId) {
        // A null, empty or whitespace-only ssoId becomes null here, which drops the query
        // parameter; otherwise the trimmed value is encoded before it is added to the address.
        val encodedKaryawan = (ssoId?.trim() ?: "").takeIf { it.isNotBlank() }?.let(::urlEncode)
        // fe_prefs "reports_base_url" moves the page to another host (runs point it at the stand-in).
        val base = readPrefs("reports_base_url") ?: "https://reports.example"
        // For example, a null ssoId gives the public report path with no query, and " 42 " gives
        // the same path with karyawan set to the encoded "42".
        if (encodedKaryawan == null) {
            "$base/person-report/public"
        } else {
            "$base/person-report/public?karyawan=$encodedKaryawan"
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenHeader(
            title = "Riwayat Laporan",
            onBack = onBack
        )

        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The offline check comes first, so with no connection the retry view is shown even
            // when the address is valid.
            when {
                !connectionState.value -> {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Tidak ada koneksi internet",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Assigning the state triggers recomposition; if the check now returns
                        // true, the when block shows the web view.
                        Button(onClick = { connectionState.value = isInternetAvailable() }) {
                            Text("Refresh")
                        }
                    }
                }

                url.isBlank() || url == "about:blank" -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Parameter tidak tersedia",
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }

                else -> {
                    WebViewContent(
                        url = url,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}

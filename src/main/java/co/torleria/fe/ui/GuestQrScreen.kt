/*
 * Shows a guest-book QR code for the user's location. The screen starts from an optional initial
 * location. When that location is blank and both a client and a people code exist, a one-shot
 * effect fetches the person's data to fill in a location code and a display name. The QR bitmap
 * and the shown link both come from guestUrl, so the QR is rebuilt whenever the resolved location
 * changes. A spinner shows until the lookup ends; then the screen shows either a not-found message
 * with the link, or the QR with its label.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.PersonInfoKt.parsePersonInfo
import co.torleria.fe.ui.GuestQrScreen_androidKt.generateQrBitmap
import co.torleria.fe.platform.BackHandler

/** Generate QR untuk lokasi user (guest book). */
@Composable
fun GuestQrScreen(
    client: ApiClient? = null,
    peopleCode: String?,
    extra: String?,
    initialLocation: String? = null,
    onBack: () -> Unit
) {
    // Keyed on the people code and initial location, so a change to either resets this to the
    // initial value and drops any fetched location.
    val resolvedLoc = remember(peopleCode, initialLocation) {
        androidx.compose.runtime.mutableStateOf((initialLocation ?: "")?.trim() ?: "")
    }
    val resolvedLocName = remember { androidx.compose.runtime.mutableStateOf<String?>(null) }
    // Loading starts true only when no initial location was given, since only then may a lookup be
    // needed; the effect below clears it in every branch.
    val loading = remember { androidx.compose.runtime.mutableStateOf(resolvedLoc.value.isBlank()) }

    // Runs once per people code. A fetched location code wins over the location name for the link;
    // the name is stored separately so it can still serve as the label.
    LaunchedEffect(peopleCode) {
        if (resolvedLoc.value.isBlank() && client != null && !peopleCode.isNullOrBlank()) {
            try {
                val resp = client.getPersonData(peopleCode)
                if (resp.success) {
                    val info = parsePersonInfo(resp.data)
                    resolvedLocName.value = info?.lokasi?.takeIf { it.isNotBlank() }
                    val byCode = info?.lokasiCode?.takeIf { it.isNotBlank() }
                    if (byCode != null) {
                        resolvedLoc.value = byCode
                    } else {
                        val name = info?.lokasi?.takeIf { it.isNotBlank() }
                        if (name != null) resolvedLoc.value = name
                    }
                }
            } catch (_: Throwable) {
                // biarkan UI menampilkan error di bawah
            }
            // Reached after success, an unsuccessful response or a thrown error alike, so the
            // spinner always ends and a still-blank location falls through to the not-found
            // branch.
            loading.value = false
            if (resolvedLoc.value.isBlank()) {
                resolvedLoc.value = ""
            }
        } else {
            // Nothing to fetch, because a location is already known or the client or code is
            // missing, so the screen goes straight to its result.
            loading.value = false
        }
    }

    val url = guestUrl(resolvedLoc.value, peopleCode)
    // Rebuilt only when the link text changes; a null bitmap shows the failure text instead of the
    // image.
    val qrBitmap = remember(url) { generateQrBitmap(url, 800) }

    BackHandler(true) { onBack() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenHeader("QR Buku Tamu", onBack)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (loading.value) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else if (resolvedLoc.value.isBlank()) {
                Text(
                    text = "Lokasi tidak ditemukan untuk akun ini.",
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = url,
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                Text("Scan untuk Buku Tamu & Antrian", style = MaterialTheme.typography.titleMedium)
                // Prefers the fetched location name and falls back to the code or initial value
                // when no name came back.
                val locLabel = resolvedLocName.value?.takeIf { it.isNotBlank() } ?: resolvedLoc.value
                Text(locLabel, color = Color.Black, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
                qrBitmap?.let {
                    Image(
                        bitmap = it,
                        contentDescription = "QR $url",
                        modifier = Modifier.size(300.dp)
                    )
                } ?: Text("Gagal generate QR", color = MaterialTheme.colorScheme.error)
                Text(text = "Kode: ${resolvedLoc.value}", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * Trims both parts and adds only the non-blank ones as query parameters. For example, location "
 * A1 " and code "P7" give "guestbook.html?loc=A1&person_code=P7", while two blank values give the
 * bare page.
 */
fun guestUrl(location: String, personCode: String? = null): String {
    val loc = location.trim()
    val code = personCode?.trim().orEmpty()
    return when {
        loc.isBlank() && code.isBlank() -> "https://guests.example/guestbook.html"
        loc.isBlank() -> "https://guests.example/guestbook.html?person_code=$code"
        code.isBlank() -> "https://guests.example/guestbook.html?loc=$loc"
        else -> "https://guests.example/guestbook.html?loc=$loc&person_code=$code"
    }
}

/*
 * Defines the Compose screens this package shows: a preview entry point, two full-screen block
 * pages and a dialog offering an app update. The update dialog keeps three remembered states
 * (whether a download runs, its latest progress, and a status or error text) and passes callbacks
 * to downloadAndInstallApk that write into those states, so each progress report or completion
 * triggers recomposition. While a download runs, that state disables every button and blocks
 * dismissal. Byte counts are formatted by two private helpers at the end of the file.
 */
package co.torleria.fe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import co.torleria.fe.UpdateApp_androidKt.downloadAndInstallApk

/**
 * Renders App through the IDE preview tooling only; it takes no parameters, so it can show only
 * App's default state.
 */
@Preview
@Composable
fun AppAndroidPreview() {
    App()
}

/**
 * Takes no callbacks, so this screen offers the user no action of its own; anything shown comes
 * from blockedScreenContent inside the theme.
 */
@Composable
fun BlockedScreen() {
    MaterialTheme {
        blockedScreenContent()
    }
}

/**
 * The screen removes nothing itself; the button only forwards to onRemoveFakeGps, so the caller
 * decides what removal means and when to swap this screen out.
 */
@Composable
fun FakeGpsBlockedScreen(onRemoveFakeGps: () -> Unit) {
    MaterialTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Terdeteksi aplikasi Fake GPS.",
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Aplikasi Fake GPS harus dihapus agar dapat menggunakan aplikasi ini.",
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(24.dp))
            Button(onClick = onRemoveFakeGps) {
                removeFakeGpsButtonContent()
            }
        }
    }
}

@Composable
fun UpdateAvailableDialog(
    update: PendingUpdate,
    onLater: () -> Unit,
    onDismiss: () -> Unit,
) {
    // These states survive recomposition but reset if the dialog leaves composition, so a running
    // download's progress is lost from view if the caller stops showing the dialog.
    val isDownloading = remember { mutableStateOf(false) }
    val downloadProgress =
        remember { mutableStateOf<DownloadProgress?>(null) }
    val downloadError = remember { mutableStateOf<String?>(null) }

    // Dismissing is ignored while a download is running.
    val onDismissRequest =
        remember(onDismiss) {
            { if (!isDownloading.value) onDismiss() }
        }

    // dismissOnClickOutside is re-read on each recomposition, so outside taps are ignored during a
    // download; back presses still reach onDismissRequest, which filters them the same way.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties =
            DialogProperties(
                dismissOnClickOutside = !isDownloading.value,
                usePlatformDefaultWidth = false,
            ),
    ) {
        val shape = RoundedCornerShape(16.dp)
        Surface(
            modifier = Modifier.fillMaxWidth(0.92f),
            shape = shape,
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 8.dp,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "✅ Tersedia Pembaruan Baru v${update.versiServer}",
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    text =
                        "Versi Anda: v${update.versiAplikasi}\nVersi Terbaru: v${update.versiServer}",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                HorizontalDivider()
                // A null progress means the download has started but no progress callback has
                // arrived yet, so an indeterminate bar is drawn instead of a fraction.
                if (isDownloading.value) {
                    Column(
                        verticalArrangement =
                            Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        val progress = downloadProgress.value
                        if (progress != null) {
                            LinearProgressIndicator(
                                progress = { progress.fraction },
                                modifier = Modifier.fillMaxWidth(),
                            )
                            // A null or zero total means the size is unknown, so only the
                            // downloaded amount is printed; for example 1536 of 3145728 bytes
                            // prints "1.5 KB / 3.0 MB", while 1536 with no total prints "1.5 KB".
                            val totalBytes = progress.totalBytes
                            val bytesText =
                                if (
                                    totalBytes != null &&
                                    totalBytes > 0
                                ) {
                                    "${formatBytes(progress.bytesDownloaded)} / ${formatBytes(
                                        totalBytes,
                                    )}"
                                } else {
                                    formatBytes(progress.bytesDownloaded)
                                }
                            Text(
                                text = "${progress.percent}%  $bytesText",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        } else {
                            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                        }
                    }
                }
                // Shown after the download ends too, since the finish callback clears isDownloading.
                val error = downloadError.value
                if (error != null) {
                    Text(
                        text = error,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                val isNotLoading = !isDownloading.value
                // Keyed on update, so a new lambda is built only when the update changes; it
                // captures the state holders rather than their values, so it always writes the
                // current state. Setting isDownloading first disables the buttons on the next
                // frame, and clearing error and progress keeps a retry from showing stale values.
                // On success the error slot is reused to show an installing status text.
                val onClick =
                    remember(update) {
                        {
                            isDownloading.value = true
                            downloadError.value = null
                            downloadProgress.value = null
                            downloadAndInstallApk(
                                update.linkApk,
                                "fe_update.apk",
                                { progress: DownloadProgress -> downloadProgress.value = progress },
                                { success: Boolean, errorMessage: String? ->
                                    isDownloading.value = false
                                    downloadError.value =
                                        if (success) "Menginstal aplikasi..." else (errorMessage ?: "Gagal mengunduh")
                                },
                            )
                            // Makes the lambda's type () -> Unit, matching Button's onClick.
                            Unit
                        }
                    }
                Button(
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isNotLoading,
                ) {
                    Text(if (isDownloading.value) "Mengunduh..." else "Perbarui Sekarang")
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement =
                        Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both secondary actions are disabled during a download, matching the dismiss
                    // filter, so no callback can close the dialog mid-download.
                    val enabled = !isDownloading.value
                    OutlinedButton(
                        onClick = onLater,
                        modifier = Modifier.weight(1f),
                        enabled = enabled,
                    ) {
                        laterButtonContent()
                    }
                    val enabled2 = !isDownloading.value
                    // The same onDismiss is also reached by onDismissRequest, so this button and
                    // closing the dialog lead to the same caller action.
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        enabled = enabled2,
                    ) {
                        skipVersionButtonContent()
                    }
                }
                HorizontalDivider()
                // The release notes from update are shown last, below the actions, in a muted
                // style.
                Text(
                    text = update.catatan,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Each unit is chosen when the value is below 1024 of it, so 1023 prints "1023 B" and 1024 prints
 * "1.0 KB"; 5000000 gives 4882.8 KB, then 4.768 MB, printed "4.7 MB". Values at or above 1024 MB
 * fall through to GB with no higher unit. Negative input is below 1024 and prints as plain bytes.
 */
private fun formatBytes(bytes: Long): String {
    if (bytes < 1024L) {
        return "$bytes B"
    }
    val kilobytes = bytes / 1024f
    if (kilobytes < 1024f) {
        return "${oneDecimal(kilobytes)} KB"
    }
    val megabytes = kilobytes / 1024f
    if (megabytes < 1024f) {
        return "${oneDecimal(megabytes)} MB"
    }
    return "${oneDecimal(megabytes / 1024f)} GB"
}

private fun oneDecimal(value: Float): String {
    // Multiplying by ten and truncating to Int cuts the value down to one decimal rather than
    // rounding it, so 4.768 becomes 47 and prints "4.7"; the digit after the point comes from the
    // remainder.
    val rounded = (value * 10).toInt()
    return "${rounded / 10}.${rounded % 10}"
}

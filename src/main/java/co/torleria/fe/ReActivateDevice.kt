package co.torleria.fe

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient
import co.torleria.fe.ui.RegisteredData

// =============================================================================
//  Re-activate flow — panggil reActivate dan tampilkan hasilnya.
//  Kalau gagal, catat ke backend. Setelah itu state di-reset dan flow diulang.
// =============================================================================
internal suspend fun reActivateDevice(
    apiClient: ApiClient,
    deviceId: String,
    appCode: String,
    registered: MutableState<RegisteredData?>,
    effectiveAppCode: MutableState<String?>,
    co1: MutableState<String?>,
    co2: MutableState<String?>,
    co3: MutableState<String?>,
    isDeactivated: MutableState<Boolean>,
    screen: MutableState<StartScreen>,
    retryAttempt: MutableState<Int>
) {
    // Any exception from reActivate becomes a null response, so it is handled as a failure below.
    val resp = runCatching {
        apiClient.reActivate(deviceId, appCode)
    }.getOrNull()

    // Tampilkan pesan hasil re-activate ke user
    if (resp?.success == true) {
        showShortToast("Perangkat berhasil di-activate kembali")
    } else {
        // A blank server message falls back to the local text.
        val toastMsg = resp?.message?.takeIf { it.isNotBlank() } ?: "Re-activate: lanjut proses lokal"
        showShortToast(toastMsg)

        // Catat re-activate yang gagal ke backend
        runCatching { apiClient.logReActivate(deviceId, appCode) }
    }

    // This reset runs whether or not re-activation succeeded. Bumping retryAttempt last restarts
    // the flow from Loading.
    clearRegistered()
    registered.value = null
    effectiveAppCode.value = null
    co1.value = null
    co2.value = null
    co3.value = null
    globalDeviceUserCode = null
    isDeactivated.value = false
    screen.value = StartScreen.Loading
    retryAttempt.value += 1
}

package co.torleria.fe.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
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
import co.torleria.fe.api.ApiClient
import co.torleria.fe.Platform_androidKt.readPrefs
import co.torleria.fe.api.PersonInfoKt.parsePersonInfo
import co.torleria.fe.ui.SlipScreenYearMonth_androidKt.currentYearMonth
import co.torleria.fe.platform.BackHandler
import kotlinx.serialization.json.JsonPrimitive

/**
 * Slip Gaji screen — renders an in-app [SlipWebView] loading
 * `https://payroll.example/slip/{appCode}/{peopleCode}/{yyyyMm}` (fe_prefs `slip_base_url` replaces the host when set).
 *
 * `yyyyMm` is the current year+month, read on each composition.
 *
 * Before loading, `getPersonData` is called to confirm the detail is complete.
 * When `customer`, `lokasi`, or `jabatan` is missing, an error is logged and an
 * "incomplete data" dialog is shown over an empty WebView.
 *
 * When `appCode` or `peopleCode` is blank the URL is empty and the WebView loads nothing.
 */
@Composable
fun SlipScreen(
    client: ApiClient? = null,
    appCode: String?,
    peopleCode: String?,
    deviceId: String? = null,
    onBack: () -> Unit,
    onCallback: ((() -> Unit)?) -> Unit = {},
    initialCustomer: String? = null,
    initialLokasi: String? = null,
    initialJabatan: String? = null,
) {
    // Read on every composition, so a month change rebuilds the URL and allows a new slip_view
    // log.
    val yyyyMm = currentYearMonth()

    // false = belum dicek lewat API; true = sudah dicek (data sudah ok / sudah diset)
    val checked = remember(peopleCode) {
        // Any initial profile value marks the check as done, so the get_person_data check is
        // skipped and those values are used as given.
        mutableStateOf(initialCustomer != null || initialLokasi != null || initialJabatan != null)
    }
    val hasLoggedView = remember(peopleCode, yyyyMm) { mutableStateOf(false) }
    // true = sudah dikirim log error (hindari duplikat)
    val hasLogged = remember(peopleCode) { mutableStateOf(false) }
    var customer by remember(peopleCode) { mutableStateOf(initialCustomer) }
    var lokasi by remember(peopleCode) { mutableStateOf(initialLokasi) }
    var jabatan by remember(peopleCode) { mutableStateOf(initialJabatan) }
    var personName by remember(peopleCode) { mutableStateOf<String?>(null) }
    // peopleCode efektif yang valid dari API; null artinya belum didapat dan
    // peopleCode dari parameter yang dipakai.
    var resolvedPeopleCode by remember(peopleCode) { mutableStateOf<String?>(null) }
    // A resolved code is used only when non-blank; otherwise the parameter is used, trimmed later.
    val effectivePeopleCode = resolvedPeopleCode?.takeIf { it.isNotBlank() } ?: peopleCode

    val url = remember(appCode, effectivePeopleCode, yyyyMm) {
        slipUrl(appCode, effectivePeopleCode, yyyyMm)
    }

    // Catat slip_view sekali saat slip dibuka. Status: "open" kalau data lengkap,
    // "gagal - data tidak lengkap" kalau salah satu field profil kosong.
    LaunchedEffect(effectivePeopleCode, yyyyMm, personName, checked.value) {
        if (hasLoggedView.value || client == null) return@LaunchedEffect
        val pc = effectivePeopleCode?.trim() ?: ""
        if (pc.isBlank()) return@LaunchedEffect
        // Tunggu sampai pengecekan profil selesai (checked) ATAU nama karyawan sudah
        // didapat, supaya snapshot field profil akurat.
        if (!checked.value && personName == null) return@LaunchedEffect
        // The flag is set before the call so reruns for a new personName do not log twice. It is
        // keyed on peopleCode and yyyyMm, so a new month logs again.
        hasLoggedView.value = true
        val ac = appCode?.trim() ?: ""
        val anyMissing = listOf(customer, lokasi, jabatan).any { it.isNullOrBlank() }
        // When the name arrived before the check finished, the status is "open" even if fields are
        // still empty.
        val status = if (checked.value && anyMissing) "gagal - data tidak lengkap" else "open"
        runCatching { client.logSlipView(ac, pc, personName, yyyyMm, status, deviceId) }
    }

    // Resolve peopleCode efektif lewat API; kode yang sudah berisi "-" dipakai langsung.
    LaunchedEffect(peopleCode) {
        if (resolvedPeopleCode != null || client == null) return@LaunchedEffect
        val pc = peopleCode?.trim() ?: ""
        if (pc.isBlank()) return@LaunchedEffect

        // A code containing "-" is taken as already effective and no request is made.
        if (pc.contains("-")) {
            resolvedPeopleCode = pc
            return@LaunchedEffect
        }

        runCatching {
            val res = client.getPersonData(pc)
            if (res.success) {
                val info = parsePersonInfo(res.data)
                val code = info?.peopleCode?.trim()
                if (!code.isNullOrBlank()) {
                    resolvedPeopleCode = code
                }
            }
        }
    }

    // Panggil get_person_data sebelum slip dimuat.
    LaunchedEffect(peopleCode) {
        if (checked.value) return@LaunchedEffect
        val pc = peopleCode?.trim() ?: ""
        if (pc.isBlank() || client == null) {
            // Without a client nothing is logged; blank peopleCode is logged once.
            if (pc.isBlank() && client != null && !hasLogged.value) {
                hasLogged.value = true
                val ac = appCode?.trim() ?: ""
                runCatching {
                    client.logSlipError(ac, pc, null,
                        "Slip Gaji $yyyyMm gagal: peopleCode kosong",
                        "slip/$ac/$pc/$yyyyMm",
                        "{\"reason\":\"peopleCode blank\",\"appCode\":\"$ac\",\"yyyyMm\":\"$yyyyMm\"}",
                        deviceId)
                }
            }
            // Marked as checked even without a client or peopleCode, so the screen leaves the
            // empty loading WebView. With no profile fields set, the incomplete-data dialog
            // follows.
            checked.value = true
            return@LaunchedEffect
        }

        var errorMsg: String? = null
        runCatching {
            val res = client.getPersonData(pc)
            if (res.success) {
                val info = parsePersonInfo(res.data)
                personName = info?.peopleName
                customer = info?.customer
                lokasi = info?.lokasi
                jabatan = info?.jabatan
                // Simpan peopleCode efektif dari API (null bila kosong).
                resolvedPeopleCode = info?.peopleCode?.trim()?.takeIf { it.isNotBlank() }
            } else {
                errorMsg = "get_person_data gagal: ${res.message} (pc=$pc)"
            }
        }.onFailure { e ->
            errorMsg = "get_person_data exception: ${e.message} (pc=$pc)"
        }

        if (errorMsg != null) {
            val ac = appCode?.trim() ?: ""
            runCatching {
                client.logSlipError(ac, pc, personName,
                    errorMsg!!,
                    "get_person_data/$pc",
                    "{\"peopleCode\":\"$pc\",\"error\":\"${errorMsg!!.replace("\"", "'")}\"}",
                    deviceId)
            }
        }

        // Set only after any error log, whether the request succeeded or failed. This triggers the
        // missing-field and blank-URL effects.
        checked.value = true
    }

    // Log error bila customer/lokasi/jabatan kosong — hanya sekali, setelah
    // pengecekan selesai.
    LaunchedEffect(checked.value) {
        // hasLogged is shared with the blank-peopleCode and blank-URL logs, so at most one error
        // log is sent per peopleCode.
        if (!checked.value || hasLogged.value) return@LaunchedEffect
        val missing = listOfNotNull(
            "Customer".takeIf { customer.isNullOrBlank() },
            "Lokasi".takeIf { lokasi.isNullOrBlank() },
            "Jabatan".takeIf { jabatan.isNullOrBlank() },
        )
        if (missing.isEmpty() || client == null) return@LaunchedEffect
        hasLogged.value = true
        val pc = effectivePeopleCode?.trim() ?: ""
        val ac = appCode?.trim() ?: ""
        val missingText = missing.joinToString(", ")
        val msg = "Slip Gaji $yyyyMm gagal: $missingText kosong (pc=$pc${personName?.let { " - $it" } ?: ""})"
        // For missing = [Customer, Lokasi], the "missing" array comes out as
        // ["Customer","Lokasi"]. Null fields are written as JSON null.
        val body = "{\"appCode\":\"$ac\",\"peopleCode\":\"$pc\",\"peopleName\":${JsonPrimitive(personName)},\"yyyyMm\":\"$yyyyMm\",\"missing\":${missing.joinToString("\",\"", "[\"", "\"]")},\"customer\":${JsonPrimitive(customer)},\"lokasi\":${JsonPrimitive(lokasi)},\"jabatan\":${JsonPrimitive(jabatan)}}"
        runCatching {
            client.logSlipError(ac, pc, personName, msg,
                "slip/$ac/$pc/$yyyyMm", body, deviceId)
        }
    }

    // Jika URL tidak bisa disusun (appCode/peopleCode kosong), catat error sekali.
    LaunchedEffect(url, checked.value) {
        if (!checked.value || hasLogged.value) return@LaunchedEffect
        val anyMissing = listOf(customer, lokasi, jabatan).any { it.isNullOrBlank() }
        // Missing fields are logged by the effect above, so this one covers only a blank URL with
        // complete data.
        if (anyMissing) return@LaunchedEffect
        if (url.isNotBlank()) return@LaunchedEffect
        if (client == null) return@LaunchedEffect
        hasLogged.value = true
        val ac = appCode?.trim() ?: ""
        val pc = effectivePeopleCode?.trim() ?: ""
        val reasons = buildList {
            if (ac.isBlank()) add("appCode kosong")
            if (pc.isBlank()) add("peopleCode kosong")
        }
        val reason = reasons.joinToString(", ")
        runCatching {
            client.logSlipError(ac, pc, personName,
                "Slip Gaji $yyyyMm gagal: $reason",
                "slip/$ac/$pc/$yyyyMm",
                "{\"reason\":\"$reason\",\"appCode\":\"$ac\",\"peopleCode\":\"$pc\",\"yyyyMm\":\"$yyyyMm\"}",
                deviceId)
        }
    }

    // Tombol kembali (hardware/gesture) memanggil onBack.
    BackHandler(true) { onBack() }

    // Recomputed each composition so the dialog text follows the current field values.
    val missing = listOfNotNull(
        "Customer".takeIf { customer.isNullOrBlank() },
        "Lokasi".takeIf { lokasi.isNullOrBlank() },
        "Jabatan".takeIf { jabatan.isNullOrBlank() },
    )

    if (checked.value && missing.isNotEmpty()) {
        // Tampilkan alert data tidak lengkap di atas WebView kosong (fullscreen,
        // sama seperti mode normal). Menutup (backdrop/tombol) memanggil onBack.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // An empty URL keeps the slip from loading behind the dialog.
            SlipWebView("", "Slip Gaji $yyyyMm", onBack, onCallback, client, effectivePeopleCode, personName)
            AlertDialog(
                onDismissRequest = { onBack() },
                confirmButton = {
                    TextButton(onClick = onBack) { backButton() }
                },
                title = { incompleteDataText() },
                text = {
                    Text(
                        "Data ${missing.joinToString(", ")} masih kosong. " +
                                "Hubungi admin untuk melengkapi data Anda sebelum membuka Slip Gaji.",
                    )
                },
            )
        }
    } else if (!checked.value) {
        // Masih mengecek — tampilkan WebView kosong (fullscreen)
        SlipWebView("", "Slip Gaji $yyyyMm", onBack, onCallback, client, effectivePeopleCode, personName)
    } else {
        SlipWebView(url, "Slip Gaji $yyyyMm", onBack, onCallback, client, effectivePeopleCode, personName)
    }
}

/**
 * Builds the slip page URL. Returns an empty string when either code is blank.
 */
fun slipUrl(appCode: String?, peopleCode: String?, yyyyMm: String): String {
    val a = appCode?.trim() ?: ""
    val b = peopleCode?.trim() ?: ""
    // Both codes are trimmed. For appCode " A1 " and peopleCode "P-7", the URL ends in
    // /slip/A1/P-7/{yyyyMm}. A null or blank code gives "".
    val host = readPrefs("slip_base_url")?.takeIf { it.isNotBlank() } ?: "https://payroll.example"
    return if (a.isNotBlank() && b.isNotBlank()) {
        "$host/slip/$a/$b/$yyyyMm"
    } else ""
}

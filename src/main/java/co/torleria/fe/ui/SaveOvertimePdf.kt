package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient
import co.torleria.fe.generateOvertimePdfAfterPresence

/**
 * Generates the overtime PDF after the presence has been saved. Failures are ignored.
 *
 * A missing app code is sent as an empty string; a blank work location or people
 * name is sent as null.
 */
internal suspend fun saveOvertimePdf(
    client: ApiClient,
    peopleCode: String,
    appCode: String?,
    tanggal: String,
    overtimeWorkLocation: MutableState<String>,
    overtimePeopleName: MutableState<String>,
) {
    // Any exception from the PDF generation is caught and dropped, so a failure here never reaches
    // the caller.
    runCatching {
        val appCodeName = appCode ?: ""
        // isBlank also treats whitespace-only input as blank, so it is sent as null. Other values
        // pass through untrimmed, e.g. " Site A " stays as it is.
        generateOvertimePdfAfterPresence(
            client,
            peopleCode,
            appCodeName,
            tanggal,
            lokasi = overtimeWorkLocation.value.let { if (it.isBlank()) null else it },
            peopleName = overtimePeopleName.value.let { if (it.isBlank()) null else it },
        )
    }
}

/*
 * Sends an edited person profile to the backend in one "fe_person_update_save" call and reports
 * the outcome through Compose state holders supplied by the caller. The current value of every
 * edit field is read into a flat string map keyed by the backend's field names. Base64 image
 * attachments are added only when present. A success sets a message and leaves editing mode
 * through the callback. A failure or a thrown exception sets an error. submitting is reset to
 * false on every exit path.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.PersonInfo

/**
 * When info is null, PEOPLE_CODE is sent as an empty string instead of the call being skipped, so
 * the caller decides whether a save without a loaded person is allowed.
 */
internal suspend fun saveUserInfo(
    info: PersonInfo?,
    effectiveAppCode: String,
    photoB64: String?, ktaB64: String?, gadaB64: String?,
    npwpB64: String?, bpjsTkB64: String?, bpjsKesB64: String?,
    certB64: String?,
    apiClient: ApiClient,
    onEditingChange: (Boolean) -> Unit,
    editName: MutableState<String>,
    editBirthPlc: MutableState<String>,
    editBirthDate: MutableState<String>,
    editAgamaCode: MutableState<String>,
    editGolDarah: MutableState<String>,
    editNoHp: MutableState<String>,
    editEmail: MutableState<String>,
    editStatusCode: MutableState<String>,
    editJmlAnak: MutableState<String>,
    editNamaPasangan: MutableState<String>,
    editNoNpwp: MutableState<String>,
    editNoBpjsTk: MutableState<String>,
    editNoBpjsKes: MutableState<String>,
    editAlamat: MutableState<String>,
    editResAddress: MutableState<String>,
    editNoKtp: MutableState<String>,
    editRt: MutableState<String>,
    editRw: MutableState<String>,
    editNoKta: MutableState<String>,
    editCertNo: MutableState<String>,
    editValidUntil: MutableState<String>,
    editRegNumber: MutableState<String>,
    selectedKelCode: MutableState<String>,
    editBank: MutableState<String>,
    editNoRekening: MutableState<String>,
    editKodePos: MutableState<String>,
    saveSuccessMsg: MutableState<String>,
    saveError: MutableState<String>,
    submitting: MutableState<Boolean>,
) {
    try {
        // Field values are read once, when the map is built, so edits made while the call is
        // suspended are not included in this request.
        val result = apiClient.call(
            "fe_person_update_save",
            mutableMapOf<String, String>(
                "PEOPLE_CODE"     to (info?.peopleCode ?: ""),
                "APP_CODE"        to effectiveAppCode,
                "PEOPLE_NAME"     to editName.value,
                "BIRTH_PLC"       to editBirthPlc.value,
                "BIRTH_DATE"      to editBirthDate.value,
                "AGAMA"           to editAgamaCode.value,
                "GOL_DARAH"       to editGolDarah.value,
                "NO_HP"           to editNoHp.value,
                "EMAIL"           to editEmail.value,
                "MARRIAGE"        to editStatusCode.value,
                "JML_ANAK"        to editJmlAnak.value,
                "SPOUSE_NAME"     to editNamaPasangan.value,
                "NO_NPWP"         to editNoNpwp.value,
                "NO_BPJS_TK"      to editNoBpjsTk.value,
                "NO_BPJS_KES"     to editNoBpjsKes.value,
                "ALAMAT"          to editAlamat.value,
                "RES_ADDRESS"     to editResAddress.value,
                "NO_KTP"          to editNoKtp.value,
                "PRS_RT"          to editRt.value,
                "PRS_RW"          to editRw.value,
                "NO_KTA"          to editNoKta.value,
                "CERT_NO"         to editCertNo.value,
                "VALID_UNTIL"     to editValidUntil.value,
                "REG_NUMBER"      to editRegNumber.value,
                "KELURAHAN"       to selectedKelCode.value,
                "NAMA_BANK"       to editBank.value,
                "NO_REKENING"     to editNoRekening.value,
                "ZIP_CODE"        to editKodePos.value,
            ).apply {
                // Each attachment key is added only when its string is neither null nor blank; for
                // example photoB64 = "" adds no PHOTO entry at all rather than an empty value.
                if (!photoB64.isNullOrBlank()) put("PHOTO", photoB64)
                if (!ktaB64.isNullOrBlank()) put("PHOTO_KTA", ktaB64)
                if (!gadaB64.isNullOrBlank()) put("PHOTO_GADA", gadaB64)
                if (!npwpB64.isNullOrBlank()) put("PHOTO_NPWP", npwpB64)
                if (!bpjsTkB64.isNullOrBlank()) put("PHOTO_BPJS_TK", bpjsTkB64)
                if (!bpjsKesB64.isNullOrBlank()) put("PHOTO_BPJS_KES", bpjsKesB64)
                if (!certB64.isNullOrBlank()) put("PHOTO_SERTIFIKAT", certB64)
            }
        )
        // Only success calls onEditingChange(false); on failure the form stays open and keeps the
        // entered values for another attempt.
        if (result.success) {
            // A blank server message is replaced by a default confirmation text.
            saveSuccessMsg.value = result.message.ifBlank { "Perubahan data berhasil dikirim." }
            onEditingChange(false)
        } else {
            saveError.value = result.message.ifBlank { "Gagal menyimpan perubahan data" }
        }
    } catch (e: Exception) {
        // An exception without a message falls back to the same default error text as a rejected
        // save.
        saveError.value = e.message ?: "Gagal menyimpan perubahan data"
    } finally {
        // Runs after both success and failure, including exceptions, so the submitting flag is
        // always cleared.
        submitting.value = false
    }
}

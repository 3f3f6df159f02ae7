package co.torleria.fe.ui

import androidx.compose.runtime.MutableState

/** Bangun payload surat lembur dari state dialog saat ini. */
internal fun buildOvertimePayloadNow(
    peopleCode: String,
    nama: String,
    nipCode: String,
    jabatan: String,
    perusahaan: String,
    dari: String,
    lok: String,
    activeEntry: MutableState<PresenceReportEntry?>,
    fotoMulai: MutableState<ByteArray?>,
    fotoSelesai: MutableState<ByteArray?>,
) = buildPayload(peopleCode, nama, nipCode, jabatan, perusahaan, dari, lok, activeEntry, fotoMulai.value, fotoSelesai.value)

/*
 * Immutable data class holding one presence report row as strings, plus the integer jam.
 */
package co.torleria.fe.ui

/**
 * Only the first six fields are required. The photo, order, user, known and location fields
 * default to null, while keperluan and ovtResult default to empty strings.
 */
data class PresenceReportEntry(
    val tanggal: String, val masuk: String, val pulang: String, val lembur: String,
    val selesai: String, val jam: Int, val lemburFoto: String? = null,
    val selesaiFoto: String? = null, val keperluan: String = "",
    val ovtResult: String = "", val orderName: String? = null, val orderJob: String? = null,
    val userName: String? = null,
    val userJob: String? = null,
    val knownName: String? = null,
    val knownJob: String? = null,
    val locationDesc: String? = null
)

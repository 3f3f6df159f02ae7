/*
 * Builds leave and overtime report PDF URLs, adding the trimmed user code as a user_code query
 * only when it is not blank.
 */
package co.torleria.fe

private const val DEFAULT_PDF_API_BASE = "https://reports.example"

fun leavePdfUrl(
    leaveId: Int,
    userCode: String = "",
    baseUrl: String = DEFAULT_PDF_API_BASE,
): String {
    val safeCode = userCode.trim()
    if (safeCode.isBlank()) {
        return "$baseUrl/laporan/cuti/$leaveId/pdf"
    }
    return "$baseUrl/laporan/cuti/$leaveId/pdf?user_code=${urlEncode(safeCode)}"
}

fun overtimePdfUrl(
    userCode: String,
    employeeCode: String,
    baseUrl: String = DEFAULT_PDF_API_BASE,
): String {
    val safeCode = userCode.trim()
    val safeEmployee = employeeCode.trim()
    // Only this builder strips trailing slashes from baseUrl; the user code sits in the path even
    // when blank.
    val url = "${baseUrl.trimEnd('/')}/laporan/lembur/${urlEncode(safeCode)}/${urlEncode(safeEmployee)}/pdf"
    return if (safeCode.isBlank()) url else "$url?user_code=${urlEncode(safeCode)}"
}

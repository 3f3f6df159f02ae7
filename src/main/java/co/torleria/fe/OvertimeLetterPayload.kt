/*
 * Holds one letter's HTML, file name, key, hash and both-photos flag.
 */
package co.torleria.fe

data class OvertimeLetterPayload(
    val key: String,
    val hash: String,
    val html: String,
    val fileName: String,
    val hasBothPhotos: Boolean
)

/*
 * Plain record of one message code with its two language texts.
 */
package co.torleria.fe

data class MsgEntry(
    val code: String,
    val sysMs: String,
    val engMs: String
)

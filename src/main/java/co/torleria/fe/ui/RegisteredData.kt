/*
 * Immutable record of four non-null strings that kotlinx.serialization can encode and decode;
 * decoding requires all four, since none has a default.
 */
package co.torleria.fe.ui

import kotlinx.serialization.Serializable

@Serializable
data class RegisteredData(
    val name: String,
    val location: String,
    val job: String,
    val appCode: String
)

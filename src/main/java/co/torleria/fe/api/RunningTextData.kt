/*
 * Serializable text display settings; omitted fields default to black text on white at speed 30.
 */
package co.torleria.fe.api

import kotlinx.serialization.Serializable

@Serializable
data class RunningTextData(
    val text: String,
    val textColor: String = "#000000",
    val bgColor: String = "#FFFFFF",
    val speed: Int = 30
)

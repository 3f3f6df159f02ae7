/*
 * Models a JSON reply with capitalized keys Success, Message and Data; when Data is missing on
 * decode, it defaults to an empty JSON object.
 */
package co.torleria.fe.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject

@Serializable
data class ApiResponse(
        @SerialName("Success") val success: Boolean,
        @SerialName("Message") val message: String,
        @SerialName("Data") val data: JsonElement = buildJsonObject {}
)

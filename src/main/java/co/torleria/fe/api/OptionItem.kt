/*
 * Serializable code-and-name pair, with both fields required and non-null.
 */
package co.torleria.fe.api

import kotlinx.serialization.Serializable

@Serializable
data class OptionItem(
    val code: String,
    val name: String
)

/*
 * Pairs a patrol location code with its name, compared by value.
 */
package co.torleria.fe.ui

internal data class DanruPatrolLocation(val code: String, val name: String)

package co.torleria.fe.ui

/**
 * As a data class, two locations are equal only when both code and name match.
 */
private data class DanruPatrolLocation(val code: String, val name: String)

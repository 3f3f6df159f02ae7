package co.torleria.fe.ui

/**
 * Maps every officer item to null, so no item gets its own key.
 */
private val officerItemNullKey: (Any?) -> Nothing? = { null }

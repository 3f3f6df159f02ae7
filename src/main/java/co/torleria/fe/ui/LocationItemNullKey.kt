package co.torleria.fe.ui

/**
 * Maps every item to null, so no item gets its own key.
 */
private val locationItemNullKey: (Any?) -> Nothing? = { null }

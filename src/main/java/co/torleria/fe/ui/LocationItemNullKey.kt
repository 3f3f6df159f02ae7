/*
 * Item function that returns null for any argument it receives.
 */
package co.torleria.fe.ui

internal val locationItemNullKey: (Any?) -> Nothing? = { null }

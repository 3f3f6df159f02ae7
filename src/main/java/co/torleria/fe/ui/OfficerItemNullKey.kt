/*
 * Function that yields null for any officer item passed in.
 */
package co.torleria.fe.ui

internal val officerItemNullKey: (Any?) -> Nothing? = { null }

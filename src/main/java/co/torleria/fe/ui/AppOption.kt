/*
 * Holds one selectable app entry: code, company and display name.
 */
package co.torleria.fe.ui

data class AppOption(val appCode: String, val company: String, val displayName: String)

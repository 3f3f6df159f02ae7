/*
 * A location's tool, with an optional count shown in its label.
 */
package co.torleria.fe.ui

internal data class LocationTool(val id: String, val name: String, val qty: Int? = null) {
    /**
     * For example, name Drill with qty 3 gives "Drill (3)", while qty 0 or null gives "Drill".
     */
    val displayName get() = if (qty != null && qty > 0) "$name ($qty)" else name
}

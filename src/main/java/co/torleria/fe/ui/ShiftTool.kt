/*
 * Tool record whose numeric condition maps to a label, with Baik for any other value.
 */
package co.torleria.fe.ui

internal data class ShiftTool(val toolId: String, val name: String, val condition: Int) {
    val conditionLabel get() = when (condition) {
        1 -> "Rusak"
        2 -> "Kurang"
        else -> "Baik"
    }
}

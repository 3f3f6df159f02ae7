/*
 * Holds one dashboard entry's code, label, two colors, icon and link, all as plain strings.
 */
package co.torleria.fe.api

data class DashboardItem(
        val dashCode: String,
        val dashLabel: String,
        val dashColor: String,
        val textColor: String,
        val dashIcon: String,
        val dashLink: String
)

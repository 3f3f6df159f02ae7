/*
 * Holds the top bar's composable pieces. The RowScope labels fit button content slots, while the
 * receiverless lambdas suit icon-button or dialog slots.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Shared contents used by the version top bar and its tablet menu.
internal object VersionTopBarComposables {
    /**
     * The icon has no visible text beside it, so contentDescription gives it a spoken name, and
     * the white tint sets its colour.
     */
    internal val menuIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Menu, contentDescription = "Menu Tablet", tint = Color.White)
    }

    internal val scanLabel: @Composable RowScope.() -> Unit = {
        Text("Scan")
    }

    internal val logoutLabel: @Composable RowScope.() -> Unit = {
        Text("Logout")
    }

    internal val menuTabletTitle: @Composable () -> Unit = {
        Text("Menu Tablet")
    }

    internal val actionPromptText: @Composable () -> Unit = {
        Text("Pilih aksi untuk koneksi Tablet.")
    }
}

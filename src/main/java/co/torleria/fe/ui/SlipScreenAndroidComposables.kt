/*
 * Holds reusable composable lambdas for the slip screen's buttons: two plain text labels and two
 * icon-plus-text contents. Each has a RowScope receiver, so it fits a Material3 button's content
 * slot and lays out in a row.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared button contents used by the slip screen.
internal object SlipScreenAndroidComposables {
    internal val printLabel: @Composable RowScope.() -> Unit = {
        Text("Print")
    }

    internal val backLabel: @Composable RowScope.() -> Unit = {
        Text("Kembali")
    }

    /**
     * The 18dp icon sits before the text with a 6dp gap; its null contentDescription leaves the
     * label text as the only thing announced.
     */
    internal val retryButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Refresh, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(6.dp))
        Text("Coba Lagi")
    }

    /**
     * Uses the same 18dp icon and 6dp gap as retryButtonContent, so both icon buttons share one
     * layout.
     */
    internal val exitAppButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.ExitToApp, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(6.dp))
        Text("Exit Aplikasi")
    }
}

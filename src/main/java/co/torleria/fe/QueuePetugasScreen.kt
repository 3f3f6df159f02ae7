package co.torleria.fe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver restricts use to row content, such as a Button label.
 */
@Composable
private fun RowScope.serveButtonContent() {
    Text("Layani")
}

@Composable
private fun RowScope.finishButtonContent() {
    Text("Selesai")
}

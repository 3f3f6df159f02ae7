package co.torleria.fe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver makes this callable only as row content, such as a Button label.
 */
@Composable
private fun RowScope.joinMeetingButtonContent() {
    Text("Join Meeting")
}

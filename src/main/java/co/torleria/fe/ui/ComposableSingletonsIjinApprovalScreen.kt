/*
 * Holds composable lambdas for an approval screen: two button labels and a back-arrow icon.
 * Because they are vals on an object, every caller gets the same lambda instances.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Shared composable content for the approval screen's buttons and back icon.
internal object ComposableSingletonsIjinApprovalScreen {
  /**
   * The RowScope receiver matches a Button's content slot. This label sets its own text colour, so
   * it does not follow the button's content colour.
   */
  internal val rejectButtonLabel: @Composable RowScope.() -> Unit = {
      Text(
        text = "Tolak",
        color = Color(4289724448),
      )
  }

  /**
   * With no color given, this Text takes its colour from the surrounding content colour.
   */
  internal val approveButtonLabel: @Composable RowScope.() -> Unit = {
      Text(text = "Setujui")
  }

  /**
   * The AutoMirrored arrow flips in right-to-left layouts, and accessibility services read the
   * content description aloud.
   */
  internal val backIcon: @Composable () -> Unit = {
      Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Kembali",
        tint = Color(4278408199),
      )
  }
}

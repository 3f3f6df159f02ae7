package co.torleria.fe.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * A composable function that displays a customizable version top bar with optional information and actions.
 *
 * @param version Version string to display in the top bar.
 * @param onTopBarClick Optional callback; not invoked by this composable.
 * @param id Optional ID to display.
 * @param title Optional title text to display.
 * @param info Optional informational text to display.
 * @param extraInfo Optional additional informational text.
 * @param defaultConfirmAction Optional default confirm action for the dialog.
 * @param defaultCancelAction Optional default cancel action for the dialog.
 * @param confirmAction Optional confirm action for the dialog, falls back to [defaultConfirmAction] when null.
 * @param cancelAction Optional cancel action for the dialog, falls back to [defaultCancelAction] when null.
 *
 * Displays a top bar with version information, optional title, info, and ID, and optionally
 * supports dialog interaction with confirm and cancel buttons if actions are provided.
 */
@Composable
fun VersionTopBar(
    version: String,
    onTopBarClick: (() -> Unit)? = null,
    id: String? = null,
    title: String? = null,
    info: String? = null,
    extraInfo: String? = null,
    defaultConfirmAction: (() -> Unit)? = null,
    defaultCancelAction: (() -> Unit)? = null,
    confirmAction: (() -> Unit)? = null,
    cancelAction: (() -> Unit)? = null
) {
    // Uses remember, not rememberSaveable, so the open dialog survives recomposition but closes
    // after a configuration change such as rotation.
    val showDialog = remember { mutableStateOf(false) }

    // An explicit action always wins over its default. If both are null, the matching dialog
    // button is disabled.
    val effectiveConfirm = confirmAction ?: defaultConfirmAction
    val effectiveCancel = cancelAction ?: defaultCancelAction

    // show icon button if any dialog actions available
    val hasDialogActions = effectiveConfirm != null || effectiveCancel != null
    // Blank and null ids or titles count as absent here, so whitespace alone never makes the
    // container appear.
    val hasId = !id.isNullOrBlank()
    val hasTitle = !title.isNullOrBlank()
    val shouldShowIDAndTitleContainer = hasId || hasTitle

    // Bottom padding is zero, so nothing below the bar is spaced off by this composable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF084014))
            .padding(
                start = 16.dp, top = 16.dp, end = 16.dp,
                bottom = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The left Box is weighted and the right Row is not, so the icon, title and id keep their
        // natural width and the version area shrinks.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // box for version and info
            Box(
                modifier = Modifier
                    .weight(1F),
                contentAlignment = Alignment.TopStart
            ) {
                // Info sits on the left and the version on the right. The weighted Text or Spacer
                // pushes the version to the right edge either way.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Left side: Info text
                    if (!info.isNullOrBlank()) {
                        // Appends extraInfo only when info itself is present; for example, "Build
                        // 12" and "debug" become "Build 12 | debug". A blank extraInfo is dropped
                        // entirely.
                        val displayInfo = run infoDisplay@{
                            if (!extraInfo.isNullOrBlank()) {
                                return@infoDisplay "$info | $extraInfo"
                            } else {
                                return@infoDisplay info
                            }
                        }

                        // The weight gives info only the width left after the version text, and
                        // maxLines = 1 cuts off long info instead of wrapping it.
                        Text(
                            color = Color.White,
                            text = displayInfo,
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 1,
                            modifier = Modifier.weight(1f)
                        )
                    } else {
                        // empty placeholder to balance layout
                        Spacer(modifier = Modifier.weight(1f))
                    }

                    // Right side: version text
                    Text(
                        "v$version",
                        color = Color.White,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // draw dialog icon button if needed
            // draw title and id if needed
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The dialog can only be opened when at least one action exists, so it never opens
                // with both buttons disabled.
                if (hasDialogActions) {
                    IconButton(
                        onClick = { showDialog.value = true }, // show dialog
                        modifier = Modifier.size(40.dp)
                    ) {
                        renderMenuIcon()
                    }
                }

                // check if title and id Need to be shown
                if (shouldShowIDAndTitleContainer) {
                    // draw title and id if needed
                    Column(modifier = Modifier.padding(start = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End) {
                        if (!title.isNullOrBlank()) {
                            Text(
                                color = Color.White,
                                text = title,
                                style = MaterialTheme.typography.labelLarge,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                fontWeight = FontWeight.Bold)
                        }

                        if (!id.isNullOrBlank()) {
                            Text(
                                color = Color(0xFFD0D0D0),
                                text = "ID: $id",
                                style = MaterialTheme.typography.bodySmall,
                                maxLines = 1)
                        }
                    }
                }
            }

        }
    }

    // Dialog
    if (showDialog.value) {
        // Dismissing by tapping outside or pressing back only closes the dialog and runs neither
        // action.
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDialog.value = false
                        effectiveConfirm?.invoke()
                    },
                    enabled = effectiveConfirm != null
                ) {
                    // The button stays visible even when its action is null, but it is disabled.
                    VersionTopBarComposables.scanLabel(this)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showDialog.value = false
                        effectiveCancel?.invoke()
                    },
                    enabled = effectiveCancel != null
                ) {
                    VersionTopBarComposables.logoutLabel(this)
                }
            },
            title = { renderDialogTitle() },
            text = { renderDialogText() }
        )
    }
}

// The menu icon and the tablet menu dialog's title and prompt (its buttons are Scan and Logout).
@Composable
private fun renderMenuIcon() = VersionTopBarComposables.menuIcon()

@Composable
private fun renderDialogTitle() = VersionTopBarComposables.menuTabletTitle()

@Composable
private fun renderDialogText() = VersionTopBarComposables.actionPromptText()

/*
 * Draws one chat message from a list as a rounded bubble. User messages sit at the end of the row
 * in a fixed-color bubble with white text. Admin messages sit at the start on the theme's
 * surface-variant color. An image message goes to ChatImageBubble with the shared ApiClient, and a
 * text message goes to ChatTextWithLinks inside a selection container. A dimmed time label follows
 * the content only when the message has a time.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.ChatMessage
import co.torleria.fe.api.ChatKt.chatTimeLabel

internal class ChatMessageItem(
    private val items: List<Any>,
    private val apiClient: ApiClient
) {
    @Composable
    fun LazyItemScope.RenderItem(index: Int) {
        // Every entry in items must be a ChatMessage, or this cast throws ClassCastException.
        val msg = items[index] as ChatMessage
        val fromAdmin = msg.fromAdmin
        // Any message not flagged as from the admin counts as the user's, so each message falls on
        // exactly one side.
        val fromUser = !fromAdmin
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (fromUser) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val bubbleColor = if (fromUser) {
                Color(0xFF035407)
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
            Surface(
                shape = RoundedCornerShape(14.dp),
                color = bubbleColor
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (msg.isImage) {
                        ChatImageBubble(apiClient, msg.imageUrl)
                    } else {
                        // Only text is wrapped, so text can be selected and copied while image
                        // bubbles cannot.
                        SelectionContainer() {
                            val textColor = if (fromUser) {
                                Color.White
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            }
                            ChatTextWithLinks(msg.text, textColor)
                        }
                    }
                    // A blank or empty time skips the label entirely, so no empty line is left
                    // under the content.
                    if (!msg.time.isBlank()) {
                        val timeColor = if (fromUser) {
                            Color.White
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        }
                        Text(
                            chatTimeLabel(msg.time),
                            style = MaterialTheme.typography.labelSmall,
                            color = timeColor.copy(alpha = 0.7f)
                        )
                    }
                }
            }
        }
    }
}

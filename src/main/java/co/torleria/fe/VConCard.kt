/*
 * Card for one video conference that appears only in the last five minutes before its start and
 * stays from then on. A one-second ticker inside the card updates the current time. On each tick
 * the card recomputes the gap to the parsed start, the label, and whether it can be tapped to
 * join.
 */
package co.torleria.fe

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.torleria.fe.VConParserKt.parseVConStartTime
import co.torleria.fe.api.VConItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
private fun RowScope.joinMeetingButtonContent() {
    Text("Join Meeting")
}

@Composable
fun VConCard(item: VConItem, onJoin: () -> Unit) {

    // Compared with System.currentTimeMillis below, so it is used as epoch milliseconds; it is
    // parsed again on every tick.
    val startTime = parseVConStartTime(item.startTime, item.timeZone)

    // Tick once a second so the countdown / "join now" state flips without needing a refresh.
    val now = remember { mutableStateOf(System.currentTimeMillis()) }
    // Started before the early return below, so a hidden card keeps ticking and appears by itself
    // when the five-minute window opens. The loop ends when the card leaves composition.
    LaunchedEffect(Unit) {
        while (isActive) {
            now.value = System.currentTimeMillis()
            delay(1000L)
        }
    }

    val diff = startTime - now.value
    // Only shown during the last five minutes before the start and once it has started.
    val startingSoon = diff in 1L..300_000L
    // There is no upper bound: once the start has passed, the card stays joinable for as long as
    // it is composed.
    val canJoin = diff <= 0L
    if (!startingSoon && !canJoin) return

    val startLabel = remember(diff) {
        when {
            // Whole minutes plus one, so 125,000 ms gives 2 + 1 = 3 menit. At 60,000 ms or less it
            // switches to whole seconds, so 45,500 ms gives 45 detik.
            diff > 60_000L        -> "Mulai dalam ${(diff / 60_000L) + 1} menit"
            diff > 0L             -> "Mulai dalam ${diff / 1_000L} detik"
            else                  -> "Video Conference Dimulai"
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(enabled = canJoin, onClick = onJoin),
        colors = CardDefaults.cardColors(
            containerColor = Color(if (canJoin) 0xFFC8E6C9 else 0xFFFFF9C4)
        ),
        content = {
            Column(
                modifier = Modifier
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = startLabel,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The button and the card's click both call onJoin, and the card is clickable only
                // once the start has passed.
                if (canJoin) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Button(
                        onClick = onJoin,
                        modifier = Modifier.fillMaxWidth(),
                        content = { joinMeetingButtonContent() }
                    )
                }
            }
        }
    )
}

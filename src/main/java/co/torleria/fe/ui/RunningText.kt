package co.torleria.fe.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import co.torleria.fe.api.RunningTextData

/**
 * The running text banner: the text scrolls without end at [RunningTextData.speed] dp per second,
 * in its own colours (black on white when a colour string can't be read).
 */
@Composable
fun RunningText(data: RunningTextData, modifier: Modifier = Modifier) {
    Text(
        text = data.text,
        color = getColor(data.textColor, Color.Black),
        maxLines = 1,
        modifier = modifier
            .fillMaxWidth()
            .background(getColor(data.bgColor, Color.White))
            .padding(vertical = 6.dp)
            .basicMarquee(iterations = Int.MAX_VALUE, velocity = data.speed.dp)
    )
}

package co.torleria.fe.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Domain model for a FAQ item.
 *
 * @property moduleCode Module code
 * @property category FAQ category
 * @property question Question text
 * @property answer Answer text
 * @property appCode Application code
 */
data class Faq(
    val moduleCode: String,
    val category: String,
    val question: String,
    val answer: String,
    val appCode: String
)

/** One FAQ row: the question; tapping it shows or hides the answer. */
@Composable
fun FaqItem(faq: Faq) {
    val expanded = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxWidth().clickable { expanded.value = !expanded.value }.padding(vertical = 6.dp)
    ) {
        Text(faq.question, fontWeight = FontWeight.SemiBold)
        AnimatedVisibility(expanded.value) { Text(faq.answer) }
    }
}

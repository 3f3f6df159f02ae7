/*
 * Renders one entry of a lazy list as a card. It takes the item at the given index and reads the
 * shared Compose state maps, keyed by recId or by code. From them it works out the note, the
 * confirming flag, the display names and the tools. It hands these, with the state holders,
 * coroutine scope and API client, to ShiftReceiveColumnContent, which draws the card body. It
 * reads each map's value during composition, so the card recomposes when those maps change. The
 * column gets the same MutableState objects, so any write it makes through them reaches every
 * other reader.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp

internal class ShiftReceiveItemContent(
    private val items: List<ShiftReceiveItem>,
    private val notesMap: androidx.compose.runtime.MutableState<Map<String, String>>,
    private val confirmingId: androidx.compose.runtime.MutableState<String?>,
    private val peopleNameMap: androidx.compose.runtime.MutableState<Map<String, String>>,
    private val locationNameMap: androidx.compose.runtime.MutableState<Map<String, String>>,
    private val toolsMap: androidx.compose.runtime.MutableState<Map<String, List<ShiftTool>>>,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val apiClient: co.torleria.fe.api.ApiClient,
    private val peopleCode: String,
    private val photoBitmaps: androidx.compose.runtime.MutableState<Map<String, ImageBitmap>>,
    private val viewingPhoto: androidx.compose.runtime.MutableState<Pair<String, Int>?>,
    private val viewingBitmap: androidx.compose.runtime.MutableState<ImageBitmap?>,
    private val photoBytesMap: androidx.compose.runtime.MutableState<Map<String, ByteArray>>,
    private val viewingBytes: androidx.compose.runtime.MutableState<ByteArray?>,
    private val saveMsg: androidx.compose.runtime.MutableState<String?>,
    private val error: androidx.compose.runtime.MutableState<String?>,
    private val successMsg: androidx.compose.runtime.MutableState<String?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // A missing note becomes an empty string, so the column always gets non-null text.
        val note = notesMap.value[item.recId] ?: ""
        // True only for the entry whose recId equals confirmingId. For example, a confirmingId of
        // "A7" marks item A7 and no other, and a null confirmingId marks none.
        val isConfirming = confirmingId.value == item.recId
        // Fall back to the raw codes when no display name is known
        val outPersonName = peopleNameMap.value[item.outPerson] ?: item.outPerson
        val locationName = locationNameMap.value[item.locationCode] ?: item.locationCode
        // An entry with no tools loaded gets an empty list rather than null.
        val tools = toolsMap.value[item.recId] ?: emptyList()
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            // A class cannot stand in for a composable lambda, so the card content calls it.
            content = { ShiftReceiveColumnContent(
                outPersonName, locationName, item, tools, note, isConfirming, coroutineScope, apiClient, peopleCode,
                photoBitmaps, viewingPhoto, viewingBitmap, photoBytesMap, viewingBytes,
                saveMsg, notesMap, confirmingId, error, successMsg
            ).invoke(this) }
        )
    }
}

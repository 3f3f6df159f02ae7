/*
 * Draws the body of one received shift-handover card: who handed over, the location, the post
 * condition, each tool's condition, the four note texts, photo thumbnails, a note field for the
 * receiver and a confirm button. The class is itself a composable ColumnScope function. Its
 * constructor carries this composition's values along with the MutableState holders that the
 * photo, note and confirm handlers are given. Thumbnails are read from photoBitmapsState by record
 * id and photo index, so any bitmap written there under that key shows on the next recomposition.
 * The note field shows the notes value passed in rather than notesMapState, so typed text appears
 * only after the caller recomposes with a new notes value.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope

/**
 * This class is the column body of one received shift card. It holds the values for this
 * composition and the shared state holders that the click, note and confirm handlers write to.
 * (Ordinary Compose form of ShiftReceiveColumnContent.kt, which is written in lowered form.)
 */
internal class ShiftReceiveColumnContent(
    private val dariNama: String,
    private val lokasiNama: String,
    private val item: ShiftReceiveItem,
    private val tools: List<ShiftTool>,
    private val notes: String,
    private val isConfirming: Boolean,
    private val scope: CoroutineScope,
    private val apiClient: ApiClient,
    private val peopleCode: String,
    private val photoBitmapsState: MutableState<Map<String, ImageBitmap>>,
    private val viewingPhotoState: MutableState<Pair<String, Int>?>,
    private val viewingBitmapState: MutableState<ImageBitmap?>,
    private val photoBytesMapState: MutableState<Map<String, ByteArray>>,
    private val viewingBytesState: MutableState<ByteArray?>,
    private val saveMsgState: MutableState<String?>,
    private val notesMapState: MutableState<Map<String, String>>,
    private val confirmingIdState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val successMsgState: MutableState<String?>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            LabeledRow("Dari", dariNama, valueWeight = FontWeight.SemiBold)
            LabeledRow("Lokasi", lokasiNama, valueStyle = MaterialTheme.typography.bodySmall, valueColor = Color.Gray)
            // The label and its colour both switch on postCondition, so the text and colour of
            // this row always agree.
            LabeledRow(
                "Kondisi pos",
                if (item.postCondition) "Bersih" else "Kotor",
                valueColor = Color(if (item.postCondition) 0xFF2E7D32 else 0xFFC62828),
                valueWeight = FontWeight.Medium,
            )
            Spacer(Modifier.height(4.dp))
            // The tool list and the 6 dp spacer after it are drawn only when there are tools, so
            // an empty list leaves no extra gap before the notes.
            if (tools.isNotEmpty()) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    for (tool in tools) {
                        LabeledRow(tool.name, tool.conditionLabel, MaterialTheme.typography.bodySmall, MaterialTheme.typography.bodySmall)
                    }
                }
                Spacer(Modifier.height(6.dp))
            }
            // NoteSection returns early on blank text, so a note that is empty or only whitespace
            // takes no space, not even its spacer.
            NoteSection("Hal Penting:", item.importantMatter)
            NoteSection("Catatan Lain:", item.othersNote)
            NoteSection("Pesan untuk Berikutnya:", item.messageToNext)
            NoteSection("Catatan Penerima:", item.notesFromNext)
            // There is one tile per index from 0 to photoCount - 1. With photoCount 3, for
            // example, the tiles read "Foto 1" to "Foto 3" until their bitmaps arrive.
            if (item.photoCount > 0) {
                Text("Foto:", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
                Spacer(Modifier.height(4.dp))
                Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
                    for (index in 0 until item.photoCount) {
                        // Photos are keyed by "<recId>:<index>"
                        val key = "${item.recId}:$index"
                        // Reading photoBitmapsState.value here, during composition, subscribes
                        // this card to that state, so writing a bitmap under this key swaps the
                        // placeholder for the image.
                        val bitmap = photoBitmapsState.value[key]
                        // The handler is rebuilt only when the key, the item, the index, the coroutine
                        // scope or the API client changes.
                        val onClick = remember(key, item, index, scope, apiClient) {
                            {
                                openShiftPhoto(
                                    key, item, index, scope, photoBitmapsState, viewingPhotoState, viewingBitmapState,
                                    photoBytesMapState, viewingBytesState, saveMsgState, apiClient,
                                )
                            }
                        }
                        // The padding comes after size, so the 8 dp end gap is taken from inside
                        // the 64 dp box: the clipped grey tile is 56 dp wide and 64 dp high, and
                        // the gap separates it from the next tile.
                        Box(
                            Modifier.size(64.dp).padding(end = 8.dp).clip(RoundedCornerShape(6.dp))
                                .background(Color(0xFFE8E8E8)).clickable(onClick = onClick),
                            contentAlignment = Alignment.Center,
                        ) {
                            if (bitmap != null) {
                                Image(bitmap, "Foto lampiran", Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                            } else {
                                // The placeholder label is one-based, while the key uses the
                                // zero-based index.
                                Text("Foto ${index + 1}", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
                            }
                        }
                    }
                }
                Spacer(Modifier.height(6.dp))
            }
            HorizontalDivider()
            Spacer(Modifier.height(4.dp))
            // This handler is rebuilt only when the item changes, so the same notesMapState holder
            // that was passed in for this item stays captured across recompositions.
            val onValueChange = remember(item) { onNoteChanged(notesMapState, item) }
            OutlinedTextField(
                notes, onValueChange, Modifier.fillMaxWidth(),
                label = { receiverNoteTitle() }, placeholder = { receiverNoteHint() }, maxLines = 4, minLines = 2,
            )
            Spacer(Modifier.height(8.dp))
            // Putting notes and tools in the keys rebuilds the handler whenever they change.
            // Without them, a click would send the text and tools from the first composition.
            val onConfirm = remember(scope, item, apiClient, peopleCode, notes, tools) {
                { onConfirmClick(scope, item, apiClient, peopleCode, notes, tools, confirmingIdState, errorState, successMsgState) }
            }
            // The button is disabled while isConfirming is true, and the label receives the same
            // flag.
            Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth(), enabled = !isConfirming) { ConfirmButtonLabel(isConfirming) }
        }
    }
}

@Composable
private fun NoteSection(title: String, text: String) {
    // A blank text draws nothing at all, so the title, text and 4 dp spacer appear together or not
    // at all.
    if (text.isBlank()) return
    Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
    Text(text, style = MaterialTheme.typography.bodySmall)
    Spacer(Modifier.height(4.dp))
}

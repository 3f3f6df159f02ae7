/*
 * Collects a handwritten signature as Compose paths and reports it to the caller as a base64 JPEG.
 * Drag callbacks build the in-progress path, commit it to the list of finished strokes when the
 * finger lifts, then encode all strokes at the measured canvas size and pass the result to
 * onChanged. A revision counter, read inside the box, makes the canvas and placeholder redraw
 * after each gesture event. The clear button empties the stroke state and reports no signature
 * without encoding.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import co.torleria.fe.api.SignatureEncode_androidKt.encodeSignatureJpegBase64

/**
 * Kanvas tanda-tangan.
 *
 * - Pengguna menekan & menyeret di kanvas untuk membuat goresan (polyline).
 * - [onChanged] dipanggil dengan (ada tanda tangan?, JPEG base64) setiap kali goresan
 *   selesai: `true` + JPEG (lihat [encodeSignatureJpegBase64]) begitu ada goresan,
 *   `false` + `null` saat dihapus.
 */
@Composable
fun SignaturePad(onChanged: (hasSignature: Boolean, base64Jpeg: String?) -> Unit) {
    // Finished strokes; each commit replaces the list with a new one rather than mutating it, so
    // the state write is observed.
    val paths = remember { mutableStateOf<List<Path>>(emptyList()) }
    // Stroke being drawn right now; null between gestures.
    val currentPath = remember { mutableStateOf<Path?>(null) }
    // Bumped on drag start, on every drag move and on drag end.
    val revision = remember { mutableStateOf(0) }
    // Pixel size of the padded drawing area, which stays zero until the first layout; for example
    // 144dp tall (160dp minus 8dp padding on each side), which is 288px at density 2.0.
    val sizePx = remember { mutableStateOf(IntSize.Zero) }

    // Encodes the committed strokes plus any in-progress one, and returns null when there are no
    // strokes or the width is still zero. When called from onDragEnd the current path has just
    // been cleared, so only committed strokes are encoded.
    fun currentBase64(): String? {
        val all = buildList {
            addAll(paths.value)
            currentPath.value?.let { add(it) }
        }
        if (all.isEmpty() || sizePx.value.width == 0) return null
        return encodeSignatureJpegBase64(all, sizePx.value.width, sizePx.value.height)
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // onSizeChanged sits inside the padding and before pointerInput, so the JPEG is encoded at
        // the same pixel size the touch coordinates were recorded in.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(8.dp)
                .border(1.dp, Color(0xFFBDBDBD), RoundedCornerShape(8.dp))
                .background(Color.White)
                .onSizeChanged { sizePx.value = it }
                .pointerInput(Unit) {
                    // onDragStart opens a new path at the touch point, onDrag extends it, and
                    // onDragEnd commits it and calls onChanged. Encoding runs inside runCatching,
                    // so if it throws, the caller still gets hasSignature true but a null JPEG.
                    detectDragGestures(
                        onDragStart = { start ->
                            currentPath.value = Path().apply { moveTo(start.x, start.y) }
                            revision.value = revision.value + 1
                        },
                        onDrag = { change, _ ->
                            val path = currentPath.value ?: return@detectDragGestures
                            currentPath.value = Path().apply {
                                // Each move copies the path so far into a fresh Path and appends
                                // one segment, so the state receives a new object on every move.
                                addPath(path)
                                lineTo(change.position.x, change.position.y)
                            }
                            revision.value = revision.value + 1
                            change.consume()
                        },
                        onDragEnd = {
                            currentPath.value?.let { paths.value = paths.value + it }
                            currentPath.value = null
                            revision.value = revision.value + 1
                            onChanged(paths.value.isNotEmpty(), runCatching { currentBase64() }.getOrNull())
                        },
                    )
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // Read so this scope recomposes on every stroke change.
            revision.value
            // Committed strokes are drawn first, then the live one, all in black with a 3px
            // round-capped, round-joined stroke.
            Canvas(modifier = Modifier.fillMaxSize()) {
                val draw = { p: Path ->
                    drawPath(p, color = Color.Black, style = Stroke(width = 3f, cap = StrokeCap.Round, join = StrokeJoin.Round))
                }
                paths.value.forEach(draw)
                currentPath.value?.let(draw)
            }
            // The hint shows only while there are no strokes and no drag in progress, so it
            // disappears as soon as a drag starts.
            if (paths.value.isEmpty() && currentPath.value == null) {
                Text(
                    text = "Tanda tangan di sini",
                    style = MaterialTheme.typography.bodySmall,
                    color = Color(0xFF9E9E9E),
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
        Spacer(Modifier.height(6.dp))
        // Clearing skips encoding and reports (false, null) directly; it leaves sizePx alone, so
        // the next stroke encodes at the same size.
        TextButton(onClick = {
            paths.value = emptyList()
            currentPath.value = null
            onChanged(false, null)
        }) { Text("Hapus") }
    }
}

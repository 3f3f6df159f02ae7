/*
 * Opens the viewer on photo i of an item. With a cached bitmap under key, it reuses that bitmap
 * and its bytes at once. Otherwise it clears the view and downloads the photo in the background.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun openShiftPhoto(
    key: String,
    item: ShiftReceiveItem,
    i: Int,
    scope: CoroutineScope,
    photoBitmaps: MutableState<Map<String, ImageBitmap>>,
    viewingPhoto: MutableState<Pair<String, Int>?>,
    viewingBitmap: MutableState<ImageBitmap?>,
    photoBytesMap: MutableState<Map<String, ByteArray>>,
    viewingBytes: MutableState<ByteArray?>,
    saveMsg: MutableState<String?>,
    apiClient: ApiClient,
) {
    val existing = photoBitmaps.value[key]
    if (existing != null) {
        // Both branches select the photo and clear saveMsg in the same way.
        viewingPhoto.value = Pair(item.recId, i)
        viewingBitmap.value = existing
        viewingBytes.value = photoBytesMap.value[key]
        saveMsg.value = null
    } else {
        viewingPhoto.value = Pair(item.recId, i)
        // Cleared first so the previously viewed photo is not shown while this one loads.
        viewingBitmap.value = null
        viewingBytes.value = null
        saveMsg.value = null
        // Not cached yet: download and decode, then show it
        scope.launch {
            loadShiftPhoto(key, apiClient, item, i, photoBytesMap, photoBitmaps, viewingBitmap, viewingBytes)
        }
    }
}

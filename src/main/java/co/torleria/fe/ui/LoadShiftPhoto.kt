/*
 * Downloads one photo, caches its raw bytes and decoded bitmap under key, and makes it the photo
 * being viewed.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage

internal suspend fun loadShiftPhoto(
    key: String,
    apiClient: ApiClient,
    item: ShiftReceiveItem,
    i: Int,
    photoBytesMap: MutableState<Map<String, ByteArray>>,
    photoBitmaps: MutableState<Map<String, ImageBitmap>>,
    viewingBitmap: MutableState<ImageBitmap?>,
    viewingBytes: MutableState<ByteArray?>,
) {
    val bytes = fetchPhotoBytes(apiClient, item, i)
    // A null download leaves all state unchanged.
    if (bytes != null) {
        photoBytesMap.value = photoBytesMap.value + (key to bytes)
        val bmp = decodeImage(bytes)
        if (bmp != null) photoBitmaps.value = photoBitmaps.value + (key to bmp)
        // Set even when decoding fails, so an undecodable image shows as a null bitmap while
        // viewingBytes still holds its bytes.
        viewingBitmap.value = bmp
        viewingBytes.value = bytes
    }
}

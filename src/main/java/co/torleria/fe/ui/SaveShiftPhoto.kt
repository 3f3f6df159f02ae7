/*
 * Saves photo bytes to the gallery as shift_<recId>_<index>.jpg and puts the outcome in saveMsg:
 * the non-null result of saveImageToGallery, or the success text when it is null.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.saveImageToGallery

internal fun saveShiftPhoto(bytes: ByteArray, recId: String, index: Int, saveMsg: MutableState<String?>) {
    val name = "shift_${recId}_${index}.jpg"
    val result = saveImageToGallery(bytes, name)
    saveMsg.value = result ?: "Disimpan ke galeri"
}

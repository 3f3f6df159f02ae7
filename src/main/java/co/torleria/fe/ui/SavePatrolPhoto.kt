/*
 * Saves the photo bytes to the gallery under a name built from the current entry's recId, clears
 * the downloading flag, then sets either a success message or the error.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.PatrolReportEntry
import co.torleria.fe.saveImageToGallery

internal fun savePatrolPhoto(
    bytes: ByteArray,
    photoEntry: MutableState<PatrolReportEntry?>,
    downloading: MutableState<Boolean>,
    photoError: MutableState<String?>,
    saveMessage: MutableState<String?>,
) {
    val entry = photoEntry.value
    // With no entry the name is patrol_photo.jpg, and recId 42 gives patrol_42.jpg.
    val filename = "patrol_${entry?.recId ?: "photo"}.jpg"
    // Returns an error message, or null on success.
    val err = saveImageToGallery(bytes, filename)
    downloading.value = false
    if (err == null) {
        photoError.value = null
        saveMessage.value = "Berhasil disimpan ke Galeri / Pictures/AcmePatrol"
    } else {
        photoError.value = err
    }
}

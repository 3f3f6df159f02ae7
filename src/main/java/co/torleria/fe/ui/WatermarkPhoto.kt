/*
 * Stamps a photo with the user's name and job, the area name, the item text and a timestamp, and
 * returns the new image bytes.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.applyCheckListPhotoWatermark
import co.torleria.fe.getCurrentTimeMillis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun watermarkPhoto(
    bytes: ByteArray,
    peopleNameDelegate: MutableState<String>,
    peopleJobDelegate: MutableState<String>,
    areaName: String,
    itemDesc: String,
): ByteArray {
    // The work runs on the Default dispatcher, off the caller's thread. The name and job are read
    // from the delegates at this moment, and the timestamp is taken when watermarking runs.
    return withContext(Dispatchers.Default) {
        applyCheckListPhotoWatermark(
            bytes = bytes,
            userName = peopleNameDelegate.value,
            userJob = peopleJobDelegate.value,
            areaName = areaName,
            itemName = itemDesc,
            capturedAtMillis = getCurrentTimeMillis(),
        )
    }
}

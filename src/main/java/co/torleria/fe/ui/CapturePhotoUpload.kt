/*
 * Turns a captured photo into an upload. The raw bytes are first watermarked with the current
 * user's name and job, plus the area and item text. The watermarked bytes then go to uploadPhoto
 * with the item, the photo type and the shared UI state holders.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope

internal suspend fun capturePhotoUpload(
    item: CheckListItem,
    photoType: String,
    bytes: ByteArray,
    areaName: String,
    itemDesc: String,
    peopleNameDelegate: MutableState<String>,
    peopleJobDelegate: MutableState<String>,
    scope: CoroutineScope,
    uploadingPhotoKeyDelegate: MutableState<String>,
    apiClient: ApiClient,
    peopleCode: String,
    appCode: String,
    areasDelegate: MutableState<List<CheckListArea>>,
    uploadErrorDelegate: MutableState<String>,
) {
    val watermarked = watermarkPhoto(bytes, peopleNameDelegate, peopleJobDelegate, areaName, itemDesc)
    // Only the watermarked copy is handed over here, and the raw bytes are not passed on.
    uploadPhoto(
        scope = scope,
        uploadingPhotoKeyDelegate = uploadingPhotoKeyDelegate,
        apiClient = apiClient,
        peopleCode = peopleCode,
        appCode = appCode,
        areasDelegate = areasDelegate,
        uploadErrorDelegate = uploadErrorDelegate,
        item = item,
        photoType = photoType,
        bytes = watermarked,
    )
}

package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.decodeImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun decodeBytes(bytes: ByteArray): ImageBitmap? = decodeImage(bytes)

private suspend fun fetchLeaveSignature(client: ApiClient, leaveRecId: MutableState<String>): ByteArray? = client.fetchLeaveSignature(leaveRecId.value)

private suspend fun refreshLeave(
  client: ApiClient,
  peopleCode: String,
  appCode: String,
  loading: MutableState<Boolean>,
  loadError: MutableState<String?>,
  items: MutableState<List<LeaveItem>>,
) = refresh(
  client = client,
  peopleCode = peopleCode,
  appCode = appCode,
  loading = loading,
  loadError = loadError,
  items = items,
)

private suspend fun refreshAndClose(
  client: ApiClient,
  peopleCode: String,
  appCode: String,
  loading: MutableState<Boolean>,
  loadError: MutableState<String?>,
  items: MutableState<List<LeaveItem>>,
  showForm: MutableState<Boolean>,
  editing: MutableState<Int?>,
) {
  refresh(
    client = client,
    peopleCode = peopleCode,
    appCode = appCode,
    loading = loading,
    loadError = loadError,
    items = items,
  )
  // Runs only after refresh returns, so the form stays open while the list reloads, and stays open
  // if refresh throws.
  showForm.value = false
  editing.value = null
}

private suspend fun addCapturedPhoto(bytes: ByteArray, attachments: MutableState<List<LeaveAttachment>>) {
  // Decodes on the IO dispatcher so large images don't block the calling thread.
  val bitmap = withContext(Dispatchers.IO) { decodeImage(bytes) }
  // Assigning a new list, rather than mutating the old one, is what lets observers of this state
  // see the change.
  attachments.value = attachments.value + LeaveAttachment(
    bytes = bytes,
    name = "Kamera ${attachments.value.size + 1}",
    bitmap = bitmap,
  )
}

private suspend fun addPickedPhoto(bytes: ByteArray, attachments: MutableState<List<LeaveAttachment>>) {
  val bitmap = withContext(Dispatchers.IO) { decodeImage(bytes) }
  attachments.value = attachments.value + LeaveAttachment(
    bytes = bytes,
    name = "Lampiran ${attachments.value.size + 1}",
    bitmap = bitmap,
  )
}

private suspend fun addPickedDocument(
  isPdf: Boolean,
  bytes: ByteArray,
  name: String,
  attachments: MutableState<List<LeaveAttachment>>,
) {
  // PDFs get no preview bitmap; other documents are decoded as images
  val bitmap = if (isPdf) {
    null
  } else {
    withContext(Dispatchers.IO) { decodeImage(bytes) }
  }
  attachments.value = attachments.value + LeaveAttachment(
    bytes = bytes,
    name = name,
    bitmap = bitmap,
  )
}

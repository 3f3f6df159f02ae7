package co.torleria.fe.ui

import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetch gambar lampiran pesan chat dari [url] dan mengembalikan pasangan
 * [label] dengan bitmap hasil decode (null bila gambar tidak didapat).
 */
internal suspend fun loadChatImage(apiClient: ApiClient, url: String, label: String): Pair<String, ImageBitmap?> {
    val bytes = apiClient.fetchChatImage(url)
    // Decoding runs on Dispatchers.Default, off the caller's thread. Null bytes skip it and yield
    // a null bitmap.
    val bitmap = bytes?.let { withContext(Dispatchers.Default) { decodeImage(it) } }
    return label to bitmap
}

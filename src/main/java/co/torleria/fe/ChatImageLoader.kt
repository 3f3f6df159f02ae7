/*
 * Fetches an image's bytes by URL and decodes them; a null or empty response yields null.
 */
package co.torleria.fe

import androidx.compose.ui.graphics.ImageBitmap

import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage

internal suspend fun loadChatImage(apiClient: ApiClient, url: String): ImageBitmap? {
    val bytes = apiClient.fetchChatImage(url)
    return if (bytes != null && bytes.isNotEmpty()) decodeImage(bytes) else null
}

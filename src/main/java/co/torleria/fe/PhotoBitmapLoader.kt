/*
 * Resolves the bitmap for pc by comparing the shared server version with the locally stored
 * version, then either uses cached bytes or refetches and re-caches.
 */
package co.torleria.fe

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap

import co.torleria.fe.api.ApiClient
import co.torleria.fe.PhotoCacheKt.loadPhotoCache
import co.torleria.fe.PhotoCacheKt.loadPhotoVersion
import co.torleria.fe.PhotoCacheKt.savePhotoCache
import co.torleria.fe.PhotoCacheKt.savePhotoVersion
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage

// Uses the cached photo when the server version is unknown or unchanged; otherwise refetches and falls back to the cache.
internal suspend fun loadPhotoBitmap(pc: String, apiClient: ApiClient, appCode: String, photoVersion: MutableState<String>): ImageBitmap? {
    val serverVersion = photoVersion.value
    val cachedVer = loadPhotoVersion(pc)
    val cachedBytes = loadPhotoCache(pc)
    // A blank server version can't be compared, so any cached bytes win; cached "3" against server
    // "4" forces a fetch.
    return if (cachedBytes != null && (serverVersion.isNullOrBlank() || serverVersion == cachedVer)) {
        decodeImage(cachedBytes)
    } else {
        val bytes = apiClient.fetchPhotoBytes(appCode, pc)
        if (bytes != null && bytes.isNotEmpty()) {
            savePhotoCache(pc, bytes)
            // The version is written only when known; with a blank version the bytes are cached
            // without one.
            if (!serverVersion.isNullOrBlank()) savePhotoVersion(pc, serverVersion)
            decodeImage(bytes)
        } else cachedBytes?.let { decodeImage(it) }
    }
}

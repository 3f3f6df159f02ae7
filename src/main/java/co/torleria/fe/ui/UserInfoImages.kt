/*
 * Fetches a set of typed image URLs in parallel and returns a map from each type to its loaded
 * bitmap.
 */
package co.torleria.fe.ui

import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Types whose load returns a null image are left out, so the result may be smaller than urls; an
 * exception from any load fails the whole call through awaitAll.
 */
internal suspend fun CoroutineScope.loadUserInfoImages(
    urls: Map<String, String>,
    apiClient: ApiClient
): Map<String, ImageBitmap> =
    urls.map { (type, url) ->
        async(Dispatchers.IO) { loadChatImage(apiClient, url, type) }
    }.awaitAll().mapNotNull { (type, img) ->
        img?.let { type to it }
    }.toMap()

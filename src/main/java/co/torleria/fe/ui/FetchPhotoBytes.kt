/*
 * Runs the client's photo download for an item's i-th photo on the IO dispatcher, passing through
 * its nullable result.
 */
package co.torleria.fe.ui

import co.torleria.fe.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchPhotoBytes(apiClient: ApiClient, item: ShiftReceiveItem, i: Int): ByteArray? =
    withContext(Dispatchers.IO) { apiClient.fetchShiftChangePhoto(item.recId, i) }

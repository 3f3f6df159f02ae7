/*
 * Suspends while the ApiClient fetches a chat image's bytes by URL; the result may be null.
 */
package co.torleria.fe.ui

import co.torleria.fe.api.ApiClient

suspend fun fetchChatImageBytes(client: ApiClient, url: String): ByteArray? = client.fetchChatImage(url)

package co.torleria.fe.api

import io.ktor.client.plugins.onUpload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.encodeURLParameter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * POST /api_fe dengan body form-urlencoded; method selalu POST.
 */
object ApiClient {
    /**
     * POST form-urlencoded ke {baseUrl}/api_fe.
     * Jika koneksi putus/EOF, sekali retry.
     */
    suspend fun call(
        mode: String,
        params: Map<String, String> = emptyMap(),
        onUploadProgress: ((Float) -> Unit)? = null,
        timeoutMs: Long = APP_CONFIG.API_TIMEOUT_MS
    ): ApiResponse = withContext(Dispatchers.IO) {
        // "_mode" goes in first, so it leads the body, but a "_mode" key in params overwrites it.
        val map = mutableMapOf("_mode" to mode)
        map.putAll(params)

        val body = map.entries.joinToString("&") { (k, v) ->
            "${k.encodeURLParameter()}=${v.encodeURLParameter()}"
        }

        val url = "${baseUrl}/api_fe"
        val useNoStoreHints = baseUrl.contains("10.0.2.2") ||
            baseUrl.contains("10.0.3.2") ||
            baseUrl.contains("localhost") ||
            baseUrl.contains("127.0.0.1")

        suspend fun executePost(): ApiResponse {
            val response: HttpResponse = client.request(url) {
                method = HttpMethod.Post
                contentType(ContentType.Application.FormUrlEncoded)
                header("Cache-Control", "no-store")
                header("Connection", "close")
                if (useNoStoreHints) {
                    header("X-Disable-Cache", "1")
                }
                setBody(body)
                timeout { requestTimeoutMillis = timeoutMs }
                if (onUploadProgress != null) {
                    onUpload { bytesSent, contentLength ->
                        val total = contentLength ?: -1L
                        // With an unknown or zero length no progress is reported; e.g. 512 of 2048
                        // bytes gives 0.25.
                        if (total > 0) {
                            onUploadProgress((bytesSent.toFloat() / total.toFloat()))
                        }
                    }
                }
            }
            val text = response.bodyAsText()
            val decoded = Json {
                ignoreUnknownKeys = true
                isLenient = true
            }
            var result: ApiResponse? = runCatching {
                decoded.decodeFromString<ApiResponse>(text)
            }.getOrNull()
            // Fallback: baca manual jika gagal decode atau flag success tampak tidak cocok dengan isi body
            if (result == null || (!result.success && text.contains("true"))) {
                try {
                    val jo = decoded.parseToJsonElement(text).jsonObject
                    // Lookup order is boolean "Success", then boolean "success", then "Success"
                    // equal to 1; if none match, success is false.
                    val success = jo["Success"]?.jsonPrimitive?.booleanOrNull
                        ?: jo["success"]?.jsonPrimitive?.booleanOrNull
                        ?: (jo["Success"]?.jsonPrimitive?.intOrNull == 1)
                    val message = jo["Message"]?.jsonPrimitive?.contentOrNull
                        ?: jo["message"]?.jsonPrimitive?.contentOrNull
                        ?: ""
                    val data = jo["Data"] ?: jo["data"] ?: JsonObject(emptyMap())
                    result = ApiResponse(success = success, message = message, data = data)
                } catch (_: Throwable) {
                }
            }
            // A body that cannot be read returns a failure response rather than throwing.
            return result ?: ApiResponse(success = false, message = "Respons server tidak valid")
        }

        try {
            return@withContext executePost()
        } catch (first: Exception) {
            // Only errors whose message mentions an unexpected end of stream or a connection reset
            // get a retry; any other error is rethrown at once with a friendly message and the
            // original error as its cause.
            val msgLower = (first.message ?: first.toString()).lowercase()
            val eofOrReset = msgLower.contains("unexpected end of stream") ||
                msgLower.contains("connection reset")
            if (!eofOrReset) {
                throw Exception(first.toFriendlyMessage(), first)
            }
        }

        // The second attempt sends the whole POST again, so the server may run the same mode twice
        // and the upload progress starts again from zero. If it fails too, that error is wrapped
        // the same way.
        runCatching { executePost() }.getOrElse { e ->
            throw Exception(e.toFriendlyMessage(), e)
        }
    }
}

/*
 * Wraps each server operation as a form-urlencoded POST to {baseUrl}/api_fe, where the "_mode"
 * field picks the operation. The typed wrapper methods build their fields with params() and pass
 * them to call(). call() encodes the body and sends it on the IO dispatcher through one shared
 * HttpClient. It then decodes an ApiResponse, falling back to reading the JSON by hand, and
 * retries once when the connection ends early or is reset. base64Data() turns a base64 string in
 * Data into bytes, while download() fetches a stored file by plain GET.
 */
package co.torleria.fe.api

import co.torleria.fe.api.ApiClientKt.toFriendlyMessage
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.onUpload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.http.contentType
import io.ktor.http.encodeURLParameter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.io.encoding.Base64

/**
 * Holds the default request timeout used by call(): 30_000 ms, that is 30 seconds.
 */
object APP_CONFIG {
    const val API_TIMEOUT_MS: Long = 30_000
}

/**
 * POST /api_fe dengan body form-urlencoded; method selalu POST.
 */
class ApiClient(val baseUrl: String) {
    // No top-level declarations in this file: its facade name ApiClientKt is the Java class's.
    private companion object {
        /**
         * One HttpClient lives in the companion, so every ApiClient instance and every request
         * share it. HttpTimeout is installed so that the per-request timeout block in executePost
         * can apply.
         */
        val client = HttpClient { install(HttpTimeout) }
    }

    /** The params of a call: null values are left out, the rest sent as text. */
    private fun params(vararg pairs: Pair<String, Any?>): Map<String, String> =
        pairs.filter { it.second != null }.associate { it.first to it.second.toString() }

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
        // The map keeps insertion order, so "_mode" goes out first. A caller's "_mode" key in
        // params would replace it, because putAll overwrites existing keys.
        val map = mutableMapOf("_mode" to mode)
        map.putAll(params)

        // Each key and value is percent-encoded and the pairs are joined with "&". For example,
        // mode "msg" with SYS_CD "A B" gives "_mode=msg&SYS_CD=A%20B". The body is built once and
        // reused by both attempts.
        val body = map.entries.joinToString("&") { (k, v) ->
            "${k.encodeURLParameter()}=${v.encodeURLParameter()}"
        }

        val url = "${baseUrl}/api_fe"
        // A plain substring test on baseUrl. When any of these host strings appears, executePost
        // also sends X-Disable-Cache: 1.
        val useNoStoreHints = baseUrl.contains("10.0.2.2") ||
            baseUrl.contains("10.0.3.2") ||
            baseUrl.contains("localhost") ||
            baseUrl.contains("127.0.0.1")

        // A local function, so the retry below can repeat the identical request with the same url,
        // body and headers.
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
                // Applies per request; with the default timeoutMs the request may run up to 30000
                // ms before timing out.
                timeout { requestTimeoutMillis = timeoutMs }
                if (onUploadProgress != null) {
                    // The upload listener is installed only when the caller gave a callback.
                    onUpload { bytesSent, contentLength ->
                        val total = contentLength ?: -1L
                        // Progress is reported only when the content length is known and positive.
                        // For example, 512 of 2048 bytes reports 0.25. An unknown length becomes
                        // -1, so no progress is reported.
                        if (total > 0) {
                            onUploadProgress((bytesSent.toFloat() / total.toFloat()))
                        }
                    }
                }
            }
            // The body is read as text whatever the HTTP status, so an error page is parsed like
            // any other reply.
            val text = response.bodyAsText()
            // Lenient parsing that ignores unknown keys, so extra or loosely formatted fields
            // don't make decoding fail.
            val decoded = Json {
                ignoreUnknownKeys = true
                isLenient = true
            }
            // A decoding failure gives null here instead of throwing, which sends control into the
            // manual fallback.
            var result: ApiResponse? = runCatching {
                decoded.decodeFromString<ApiResponse>(text)
            }.getOrNull()
            // Fallback: baca manual jika gagal decode atau flag success tampak tidak cocok dengan isi body
            if (result == null || (!result.success && text.contains("true"))) {
                try {
                    val jo = decoded.parseToJsonElement(text).jsonObject
                    // Success is taken from a boolean "Success", then a boolean "success", else
                    // from "Success" being the number 1. For example, {"Success":1} has no boolean
                    // reading, so 1 == 1 gives true; with none of these keys the result is false.
                    val success = jo["Success"]?.jsonPrimitive?.booleanOrNull
                        ?: jo["success"]?.jsonPrimitive?.booleanOrNull
                        ?: (jo["Success"]?.jsonPrimitive?.intOrNull == 1)
                    // A missing message becomes "". A Message that is an object or array makes
                    // jsonPrimitive throw, which the catch below absorbs.
                    val message = jo["Message"]?.jsonPrimitive?.contentOrNull
                        ?: jo["message"]?.jsonPrimitive?.contentOrNull
                        ?: ""
                    // Data defaults to an empty JSON object when neither "Data" nor "data" is
                    // present.
                    val data = jo["Data"] ?: jo["data"] ?: JsonObject(emptyMap())
                    // This replaces any earlier decoded result. If parsing throws, result keeps
                    // its earlier value, which may still be null.
                    result = ApiResponse(success = success, message = message, data = data)
                } catch (_: Throwable) {
                }
            }
            // Always returns a response. Text that yields nothing usable becomes success=false
            // with a fixed message instead of an exception.
            return result ?: ApiResponse(success = false, message = "Respons server tidak valid")
        }

        // First attempt. A successful result returns straight out of withContext, so the retry
        // below runs only after an EOF or reset failure.
        try {
            return@withContext executePost()
        } catch (c: CancellationException) {
            // Cancellation is rethrown untouched, so a cancelled coroutine is neither retried nor
            // wrapped as a server error.
            throw c
        } catch (first: Exception) {
            // The failure is classified by its lowercased message text (or toString when there is
            // no message), not by exception type.
            val msgLower = (first.message ?: first.toString()).lowercase()
            val eofOrReset = msgLower.contains("unexpected end of stream") ||
                msgLower.contains("connection reset")
            if (!eofOrReset) {
                // Any other failure is raised at once with a friendly message, keeping the
                // original as the cause; no retry is made.
                throw Exception(toFriendlyMessage(first), first)
            }
        }

        // The single retry. runCatching also catches CancellationException, which is why it is
        // rethrown before any other failure is wrapped.
        runCatching { executePost() }.getOrElse { e ->
            if (e is CancellationException) throw e
            throw Exception(toFriendlyMessage(e), e)
        }
    }

    /** Data as a base64 string, decoded; null when the call fails or holds none. */
    private suspend fun base64Data(mode: String, params: Map<String, String>): ByteArray? {
        // Any failed call, or a Data that is not a primitive, gives null. Malformed base64 makes
        // Base64.decode throw, and that exception is not caught here.
        val r = call(mode, params)
        val text = if (r.success) (r.data as? JsonPrimitive)?.contentOrNull else null
        return text?.takeIf { it.isNotBlank() }?.let { Base64.decode(it) }
    }

    /** GET of a stored file: a full URL, or a path under the server root. */
    private suspend fun download(ref: String): ByteArray? = withContext(Dispatchers.IO) {
        val url = if (ref.startsWith("http")) ref else "${baseUrl.removeSuffix("/api")}/${ref.trimStart('/')}"
        val response = client.get(url)
        // Non-2xx statuses give null, while network exceptions from get propagate to the caller.
        if (response.status.isSuccess()) response.bodyAsBytes() else null
    }

    suspend fun registerDeviceToken(deviceId: String, token: String) =
        call("register_device_token", params("DEVICE_ID" to deviceId, "FCM_TOKEN" to token))

    /**
     * A null platform leaves PLATFORM out of the body rather than sending the text "null".
     */
    suspend fun deviceStatus(deviceId: String, appVersion: String, platform: String?) =
        call("device_status", params("DEVICE_ID" to deviceId, "APP_VERSION" to appVersion, "PLATFORM" to platform))

    suspend fun reActivate(deviceId: String, appCode: String) =
        call("re_activate", params("DEVICE_ID" to deviceId, "APP_CODE" to appCode))

    suspend fun logReActivate(deviceId: String, appCode: String) =
        call("log_re_activate", params("DEVICE_ID" to deviceId, "APP_CODE" to appCode))

    suspend fun appList() = call("app_list")

    suspend fun msg(sysCd: String, sysModule: String) =
        call("msg", params("SYS_CD" to sysCd, "SYS_MODULE" to sysModule))

    suspend fun para(appCode: String) = call("para", params("APP_CODE" to appCode))

    suspend fun getPersonData(peopleCode: String) =
        call("get_person_data", params("PEOPLE_CODE" to peopleCode))

    /**
     * Null people or branch values are left out; branch is sent under APP_CODE.
     */
    suspend fun kioskSchedule(people: String?, branch: String?, date: String) =
        call("kiosk_schedule", params("PEOPLE_CODE" to people, "APP_CODE" to branch, "DATE" to date))

    suspend fun checkPresence(peopleCode: String, mode: String, appCode: String) =
        call("check_presence", params("PEOPLE_CODE" to peopleCode, "MODE" to mode, "APP_CODE" to appCode))

    /** The reason goes out as ALASAN, whichever name the caller gives it. */
    suspend fun savePresence(
        deviceId: String,
        peopleCode: String,
        mode: String,
        appCode: String,
        alasan: String? = null,
        alasanLembur: String? = null,
    ) = call("save_presence", params(
        "DEVICE_ID" to deviceId, "PEOPLE_CODE" to peopleCode, "MODE" to mode, "APP_CODE" to appCode,
        "ALASAN" to (alasan ?: alasanLembur),
    ))

    suspend fun overtimeStatus(peopleCode: String, appCode: String) =
        call("overtime_status", params("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))

    /**
     * The base64 photo travels inside the form body with no progress callback and the default
     * timeout.
     */
    suspend fun overtimePhotoUpload(peopleCode: String, presenceTime: String, kioskAppCode: String, photoBase64: String) =
        call("overtime_photo_upload", params(
            "PEOPLE_CODE" to peopleCode, "PRESENCE_TIME" to presenceTime, "APP_CODE" to kioskAppCode, "PHOTO" to photoBase64,
        ))

    suspend fun presenceReport(peopleCode: String, appCode: String) =
        call("presence_report", params("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))

    /** Data is the photo as a base64 string. */
    suspend fun presenceGetPhoto(path: String) = call("presence_get_photo", params("PATH" to path))

    suspend fun fetchOvertimePhoto(ref: String): ByteArray? = download(ref)

    suspend fun kioskVectors(appCode: String) = call("kiosk_vectors", params("APP_CODE" to appCode))

    suspend fun kioskNfc(peopleCode: String, appCode: String) =
        call("kiosk_nfc", params("PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode))

    suspend fun vconList(deviceId: String) = call("vcon_list", params("DEVICE_ID" to deviceId))

    suspend fun vconJoin(recId: String, deviceId: String) = call("vcon_join", params("REC_ID" to recId, "DEVICE_ID" to deviceId))

    /**
     * lastRecId is sent as its decimal text, for example 42 becomes "42".
     */
    suspend fun chatList(deviceId: String, appCode: String, lastRecId: Long) =
        call("chat_list", params("DEVICE_ID" to deviceId, "APP_CODE" to appCode, "LAST_REC_ID" to lastRecId))

    suspend fun chatSend(deviceId: String, appCode: String, displayName: String, message: String, type: String? = null) =
        call("chat_send", params(
            "DEVICE_ID" to deviceId, "APP_CODE" to appCode, "DISPLAY_NAME" to displayName, "MESSAGE" to message, "TYPE" to type,
        ))

    suspend fun chatUploadImage(appCode: String, base64: String, ext: String) =
        call("chat_upload_image", params("APP_CODE" to appCode, "IMAGE" to base64, "EXT" to ext))

    suspend fun fetchChatImage(url: String): ByteArray? = download(url)

    suspend fun loadImage(url: String): ByteArray? = download(url)

    suspend fun linkedCreateQr() = call("linked_create_qr")

    suspend fun linkedCheckStatus(token: String) = call("linked_check_status", params("SESSION_TOKEN" to token))

    suspend fun linkedAuthorize(token: String, deviceId: String, peopleCode: String, appCode: String) =
        call("linked_authorize", params(
            "SESSION_TOKEN" to token, "DEVICE_ID" to deviceId, "PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode,
        ))

    suspend fun linkedDisconnect(peopleCode: String) = call("linked_disconnect", params("PEOPLE_CODE" to peopleCode))

    /**
     * onProgress becomes call()'s upload callback, so the photo upload reports fractions from 0 to
     * 1 when the length is known.
     */
    suspend fun createReport(
        peopleCode: String,
        appCode: String,
        text: String,
        reportDate: String,
        startTime: String,
        endTime: String,
        photoB64: String,
        onProgress: (Float) -> Unit,
    ) = call("create_report", params(
        "PEOPLE_CODE" to peopleCode, "APP_CODE" to appCode, "TEXT" to text, "REPORT_DATE" to reportDate,
        "START_TIME" to startTime, "END_TIME" to endTime, "PHOTO" to photoB64,
    ), onProgress)

    /**
     * The Int fields go out as decimal text; a null photo leaves PHOTO out of the body.
     */
    suspend fun submitShiftChange(
        peopleCode: String,
        inPerson: String,
        postCondition: Int,
        othersNote: String,
        importantMatter: String,
        messageToNext: String,
        appCode: String,
        locationCode: String,
        toolsJson: String,
        postClean: Int,
        shiftDate: String,
        docJson: String,
        photo: String?,
    ) = call("shift_change_submit", params(
        "PEOPLE_CODE" to peopleCode, "IN_PERSON" to inPerson, "POST_CONDITION" to postCondition,
        "OTHERS_NOTE" to othersNote, "IMPORTANT_MATTER" to importantMatter, "MESSAGE_TO_NEXT" to messageToNext,
        "APP_CODE" to appCode, "LOCATION_CODE" to locationCode, "TOOLS" to toolsJson, "POST_CLEAN" to postClean,
        "SHIFT_DATE" to shiftDate, "DOC_JSON" to docJson, "PHOTO" to photo,
    ))

    suspend fun confirmShiftChangeReceived(recId: String, peopleCode: String, postCondition: Int, notes: String, toolsJson: String) =
        call("shift_change_confirm", params(
            "REC_ID" to recId, "PEOPLE_CODE" to peopleCode, "POST_CONDITION" to postCondition, "NOTES" to notes, "TOOLS" to toolsJson,
        ))

    /**
     * The index is sent as text, and the base64 Data is decoded into image bytes, or null.
     */
    suspend fun fetchShiftChangePhoto(recId: String, index: Int) =
        base64Data("shift_change_photo", params("REC_ID" to recId, "INDEX" to index))

    suspend fun fetchLeaveSignature(recId: String) = base64Data("leave_signature", params("REC_ID" to recId))

    suspend fun fetchIjinSignature(recId: String) = base64Data("ijin_signature", params("REC_ID" to recId))

    suspend fun fetchPatrolPhoto(recId: String) = base64Data("patrol_photo", params("REC_ID" to recId))

    suspend fun fetchPhotoBytes(appCode: String, peopleCode: String) =
        base64Data("person_photo", params("APP_CODE" to appCode, "PEOPLE_CODE" to peopleCode))

    /** The two call forms: menu/menuName/... (queue) and screenName/appCode/... (presence report). */
    suspend fun logView(
        menu: String? = null,
        menuName: String? = null,
        screenName: String? = null,
        appCode: String? = null,
        peopleCode: String? = null,
        peopleName: String? = null,
        description: String? = null,
        isError: Boolean = false,
        errorLogs: String? = null,
        errorMsg: String? = null,
        apiResponse: String? = null,
        rawApiEndpoint: String? = null,
        fullRequest: String? = null,
        rawParams: String? = null,
        deviceId: String? = null,
    ) = call("log_view", params(
        "MENU" to (menu ?: screenName), "MENU_NAME" to (menuName ?: appCode), "PEOPLE_CODE" to peopleCode,
        "PEOPLE_NAME" to peopleName, "DESCRIPTION" to description, "IS_ERROR" to if (isError) "1" else "0",
        "ERROR_LOGS" to (errorLogs ?: errorMsg), "API_RESPONSE" to (apiResponse ?: rawApiEndpoint),
        "FULL_REQUEST" to (fullRequest ?: rawParams), "DEVICE_ID" to deviceId,
    ))

    /**
     * The month is sent as given under YYYYMM; a null peopleName or deviceId leaves that field
     * out.
     */
    suspend fun logSlipView(appCode: String, peopleCode: String, peopleName: String?, yyyyMm: String, status: String, deviceId: String?) =
        call("slip_view", params(
            "APP_CODE" to appCode, "PEOPLE_CODE" to peopleCode, "PEOPLE_NAME" to peopleName, "YYYYMM" to yyyyMm,
            "STATUS" to status, "DEVICE_ID" to deviceId,
        ))

    /** An error log row (mode_error_log, as the crash handler sends). */
    suspend fun logSlipError(
        appCode: String,
        peopleCode: String,
        peopleName: String?,
        errorMessage: String,
        errorSource: String,
        stackTrace: String,
        deviceId: String? = null,
        module: String = "SLIP_GAJI",
    ) = call("mode_error_log", params(
        "_act" to "insert", "MODULE" to module, "ENDPOINT" to errorSource, "ERROR_MESSAGE" to errorMessage,
        "PAYLOAD" to stackTrace, "DEVICE_INFO" to deviceId, "_appcode" to appCode, "PEOPLE_CODE" to peopleCode,
        "PEOPLE_NAME" to peopleName,
    ))
}

package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import co.torleria.fe.GeoLocation
import co.torleria.fe.PatrolPhotoMeta
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.decodeImage
import co.torleria.fe.applyPatrolPhotoWatermark
import co.torleria.fe.getCurrentTimeMillis
import co.torleria.fe.resizePhoto
import co.torleria.fe.savePatrolPhoto
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns raw camera bytes into a saved, watermarked photo and publishes the result into the given
 * states. processingPhoto is cleared on success, failure and cancellation.
 */
internal suspend fun capturePhotoProcess(
    bytes: ByteArray,
    loc: GeoLocation?,
    peopleName: String,
    point: PatrolPoint?,
    effectiveRadius: Double,
    utcOffset: Int?,
    appCode: String,
    peopleCode: String,
    measuredLocation: MutableState<GeoLocation?>,
    photoBitmap: MutableState<ImageBitmap?>,
    photoPath: MutableState<String?>,
    photoBytes: MutableState<ByteArray?>,
    message: MutableState<String>,
    apiClient: ApiClient,
    processingPhoto: MutableState<Boolean>
) {
    // Resize + watermark + JPEG encode + decode-for-preview, run off the main thread.
    try {
        val processed = withContext(Dispatchers.Default) {
            val resized = resizePhoto(bytes)
            val watermarked = applyPatrolPhotoWatermark(
                resized,
                PatrolPhotoMeta(
                    latitude = loc?.latitude,
                    longitude = loc?.longitude,
                    peopleName = peopleName,
                    captureTime = getCurrentTimeMillis(),
                    locationName = point?.name ?: "",
                    locationAddress = point?.location ?: "",
                    pointLatitude = point?.latitude,
                    pointLongitude = point?.longitude,
                    pointRadius = effectiveRadius,
                    measuredLatitude = measuredLocation.value?.latitude,
                    measuredLongitude = measuredLocation.value?.longitude,
                    utcOffsetHours = utcOffset
                )
            )
            val filePath = savePatrolPhoto(watermarked, "${appCode}_${peopleCode}_${genid()}")
            val fromBytes = decodeImage(watermarked)
            Triple(filePath, fromBytes, watermarked)
        }
        // These writes run after withContext returns, back on the caller's context, so UI state is
        // never set from the Default pool.
        photoBitmap.value = processed.second
        photoPath.value = processed.first
        photoBytes.value = processed.third
        // An empty encoded result counts as a failure, even though the three states above are
        // already assigned.
        if (processed.third.isEmpty()) {
            message.value = "Foto gagal diproses. Coba ambil ulang."
        }
    } catch (e: Throwable) {
        message.value = "Foto gagal diproses (${e.message ?: "memori tidak cukup"}). Coba ambil ulang."
        // A failing error report is swallowed here so it cannot replace the original failure.
        runCatching {
            apiClient.logSlipError(
                appCode = appCode,
                peopleCode = peopleCode,
                peopleName = peopleName,
                errorMessage = "Patrol photo processing failed: ${e.javaClass.simpleName}: ${e.message}",
                errorSource = "patrol_check_photo",
                stackTrace = e.stackTraceToString(),
                module = "PATROL_CHECK"
            )
        }
    } finally {
        processingPhoto.value = false
    }
}

/**
 * Resizes again to 1024 before encoding. Base64 adds about a third, so 3000 bytes become 4000
 * characters.
 */
@OptIn(ExperimentalEncodingApi::class)
internal fun encodePhotoBase64(photoToSend: ByteArray): String = Base64.encode(resizePhoto(photoToSend, 1024))

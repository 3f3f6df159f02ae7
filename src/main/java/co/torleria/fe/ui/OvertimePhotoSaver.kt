/*
 * Wraps saveOvertimePhoto so that any Throwable, including Errors, becomes a null result for
 * callers.
 */
package co.torleria.fe.ui

import co.torleria.fe.saveOvertimePhoto

internal fun saveOvertimePhotoOrNull(
    watermarked: ByteArray,
    fileName: String,
): String? {
    // Returns null if saving fails.
    return try {
        saveOvertimePhoto(watermarked, fileName)
    } catch (_: Throwable) {
        null
    }
}

package co.torleria.fe.ui

import co.torleria.fe.resizeAndSquarePhoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resize + persegikan foto lembur di thread latar (foto bisa besar).
 */
suspend fun resizeOvertimePhoto(bytes: ByteArray): ByteArray =
    withContext(Dispatchers.IO) { resizeAndSquarePhoto(bytes) }

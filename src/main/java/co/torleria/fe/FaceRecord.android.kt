package co.torleria.fe

import android.content.Context
import android.graphics.BitmapFactory

/**
 * The face vector of a photo: the JPEG is decoded, FaceEmbedder embeds it and FaceJsonBuilder writes
 * the {"v":[...]} JSON. A missing photo, an unreadable one or a model that can't load gives an error.
 */
fun handleFaceRecord(context: Context, jpeg: ByteArray?): FaceRecordResult {
    if (jpeg == null) return FaceRecordResult(error = "Foto wajah belum diambil.")
    val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        ?: return FaceRecordResult(error = "Foto gagal dibaca. Coba ambil ulang.")
    val vector = FaceEmbedder.INSTANCE.embed(bitmap, context)
        ?: return FaceRecordResult(error = "Model wajah gagal dimuat.")
    return FaceRecordResult(json = FaceJsonBuilder.INSTANCE.build(vector))
}

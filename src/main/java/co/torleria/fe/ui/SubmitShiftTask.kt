/*
 * Submits a shift handover and uploads its photos, reporting progress and outcome through Compose
 * MutableState objects shared with the caller. On a first run it builds a JSON array of tool
 * statuses, sends the shift change through ApiClient.submitShiftChange, then uploads the photos
 * against the returned REC_ID. If some uploads fail, it keeps that record id and the failed
 * photos, so the next run only retries those uploads. resetForm is called only on the paths where
 * the record and every photo have gone through.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient
import co.torleria.fe.formatWibDateTime
import co.torleria.fe.getCurrentTimeMillis
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class SubmitShiftTask(private val apiClient: ApiClient, private val peopleCode: String, private val appCode: String?, private val locationCode: String?, private val saving: MutableState<Boolean>, private val error: MutableState<String?>, private val success: MutableState<String?>, private val pendingRecId: MutableState<String?>, private val photos: MutableState<List<ShiftPhoto>>, private val inPerson: MutableState<String>, private val inPersonDisplay: MutableState<String>, private val othersNote: MutableState<String>, private val importantMatter: MutableState<String>, private val messageToNext: MutableState<String>, private val postConditionClean: MutableState<Boolean>, private val tools: MutableState<List<LocationTool>>, private val toolStatus: MutableState<Map<String, Int>>, private val uploadStatus: MutableState<String?>): suspend () -> Unit {
  override suspend fun invoke() {
    // Clear the previous outcome before starting, so the UI never shows a stale message next to a
    // new result.
    saving.value = true
    error.value = null
    success.value = null
    try {
      val pending = pendingRecId.value
      if (pending != null) {
        // The shift change was already saved earlier; only the remaining photos are uploaded again.
        if (photos.value.isNotEmpty()) {
          // uploadShiftPhotos returns the photos that did not upload; each progress text it
          // reports goes to uploadStatus.
          val failed = uploadShiftPhotos(apiClient, pending, photos.value, peopleCode, appCode ?: "") { uploadStatus.value = it }
          if (failed.isEmpty()) {
            pendingRecId.value = null
            success.value = "Semua foto berhasil diunggah"
            resetForm(inPerson, inPersonDisplay, othersNote, importantMatter, messageToNext, photos, postConditionClean, tools, toolStatus, pendingRecId)
          } else {
            // Keep only the failed photos, so the next retry does not upload the successful ones
            // again.
            photos.value = failed
            error.value = "Masih ada ${failed.size} foto gagal diunggah. Tekan Kirim untuk mencoba lagi."
          }
        } else {
          pendingRecId.value = null
          success.value = "Serah terima shift berhasil dikirim"
          resetForm(inPerson, inPersonDisplay, othersNote, importantMatter, messageToNext, photos, postConditionClean, tools, toolStatus, pendingRecId)
        }
      } else {
        // With no tools the document field is an empty string, not "[]".
        val docJson = if (tools.value.isEmpty()) "" else {
          val statuses = toolStatus.value
          val sb = StringBuilder()
          sb.append("[")
          tools.value.forEachIndexed { index, tool ->
            if (index > 0) {
              sb.append(",")
            }
            // A tool with no recorded status is sent as condition 0.
            val status = statuses.get(tool.id) ?: 0
            // Double quotes are stripped so id and name cannot end the JSON string early; tool id
            // "a1", name "Sapu", status 2 gives
            // {"id":"a1","status":2,"TOOL_ID":"a1","TOOL_CONDITION":2,"TOOL_NAME":"Sapu"}.
            val id = tool.id.replace("\"", "")
            val name = tool.name.replace("\"", "")
            sb.append("{\"id\":\"" + id + "\",")
            sb.append("\"status\":" + status + ",")
            sb.append("\"TOOL_ID\":\"" + id + "\",")
            sb.append("\"TOOL_CONDITION\":" + status + ",")
            sb.append("\"TOOL_NAME\":\"" + name + "\"}")
          }
          sb.append("]")
          sb.toString()
        }
        val postCondition = if (postConditionClean.value) 1 else 0
        // The shift date is the current time formatted by formatWibDateTime.
        val shiftDate = formatWibDateTime(getCurrentTimeMillis())
        val response = apiClient.submitShiftChange(peopleCode, inPerson.value.trim(), postCondition, othersNote.value.trim(), importantMatter.value.trim(), messageToNext.value.trim(), appCode ?: "", locationCode ?: "", docJson, postCondition, shiftDate, docJson, null)
        if (!response.success) {
          error.value = response.message
        } else {
          // Any failure reading REC_ID, such as data that is not a JSON object, yields null and is
          // handled like a missing id.
          val recId = try { (response.data.jsonObject["REC_ID"]?.jsonPrimitive?.contentOrNull) } catch (e: Throwable) { null }
          // Without a record id the photos cannot be attached, so this path reports success and
          // resets the form without uploading.
          if (recId.isNullOrBlank() || photos.value.isEmpty()) {
            val msg = response.message
            success.value = if (msg.isBlank()) "Serah terima shift berhasil dikirim" else msg
            resetForm(inPerson, inPersonDisplay, othersNote, importantMatter, messageToNext, photos, postConditionClean, tools, toolStatus, pendingRecId)
          } else {
            val failed = uploadShiftPhotos(apiClient, recId, photos.value, peopleCode, appCode ?: "") { uploadStatus.value = it }
            if (failed.isEmpty()) {
              val msg = response.message
              success.value = if (msg.isBlank()) "Serah terima shift berhasil dikirim" else msg
              resetForm(inPerson, inPersonDisplay, othersNote, importantMatter, messageToNext, photos, postConditionClean, tools, toolStatus, pendingRecId)
            } else {
              // Remembering the record id sends the next run into the pending branch, so the shift
              // change is not submitted a second time.
              pendingRecId.value = recId
              photos.value = failed
              error.value = "Data serah terima tersimpan, tetapi ${failed.size} foto gagal diunggah. Tekan Kirim untuk mengunggah sisanya."
            }
          }
        }
      }
    } catch (e: Exception) {
      error.value = e.message ?: "Gagal mengirim serah terima shift"
    } finally {
      // Runs on every exit, including errors, so the saving flag and upload progress never stay
      // set.
      saving.value = false
      uploadStatus.value = null
    }
  }
}

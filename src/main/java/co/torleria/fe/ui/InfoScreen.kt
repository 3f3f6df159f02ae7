/*
 * Shows an employee's profile tab. The person record, photo, document images, video-conference
 * list and FAQ each live in a remembered state, each filled by its own LaunchedEffect, and all are
 * drawn in one LazyColumn. Profile fields are driven by INFO_FIELDS: every index owns one
 * MutableState in edits, which the read-only rows display and the edit form changes. Saving hands
 * all 26 edit states to saveUserInfo by position; once editing is switched off through its
 * callback, the reload counter is bumped so the profile effect fetches again. Opening chat
 * replaces the whole tab until the chat's close callback runs.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.torleria.fe.VConCard
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.OptionItem
import co.torleria.fe.api.PersonInfo
import co.torleria.fe.api.PersonInfoKt.parsePersonInfo
import co.torleria.fe.api.VConItem
import co.torleria.fe.loadPersonInfo
import co.torleria.fe.loadPhotoBitmap
import co.torleria.fe.openViaOpenUrlActivity
import co.torleria.fe.savePersonInfo
import co.torleria.fe.ui.InfoScreen_androidKt.showDatePicker
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Decoder for video-conference rows. ignoreUnknownKeys lets rows carry extra server keys without
 * failing; a row that still cannot be decoded throws, and the runCatching around it leaves the
 * list unchanged.
 */
private val vconJson = Json { ignoreUnknownKeys = true }

/** The editable profile fields in saveUserInfo's order: label and the PersonInfo value each starts from. */
private val INFO_FIELDS: List<Pair<String, (PersonInfo) -> Any?>> = listOf(
    "Nama" to { it.peopleName }, "Tempat Lahir" to { it.tempatLahir }, "Tanggal Lahir" to { it.tanggalLahir },
    "Agama" to { it.agamaCode }, "Gol. Darah" to { it.golonganDarah }, "No. HP" to { it.noHp }, "Email" to { it.email },
    "Status" to { it.status }, "Jumlah Anak" to { it.jumlahAnak }, "Nama Pasangan" to { it.namaPasangan },
    "No. NPWP" to { it.noNpwp }, "No. BPJS TK" to { it.noBpjsTk }, "No. BPJS Kes" to { it.noBpjsKes },
    "Alamat KTP" to { it.alamat }, "Alamat Domisili" to { it.alamatDomisili }, "No. KTP" to { it.noKtp },
    "RT" to { it.rt }, "RW" to { it.rw }, "No. KTA" to { it.ktaNomor }, "No. Sertifikat" to { it.noSertifikat },
    "Berlaku s/d" to { it.ktaBerlaku }, "No. Registrasi" to { it.regNumber }, "Kelurahan" to { it.kelurahan },
    "Bank" to { it.namaBank }, "No. Rekening" to { it.noRekening }, "Kode Pos" to { it.kodePos },
)
/**
 * Indices into INFO_FIELDS (and edits) of the fields that get a date picker or a dropdown instead
 * of a text box. Inserting a field in INFO_FIELDS shifts these and also the e[0]..e[25] arguments
 * passed to saveUserInfo.
 */
private const val F_BIRTH_DATE = 2
private const val F_AGAMA = 3
private const val F_STATUS = 7
private const val F_VALID_UNTIL = 20

/**
 * Tab Info: profil karyawan dari get_person_data (ubah dan simpan lewat fe_person_update_save bila
 * admin mengizinkan), daftar Video Conference dengan tombol gabung, FAQ, dan chat dengan admin.
 */
@OptIn(ExperimentalEncodingApi::class)
@Composable
fun InfoScreen(
    apiClient: ApiClient,
    deviceId: String,
    appCode: String,
    peopleCode: String,
    displayName: String,
    openChat: Boolean = false,
) {
    // Seeded from openChat only on first composition, so later changes of the parameter are
    // ignored. Because of the early return, none of the states below are composed while chat
    // shows; they start afresh and the effects run again once chat closes.
    val chatOpen = remember { mutableStateOf(openChat) }
    if (chatOpen.value) {
        ChatScreen(apiClient, deviceId, appCode, displayName) { chatOpen.value = false }
        return
    }
    val scope = rememberCoroutineScope()
    // Starts from loadPersonInfo's value for peopleCode, which may be null. The first effect
    // replaces it after a successful fetch, and the remember key resets it when peopleCode
    // changes.
    val info = remember(peopleCode) { mutableStateOf(loadPersonInfo(peopleCode)) }
    val photo = remember { mutableStateOf<ImageBitmap?>(null) }
    val docs = remember { mutableStateOf<Map<String, ImageBitmap>>(emptyMap()) }
    val vcons = remember { mutableStateOf<List<VConItem>>(emptyList()) }
    val faqs = remember { mutableStateOf<List<Faq>>(emptyList()) }
    val editing = remember { mutableStateOf(false) }
    // One string state per INFO_FIELDS entry, seeded with toString of the field value, or "" when
    // the value or info is null. It is keyed on info.value, so a newly fetched record rebuilds the
    // list and drops unsaved typing.
    val edits = remember(info.value) { INFO_FIELDS.map { (_, get) -> mutableStateOf(info.value?.let(get)?.toString() ?: "") } }
    val newPhoto = remember { mutableStateOf<ByteArray?>(null) }
    val saveSuccessMsg = remember { mutableStateOf("") }
    val saveError = remember { mutableStateOf("") }
    val submitting = remember { mutableStateOf(false) }
    // Only a counter: incrementing it restarts the profile effect, which refetches.
    val reload = remember { mutableStateOf(0) }
    // A null result, when nothing is picked, keeps any earlier pick.
    val pickPhoto = rememberReportPhotoPicker { bytes -> if (bytes != null) newPhoto.value = bytes }

    // Any failure of the call or of parsing is swallowed, so the cached record stays on screen,
    // and an unsuccessful or unparsable answer changes nothing. The record is stored with
    // savePersonInfo before the photo and document images load.
    LaunchedEffect(peopleCode, reload.value) {
        runCatching {
            val res = apiClient.getPersonData(peopleCode)
            val p = if (res.success) parsePersonInfo(res.data) else null
            if (p != null) {
                info.value = p
                savePersonInfo(peopleCode, p)
                photo.value = loadPhotoBitmap(peopleCode, apiClient, appCode, mutableStateOf(p.fotoUrl ?: ""))
                docs.value = loadUserInfoImages(p.fotoDocUrls, apiClient)
            }
        }
    }
    // Keyed on deviceId only. A failed or unsuccessful call leaves the list as it was, and nothing
    // retries it.
    LaunchedEffect(deviceId) {
        runCatching {
            val res = apiClient.vconList(deviceId)
            if (res.success) vcons.value = res.data.jsonArray.map { vconJson.decodeFromJsonElement(VConItem.serializer(), it) }
        }
    }
    LaunchedEffect(appCode) {
        runCatching {
            val res = apiClient.call("faq_list", mapOf("APP_CODE" to appCode))
            // Each FAQ field is read as a string, with "" for a missing or null key.
            if (res.success) faqs.value = res.data.jsonArray.map { e ->
                fun s(k: String) = e.jsonObject[k]?.jsonPrimitive?.contentOrNull ?: ""
                Faq(s("moduleCode"), s("category"), s("question"), s("answer"), s("appCode"))
            }
        }
    }

    // Rows appear in this order: video-conference cards, the profile header, then either the edit
    // form or the read-only rows with document images, then the FAQ.
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
        // The key prefixes keep these keys apart from the doc_ keys below, since LazyColumn keys
        // must be unique across the whole list.
        items(vcons.value, key = { "vcon_" + it.recId }) { v ->
            VConCard(v) { openViaOpenUrlActivity(v.roomUrl, v.recId, deviceId, apiClient.baseUrl) }
        }
        item {
            Row(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
                photo.value?.let { Image(it, "Foto", Modifier.size(72.dp).clip(CircleShape), contentScale = ContentScale.Crop) }
                Column(Modifier.padding(start = 12.dp).weight(1f)) {
                    Text(info.value?.peopleName ?: displayName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    // Joins only the non-null parts. For example, jabatan and lokasi set with
                    // customer null give "jabatan · lokasi"; all three null give an empty line.
                    Text(listOfNotNull(info.value?.jabatan, info.value?.lokasi, info.value?.customer).joinToString(" · "))
                }
            }
            if (saveSuccessMsg.value.isNotBlank()) Text(saveSuccessMsg.value, color = MaterialTheme.colorScheme.primary)
            if (saveError.value.isNotBlank()) Text(saveError.value, color = MaterialTheme.colorScheme.error)
            Row {
                OutlinedButton(onClick = { chatOpen.value = true }) { Text("Chat dengan Admin") }
                // The edit button needs the server's allowPersonUpdate flag. Pressing it clears
                // messages left from an earlier save.
                if (info.value?.allowPersonUpdate == true && !editing.value) {
                    TextButton(onClick = { saveSuccessMsg.value = ""; saveError.value = ""; editing.value = true }) { Text("Ubah Data") }
                }
            }
        }
        // A snapshot used by both branches. The Cancel and Simpan lambdas capture it, so they
        // restore from, and save against, the record shown when this item was composed.
        val p = info.value
        if (p != null && editing.value) {
            item {
                OutlinedButton(onClick = pickPhoto) { Text(if (newPhoto.value != null) "Foto dipilih" else "Ganti Foto") }
                // The widget is chosen by position, not by label. All four special indices write
                // into the same edits state that a text box would.
                INFO_FIELDS.forEachIndexed { i, (label, _) ->
                    when (i) {
                        // Stores the chosen option's code, not its name; the read-only view maps
                        // it back for display.
                        F_AGAMA -> optionDropdownMenu(label, edits[i], p.religions)
                        F_STATUS -> optionDropdownMenu(label, edits[i], p.statuses)
                        F_BIRTH_DATE, F_VALID_UNTIL -> dateField(label, edits[i])
                        else -> OutlinedTextField(edits[i].value, { edits[i].value = it }, Modifier.fillMaxWidth(), label = { Text(label) })
                    }
                }
                Row(Modifier.padding(vertical = 8.dp)) {
                    // Cancel rebuilds every edit from p the same way edits was seeded, so the
                    // read-only rows show the saved values again.
                    TextButton(onClick = {
                        edits.forEachIndexed { i, s -> s.value = INFO_FIELDS[i].second(p)?.toString() ?: "" }
                        editing.value = false
                    }) { Text("Batal") }
                    // submitting is set here and handed to saveUserInfo; this screen itself never
                    // sets it back to false.
                    Button(enabled = !submitting.value, onClick = {
                        submitting.value = true
                        saveSuccessMsg.value = ""
                        saveError.value = ""
                        scope.launch {
                            val e = edits
                            // The arguments are positional: the picked photo as standard Base64
                            // text (or null when none was picked), six nulls, and then the edits
                            // in INFO_FIELDS order, which must match saveUserInfo's parameter
                            // order.
                            saveUserInfo(p, appCode, newPhoto.value?.let { Base64.encode(it) }, null, null, null, null, null, null,
                                apiClient, { editing.value = it }, e[0], e[1], e[2], e[3], e[4], e[5], e[6], e[7], e[8], e[9],
                                e[10], e[11], e[12], e[13], e[14], e[15], e[16], e[17], e[18], e[19], e[20], e[21], e[22], e[23],
                                e[24], e[25], saveSuccessMsg, saveError, submitting)
                            // Reached after saveUserInfo returns. Only if it has turned editing
                            // off through the callback is the picked photo dropped and the profile
                            // fetched again.
                            if (!editing.value) { newPhoto.value = null; reload.value++ }
                        }
                    }) { Text("Simpan") }
                }
            }
        } else if (p != null) {
            // Read-only rows show edits, not p directly; they mirror p after Cancel or after a
            // rebuild of edits.
            items(INFO_FIELDS.size) { i ->
                val raw = edits[i].value
                val shown = when (i) {
                    // Agama shows the record's agama text whenever it is present, whatever code is
                    // stored. Status looks its code up in p.statuses: a raw "2" with an option of
                    // code "2" shows that option's name, and an unknown code shows as it is.
                    F_AGAMA -> p.agama ?: raw
                    F_STATUS -> p.statuses.firstOrNull { it.code == raw }?.name ?: raw
                    else -> raw
                }
                Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
                    Text(INFO_FIELDS[i].first, Modifier.weight(0.4f), style = MaterialTheme.typography.bodySmall)
                    // Blank values appear as "-".
                    Text(shown.ifBlank { "-" }, Modifier.weight(0.6f))
                }
            }
            // One block per document image, labelled by its map key in upper case; these blocks
            // are shown only outside edit mode.
            items(docs.value.entries.toList(), key = { "doc_" + it.key }) { (type, bmp) ->
                Column(Modifier.padding(vertical = 4.dp)) {
                    Text(type.uppercase(), style = MaterialTheme.typography.labelSmall)
                    Image(bmp, type, Modifier.fillMaxWidth().padding(top = 2.dp), contentScale = ContentScale.FillWidth)
                }
            }
        }
        // The heading appears only when there are FAQs; the FAQ items follow it without keys.
        if (faqs.value.isNotEmpty()) item { Text("FAQ", Modifier.padding(top = 16.dp), fontWeight = FontWeight.Bold) }
        items(faqs.value) { FaqItem(it) }
    }
}

/** A read-only field that opens the date picker (yyyy-MM-dd) when tapped. */
@Composable
private fun dateField(label: String, state: MutableState<String>) {
    // The text field is disabled, so it takes no typing and the tap falls through to the Box's
    // clickable, which opens the picker.
    val picking = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth().clickable { picking.value = true }) {
        OutlinedTextField(state.value, {}, Modifier.fillMaxWidth(), enabled = false, label = { Text(label) })
    }
    // The picker stays requested while picking is true; choosing a date stores it in state and
    // clears picking.
    if (picking.value) showDatePicker(state.value, { state.value = it; picking.value = false }, currentComposer, 0)
}

/** A field that picks one [OptionItem]; [selected] holds its code. */
@Composable
private fun optionDropdownMenu(label: String, selected: MutableState<String>, options: List<OptionItem>) {
    // The button label shows the name of the option whose code equals the selection, else the raw
    // code, else "-" when the selection is blank. Choosing an item stores its code and closes the
    // menu.
    val open = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth()) {
        OutlinedButton(onClick = { open.value = true }, Modifier.fillMaxWidth()) {
            Text("$label: " + (options.firstOrNull { it.code == selected.value }?.name ?: selected.value.ifBlank { "-" }))
        }
        DropdownMenu(open.value, { open.value = false }) {
            options.forEach { o -> DropdownMenuItem({ Text(o.name) }, { selected.value = o.code; open.value = false }) }
        }
    }
}

/*
 * Builds and caches the overtime letter PDF for one presence report entry. A caller either passes
 * a date, which is looked up in the presence report, or passes an entry directly. Blank letter
 * fields are then filled from the person data and para endpoints. A content hash over the entry
 * and these fields is checked against the PDF cache before the two photos are fetched in parallel.
 * The photo bytes are put into the HTML, and the HTML is rendered through a callback that is
 * turned into a suspend call.
 */
package co.torleria.fe

import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.PersonInfoKt.parsePersonInfo
import co.torleria.fe.ui.PresenceReportEntry
import co.torleria.fe.ui.overtimeLetterDate
import co.torleria.fe.ui.overtimeLetterHtml
import co.torleria.fe.ui.parsePresenceReport
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.coroutines.resume

fun buildOvertimeLetterPayload(
    personId: String,
    entry: PresenceReportEntry,
    personName: String?,
    parafrage: String?,
    jabatan: String?,
    content: String?,
    custname: String?,
    locationAddress: String?,
    lemburPhotoBytes: ByteArray?,
    selesaiPhotoBytes: ByteArray?,
): OvertimeLetterPayload {
    // The formatted date only feeds the HTML; the key and file name below use the raw
    // entry.tanggal.
    val tanggal = overtimeLetterDate(entry.tanggal)
    val html = overtimeLetterHtml(
        tanggal,
        entry.lembur,
        entry.selesai,
        entry.jam,
        entry.keperluan,
        custname?.trim().orEmpty(),
        locationAddress?.trim().orEmpty(),
        entry.orderName.orEmpty(),
        entry.orderJob.orEmpty(),
        entry.userName.orEmpty(),
        entry.userJob.orEmpty(),
        entry.knownName.orEmpty(),
        entry.knownJob.orEmpty(),
        personName?.trim().orEmpty(),
        parafrage?.trim().orEmpty(),
        jabatan?.trim().orEmpty(),
        // Foto di-inline sebagai bytes ke HTML.
        lemburPhotoBytes,
        selesaiPhotoBytes,
        entry.ovtResult,
        content?.trim().orEmpty(),
    )
    // The hash gets the untrimmed values while the HTML gets trimmed ones, so a name of "Ana " and
    // one of "Ana" render the same letter under different hashes. Photo bytes are not hashed; only
    // the entry's photo references are.
    return OvertimeLetterPayload(
        key = overtimeLetterKey(personId, entry.tanggal),
        hash = overtimeLetterHash(
            personId, entry,
            personName, parafrage, jabatan, content, custname, locationAddress,
        ),
        html = html,
        fileName = overtimeLetterFileName(entry.tanggal, entry.jam),
        hasBothPhotos = lemburPhotoBytes != null && selesaiPhotoBytes != null,
    )
}

/** Return existing cache path dari hash yang sama, atau render fresh & return. */
suspend fun ensureOvertimePdf(payload: OvertimeLetterPayload): String? {
    // A hit needs both key and hash to match, so changed letter data under the same person and
    // date is rendered again.
    val existing = pdfCachePath(payload.key, payload.hash)
    if (existing != null) return existing
    return renderPdfToCacheAwait(payload.html, payload.key, payload.hash)
}

/**
 * Ambil presence report, cari entry untuk [tanggal], lalu generate Surat Lembur PDF
 * untuk entry tersebut. Return path PDF, atau null bila gagal / entry tidak ada.
 */
suspend fun generateOvertimePdfAfterPresence(
    client: ApiClient,
    personId: String,
    paraId: String,
    tanggal: String,
    customer: String? = null,
    lokasi: String? = null,
    peopleName: String? = null,
    jabatan: String? = null,
    content: String? = null,
): String? {
    // Only the first entry whose raw tanggal string equals the argument is used; later entries for
    // the same date are ignored.
    val presRes = client.presenceReport(personId, paraId)
    if (!presRes.success) return null
    val entry = parsePresenceReport(presRes.data)
        .firstOrNull { it.tanggal == tanggal }
        ?: return null
    return generateOvertimePdfForEntry(
        client = client,
        personId = personId,
        paraId = paraId,
        entry = entry,
        customer = customer,
        lokasi = lokasi,
        peopleName = peopleName,
        jabatan = jabatan,
        content = content
    )
}

suspend fun generateOvertimePdfForEntry(
    client: ApiClient,
    personId: String,
    paraId: String,
    entry: PresenceReportEntry,
    customer: String? = null,
    lokasi: String? = null,
    peopleName: String? = null,
    jabatan: String? = null,
    content: String? = null,
): String? {
    // Entries with zero or negative hours get no letter.
    if (entry.jam <= 0) return null
    // Surat hanya untuk lembur yang sudah selesai (ada lemburFoto DAN selesaiFoto).
    if (entry.lemburFoto.isNullOrBlank() || entry.selesaiFoto.isNullOrBlank()) return null

    // Auto-fill field yang kosong dari data person dan para.
    var peopleNameX = peopleName
    var jabatanX = jabatan
    var contentX = content
    var lokasiX = lokasi
    // A blank customer argument falls back to the entry's locationDesc before any fetch is tried.
    var customerX: String? = customer?.takeIf { it.isNotBlank() } ?: entry.locationDesc
    val parafRaf: String? = paraId

    // One person data call covers all four fields, and it is only made when at least one of them
    // is blank. Fields the caller supplied are never overwritten.
    val needFetch = peopleNameX.isNullOrBlank()
        || jabatanX.isNullOrBlank()
        || lokasiX.isNullOrBlank()
        || customerX.isNullOrBlank()
    if (needFetch) {
        // runCatching turns a failed call or a parse error into "no fill", so the letter still
        // goes ahead with blank fields.
        runCatching {
            val res = client.getPersonData(personId)
            if (res.success) {
                val info = parsePersonInfo(res.data)
                if (peopleNameX.isNullOrBlank()) peopleNameX = info?.peopleName
                if (jabatanX.isNullOrBlank()) jabatanX = info?.jabatan
                if (lokasiX.isNullOrBlank()) lokasiX = info?.lokasi
                if (customerX.isNullOrBlank()) customerX = info?.customer
            }
        }
    }
    // Content is taken from the para endpoint only when the caller gave none and paraId is not
    // blank.
    if (contentX.isNullOrBlank() && !parafRaf.isNullOrBlank()) {
        runCatching {
            val res = client.para(parafRaf)
            if (res.success) {
                // The para data must be a JSON array. The first element whose KEY_FIELD, trimmed
                // and uppercased, equals "CO1" gives KEY_CONTEN. If no element matches, contentX
                // becomes null.
                contentX = res.data.jsonArray
                    .asSequence()
                    .mapNotNull { el ->
                        val o = el.jsonObject
                        val key = o["KEY_FIELD"]?.jsonPrimitive?.contentOrNull?.trim()?.uppercase()
                        if (key == "CO1") o["KEY_CONTEN"]?.jsonPrimitive?.contentOrNull else null
                    }
                    .firstOrNull()
            }
        }
    }

    // personId is passed as parafrage here and again in the payload below, so this hash matches
    // the one stored with the payload.
    val hash = overtimeLetterHash(
        personId, entry,
        peopleNameX, personId, jabatanX, contentX, customerX, lokasiX,
    )
    val key = overtimeLetterKey(personId, entry.tanggal)
    // A cache hit returns before any photo is downloaded.
    if (pdfCachePath(key, hash) != null) return pdfCachePath(key, hash)  // sudah pernah → reuse

    // Fetch foto dulu supaya PDF render dengan foto inline; kedua foto wajib ada.
    val (lemburBytes, selesaiBytes) = loadOvertimePhotos(client, entry)
    if (lemburBytes == null || selesaiBytes == null) return null

    val payload = buildOvertimeLetterPayload(
        personId = personId,
        entry = entry,
        personName = peopleNameX,
        parafrage = personId,
        jabatan = jabatanX,
        content = contentX,
        custname = customerX,
        locationAddress = lokasiX,
        lemburPhotoBytes = lemburBytes,
        selesaiPhotoBytes = selesaiBytes,
    )
    return ensureOvertimePdf(payload)
}

/**
 * Fetch foto lembur awal & selesai secara paralel.
 * Foto yang tidak ada atau gagal di-fetch jadi null.
 */
suspend fun loadOvertimePhotos(
    client: ApiClient,
    entry: PresenceReportEntry,
): Pair<ByteArray?, ByteArray?> = coroutineScope {
    // Both fetches run as children of coroutineScope, so this function returns only after both
    // finish. A blank reference, or a fetch that throws, yields null for that photo alone.
    val mulai = async {
        entry.lemburFoto?.takeIf { it.isNotBlank() }?.let {
            runCatching { client.fetchOvertimePhoto(it) }.getOrNull()
        }
    }
    val selesai = async {
        entry.selesaiFoto?.takeIf { it.isNotBlank() }?.let {
            runCatching { client.fetchOvertimePhoto(it) }.getOrNull()
        }
    }
    // The pair keeps its order: first the start photo, then the finish photo.
    mulai.await() to selesai.await()
}

/** Nama file surat lembur: `Lembur_<tanggal>_<jam>jam.pdf`, karakter tak aman diganti `_`. */
fun overtimeLetterFileName(tanggal: String, jam: Int): String =
    "Lembur_${tanggal}_${jam}jam.pdf"
        .replace(Regex("[^A-Za-z0-9._-]"), "_")

/**
 * Hash deterministic untuk 1 (entry + meta) — dipakai sebagai cache key PDF.
 */
fun overtimeLetterHash(
    personId: String,
    entry: PresenceReportEntry,
    personName: String?,
    parafrage: String?,
    jabatan: String?,
    content: String?,
    custname: String?,
    locationAddress: String?,
): String {
    val sb = StringBuilder()
    fun add(v: Any?) { sb.append(v?.toString() ?: ""); sb.append('\u0001') }
    // Changing this tag changes every hash, so all earlier cache entries stop matching.
    add("v1")
    add(personId)
    add(entry.tanggal)
    add(entry.lembur)
    add(entry.selesai)
    add(entry.jam)
    add(entry.keperluan)
    add(entry.ovtResult)
    add(entry.lemburFoto)
    add(entry.selesaiFoto)
    add(entry.orderName)
    add(entry.orderJob)
    add(entry.userName)
    add(entry.userJob)
    add(entry.knownName)
    add(entry.knownJob)
    add(entry.locationDesc)
    add(personName)
    add(parafrage)
    add(jabatan)
    add(content)
    add(custname)
    add(locationAddress)
    val s = sb.toString()
    val h = s.hashCode()
    // hashCode is masked to unsigned 32 bits and printed in hex, then the string length is added
    // in hex. For example, a hashCode of -1 with a length of 300 gives "ffffffff-12c".
    return h.toLong().and(0xFFFFFFFFL).toString(16) + "-" + s.length.toString(16)
}

/** Cache key sanitized dari person + tanggal, maksimal 80 karakter. */
fun overtimeLetterKey(personId: String, tanggal: String): String =
    "${personId}_${tanggal}"
        .replace(Regex("[^A-Za-z0-9._-]"), "_")
        .take(80)

/** Suspend wrapper untuk renderPdfToCache yang pakai callback. */
suspend fun renderPdfToCacheAwait(html: String, key: String, hash: String): String? =
    suspendCancellableCoroutine { cont ->
        renderPdfToCache(html, key, hash) { path -> cont.resume(path) }
    }

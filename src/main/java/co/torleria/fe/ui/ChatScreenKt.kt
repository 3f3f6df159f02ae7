/*
 * Renders an admin chat screen in Compose, with a polled message list, a strip of pending image
 * attachments and a composer that sends images first and then text. ChatScreen holds all the state
 * in remembered values, shared by a polling effect and send(). Both append messages without
 * duplicate ids and advance lastRecId, saving each raise through ChatStore. Images from the photo
 * picker or the clipboard are decoded off the main thread into PendingImage. On send they are
 * uploaded as Base64, and imgUrlFromUpload takes the returned path, which is sent as an "image"
 * message. Rows are drawn by ChatMessageItem, and ChatImageBubble and ChatTextWithLinks draw image
 * and linked-text content.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import co.torleria.fe.ChatStore
import co.torleria.fe.openUrl
import co.torleria.fe.api.ApiClient
import co.torleria.fe.api.ApiResponse
import co.torleria.fe.api.ChatMessage
import co.torleria.fe.api.ImageDecode_androidKt.decodeImage
import co.torleria.fe.api.ChatKt.parseChatMessages
import co.torleria.fe.api.ChatKt.parseFirstChatId
import co.torleria.fe.platform.BackHandler
import co.torleria.fe.ui.ChatClipboard_androidKt.rememberChatClipboardImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.time.Duration.Companion.seconds

/**
 * Shows one chat image by fetching bytes through client.loadImage on the IO dispatcher and
 * decoding them. Until a bitmap exists, a small loading text is shown instead, and it stays if url
 * is null or no bytes come back.
 */
@Composable
fun ChatImageBubble(client: ApiClient, url: String?) {
    var bmp by remember { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(url) {
        // Reset on every url change so a bubble given a new url never keeps showing the previous
        // image while the new one loads.
        bmp = null
        if (url == null) return@LaunchedEffect
        val bytes = withContext(Dispatchers.IO) { client.loadImage(url) }
        if (bytes != null) bmp = decodeImage(bytes)
    }
    // Copied to a local val because a delegated state property cannot be smart-cast to non-null.
    val loaded = bmp
    if (loaded != null) {
        // Takes 72% of the available width; Fit keeps the whole image visible with its aspect
        // ratio.
        Image(
            bitmap = loaded,
            contentDescription = "Gambar",
            modifier = Modifier
                .fillMaxWidth(0.72f)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Fit
        )
    } else {
        Text(
            "Muat gambar…",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Halaman chat admin. Live refresh via polling ChatList periodik dengan cursor `lastRecId`.
 * Kirim teks → ApiClient.chatSend. Foto: ApiClient.chatUploadImage lalu chatSend tipe
 * image. `lastRecId` disimpan lewat ChatStore.
 */
@OptIn(ExperimentalEncodingApi::class)
@Composable
fun ChatScreen(
    client: ApiClient,
    deviceId: String,
    appCode: String,
    displayName: String,
    onBack: () -> Unit,
) {
    var messages by remember { mutableStateOf<List<ChatMessage>>(emptyList()) }
    var input by remember { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }
    var sendError by remember { mutableStateOf<String?>(null) }
    // Cursor sent to chatList. It starts at 0 here and is only ever raised to a higher message id,
    // from polling or from a sent message, and each raise is also saved through ChatStore.
    var lastRecId by remember { mutableStateOf(0L) }
    // Attachments waiting to be sent; each holds the raw bytes for upload plus a decoded bitmap
    // for the thumbnail.
    var pending by remember { mutableStateOf<List<PendingImage>>(emptyList()) }
    val focus = remember { FocusRequester() }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Auto-focus field segera setelah layar tampil, agar user bisa langsung mengetik.
    LaunchedEffect(Unit) {
        // Waits briefly so the text field holding the FocusRequester has been composed;
        // runCatching keeps an early requestFocus failure from crashing the screen.
        delay(300)
        runCatching { focus.requestFocus() }
    }

    // Tombol Back hardware/gesture kembali ke layar sebelumnya.
    BackHandler(true) { onBack() }

    // Decode gambar lalu tambahkan ke daftar lampiran pending.
    fun addPending(bytes: ByteArray, ext: String) {
        // Decoding runs on the IO dispatcher and the result is appended as a new list so Compose
        // sees the change. A bitmap that fails to decode is not added; the user sees an error
        // instead.
        scope.launch {
            val bmp = withContext(Dispatchers.IO) { decodeImage(bytes) }
            if (bmp != null) {
                pending = pending + PendingImage(bytes, ext, bmp)
            } else {
                sendError = "Gagal memuat gambar"
            }
        }
    }

    // The callback gets null bytes when the clipboard has no image; a missing extension falls back
    // to "jpg".
    val pasteImage = rememberChatClipboardImage({ bytes, ext ->
        if (bytes != null) {
            addPending(bytes, ext ?: "jpg")
        } else {
            sendError = "Tidak ada gambar di clipboard"
        }
    }, currentComposer, 0)
    // Picked photos are always tagged "jpg"; a null result is ignored without an error.
    val pickPhoto = rememberReportPhotoPicker { bytes ->
        if (bytes != null) addPending(bytes, "jpg")
    }

    // Load awal + live refresh periodik tiap 5 detik; kegagalan request diabaikan.
    LaunchedEffect(deviceId) {
        // Keyed on deviceId, so a different device restarts the loop; the loop itself only ends
        // when the effect is cancelled.
        delay(300)
        while (true) {
            // Wraps one round so a network or parse exception skips to the next wait instead of
            // ending polling.
            runCatching {
                val resp = client.chatList(deviceId, appCode, lastRecId)
                if (resp.success) {
                    val all = parseChatMessages(resp.data)
                    if (all.isNotEmpty()) {
                        // Example: the list holds ids 1 and 2 and the response has 2, 3 and 4, so
                        // fresh is 3 and 4, maxId is 4 and lastRecId moves to 4.
                        val known = messages.map { it.id }.toSet()
                        val fresh = all.filter { it.id !in known }
                        if (fresh.isNotEmpty()) {
                            val maxId = fresh.maxOf { it.id }
                            delay(16)
                            // Filters again against the current list because send() may have
                            // appended the same id while this coroutine was suspended.
                            val merged = messages + fresh.filter { f -> messages.none { it.id == f.id } }
                            messages = merged
                            if (maxId > lastRecId) {
                                lastRecId = maxId
                                ChatStore.INSTANCE.saveLastRecId(deviceId, maxId)
                            }
                        }
                    }
                }
            }
            // Fixed 5-second interval whether the round succeeded, failed or found nothing.
            delay(5.seconds)
        }
    }

    // Kirim: upload foto dulu (tipe image) lalu pesan teks.
    fun send() {
        // Empty input with no attachments, or a send already running, does nothing; this matches
        // the send button's enabled rule.
        val text = input.trim()
        // Snapshot of the attachments, so images added during the upload are not removed at the
        // end.
        val imgs = pending
        if ((text.isEmpty() && imgs.isEmpty()) || sending) return
        scope.launch {
            sending = true
            sendError = null
            try {
                for (img in imgs) {
                    // Each image is uploaded on its own. Any failure stops the whole send and
                    // leaves both input and pending in place.
                    val up = client.chatUploadImage(appCode, Base64.encode(img.bytes), img.ext)
                    if (!up.success) {
                        sendError = "Gagal mengunggah gambar"
                        sending = false
                        return@launch
                    }
                    val path = imgUrlFromUpload(up)
                    if (path == null) {
                        sendError = "Gagal mengunggah gambar"
                        sending = false
                        return@launch
                    }
                    // Every image becomes its own message of type "image" whose body is the
                    // uploaded path.
                    val r = client.chatSend(deviceId, appCode, displayName = displayName, message = path, type = "image")
                    if (!r.success) {
                        sendError = r.message
                        sending = false
                        return@launch
                    }
                    val id = parseFirstChatId(r.data)
                    // The message is echoed locally only when the server returns an id not yet in
                    // the list, so polling cannot add it twice.
                    if (id != null && messages.none { it.id == id }) {
                        messages = messages + ChatMessage(id, false, path, "", "image")
                        if (id > lastRecId) {
                            lastRecId = id
                            ChatStore.INSTANCE.saveLastRecId(deviceId, lastRecId)
                        }
                    }
                }
                // Text goes out only after every image has been uploaded and sent.
                if (text.isNotEmpty()) {
                    val r = client.chatSend(deviceId, appCode, displayName = displayName, message = text)
                    if (r.success) {
                        val id = parseFirstChatId(r.data)
                        if (id != null && messages.none { it.id == id }) {
                            messages = messages + ChatMessage(id, false, text, "")
                        }
                        if (id != null && id > lastRecId) {
                            lastRecId = id
                            ChatStore.INSTANCE.saveLastRecId(deviceId, lastRecId)
                        }
                        // Input is cleared only on success; on failure the text stays for another
                        // try and the server's message is shown.
                        input = ""
                    } else {
                        sendError = r.message
                    }
                } else {
                    input = ""
                }
                // Removes by identity only the images from the snapshot. This line also runs when
                // the text failed, since those images were already sent.
                pending = pending.filter { p -> imgs.none { it === p } }
            } catch (e: Exception) {
                // Any exception shows a generic connection error. The finally block resets sending
                // on every path, including the early returns.
                sendError = "Gagal mengirim. Cek koneksi lalu coba lagi."
            } finally {
                sending = false
            }
        }
    }

    // imePadding lifts the whole column, composer included, above the on-screen keyboard.
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).imePadding()) {
        // Header (back + judul chat) di area status-bar; statusBarsPadding() mendorong
        // konten turun agar tombol back & judul tidak tertimpa status bar.
        Row(
            Modifier.fillMaxWidth().background(Color(0xFF035407)).statusBarsPadding().padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) { Text("←", color = Color.White, style = MaterialTheme.typography.titleMedium) }
            Text("Chat dengan Admin", color = Color.White, style = MaterialTheme.typography.titleSmall)
        }

        sendError?.let { err ->
            Text(
                err,
                Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Daftar pesan
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Rows are keyed by message id so they keep their state as messages are appended; ids
            // stay unique because every append filters out ids already present.
            items(messages.size, key = { messages[it].id }) { i ->
                with(ChatMessageItem(messages, client)) { RenderItem(i) }
            }
        }

        // Strip thumbnail pending
        if (pending.isNotEmpty()) {
            LazyRow(
                Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant).padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Thumbnails are addressed by position, and each remove button drops the item at
                // the index it was composed with.
                items(pending.size) { i ->
                    Box {
                        Image(
                            pending[i].bitmap,
                            contentDescription = "Gambar lampiran",
                            modifier = Modifier.size(72.dp).clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop
                        )
                        IconButton(
                            onClick = { pending = pending.filterIndexed { index, _ -> index != i } },
                            modifier = Modifier.align(Alignment.TopEnd).size(22.dp)
                        ) {
                            Text("✕", style = MaterialTheme.typography.labelSmall)
                        }
                    }
                }
            }
        }

        // Composer
        Row(
            Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = pickPhoto) {
                Text("📷", style = MaterialTheme.typography.titleMedium) // pilih foto
            }
            IconButton(onClick = pasteImage) {
                Text("📋", style = MaterialTheme.typography.titleMedium) // paste dari clipboard
            }
            // onValueChange trims leading whitespace so input never starts with spaces; the field
            // is disabled while a send is running.
            OutlinedTextField(
                value = input,
                onValueChange = { input = it.trimStart() },
                modifier = Modifier.weight(1f).focusRequester(focus),
                enabled = !sending,
                placeholder = { Text("Tulis pesan…") },
                maxLines = 4
            )
            Spacer(Modifier.width(8.dp))
            // Enabled under the same rule as send(); isNotBlank here matches the trimmed emptiness
            // check there.
            Button(
                onClick = { send() },
                enabled = (input.isNotBlank() || pending.isNotEmpty()) && !sending
            ) {
                // A small spinner replaces the send icon while a send is running.
                if (sending) CircularProgressIndicator(Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                else Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Kirim")
            }
        }
    }
}

/** Teks chat dengan URL yang bisa diklik (digarisbawahi, dibuka lewat openUrl). */
@Composable
fun ChatTextWithLinks(text: String, color: Color) {
    val urlRegex = Regex("(https?://[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/[\\w./?%&=~#@!*-]*)?)")
    val annotated = buildAnnotatedString {
        var last = 0
        for (match in urlRegex.findAll(text)) {
            val start = match.range.first
            // Plain text between the previous match and this one is appended without style.
            if (start > last) append(text.substring(last, start))
            // Tags the span with "URL" and the matched text, which onClick reads back at the
            // tapped offset.
            pushStringAnnotation("URL", match.value)
            withStyle(SpanStyle(color = Color(0xFF29ABF2), textDecoration = TextDecoration.Underline)) {
                append(match.value)
            }
            pop()
            // range.last is inclusive, so the next plain segment starts one past it.
            last = match.range.last + 1
        }
        if (last < text.length) append(text.substring(last))
    }
    val style = MaterialTheme.typography.bodyMedium.copy(color = color)
    // A tap looks for a "URL" annotation covering that character offset; taps outside links do
    // nothing.
    ClickableText(
        text = annotated,
        style = style,
        onClick = { offset ->
            annotated.getStringAnnotations("URL", offset, offset).firstOrNull()?.let { openUrl(it.item) }
        }
    )
}

/** Ekstrak URL path gambar dari respons chatUploadImage (key `data.url`/`data.path`). */
private fun imgUrlFromUpload(resp: ApiResponse): String? {
    // jsonObject throws when data is not a JSON object, for example null or an array, so that case
    // returns null.
    val d = runCatching { resp.data.jsonObject }.getOrNull() ?: return null
    // Tries "url" first, then "path", and returns the first non-blank string. For example,
    // {"url":"", "path":"/img/a.jpg"} gives "/img/a.jpg", and a JSON null value is skipped because
    // contentOrNull returns null.
    return listOf("url", "path").firstNotNullOfOrNull { k -> d[k]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() } }
}

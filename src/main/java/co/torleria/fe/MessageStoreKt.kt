@file:JvmName("MessageStoreKt")

package co.torleria.fe

/** Returns the message for key in the selected language, or default if missing or blank. */
fun getMsg(key: String, default: String = "Pesan tidak ditemukan"): String {
    val msg = MessageStore.messages[key] ?: return default
    // Blank English text falls back to the Indonesian text.
    val text = if (MessageStore.language == "2") msg.msgEng.ifBlank { msg.msgInd } else msg.msgInd
    return text.ifBlank { default }
}

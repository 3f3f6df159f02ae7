package co.torleria.fe.api

/**
 * A message counts as an image when its text contains "images_chat", even if msgType is "text".
 */
data class ChatMessage(
        val id: Long,
        val fromAdmin: Boolean,
        val text: String,
        val time: String,
        val msgType: String = "text"
) {
    /** true if this message is an image */
    val isImage: Boolean get() = msgType.equals("image", ignoreCase = true) || text.contains("images_chat")

    /**
     * Resolved URL or relative path (starting with "/") for the image.
     * - Text starting with "http" → used as-is
     * - Text starting with "/" → used as-is
     * - Anything else (e.g. a filename) → prepend /media/
     */
    val imageUrl: String? get() = when {
        !isImage -> null
        // The "http" prefix also matches "https" URLs.
        text.startsWith("http") -> text
        text.startsWith("/")    -> text
        else                    -> "/media/$text"
    }
}

/*
 * Keeps the last record id seen per chat in app preferences, under the key prefix plus the chat
 * id, for example chat_last_rec_id_42.
 */
package co.torleria.fe;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 1)
public final class ChatStore {
    public static final int $stable = 0;
    private static final String KEY_PREFIX = "chat_last_rec_id_";
    public static final ChatStore INSTANCE = new ChatStore();

    private ChatStore() {
    }

    /**
     * Returns 0 when nothing is stored or the stored text is not a valid long.
     */
    public final long lastRecId(String chatId) {
        String stored = Platform_androidKt.readPrefs(KEY_PREFIX + chatId);
        if (stored != null) {
            Long parsed = StringsKt.toLongOrNull(stored);
            if (parsed != null) {
                return parsed.longValue();
            }
        }
        return 0L;
    }

    public final void saveLastRecId(String chatId, long recId) {
        // Zero and negative ids are ignored, leaving any earlier value in place.
        if (recId > 0) {
            Platform_androidKt.writePrefs(KEY_PREFIX + chatId, String.valueOf(recId));
        }
    }
}

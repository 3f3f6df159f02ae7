/*
 * Turns chat API JSON into ChatMessage lists and message ids, and formats message timestamps as
 * hour:minute labels. parseChatMessages and parseFirstChatId read fields the same way, taking a
 * primitive's content and parsing it as a long. Both return an empty list or null rather than
 * failing on a wrong top-level shape. A non-object array item or a non-primitive field still
 * throws from the kotlinx accessors.
 */
package co.torleria.fe.api;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ChatKt {

    /**
     * Reads fixed character positions, so the input must be at least 16 characters; shorter
     * strings, and any whose digits fail to parse, come back as given. Example: characters 11-15
     * "18:30" give 18+7=25, wrapped to 1, so "1:30"; "02:05" gives "9:05". The hour is never
     * padded, and the minute is padded only when it is 0 to 9. Only the time shifts; the date part
     * is dropped, not advanced.
     */
    public static final String chatTimeLabel(String createdAt) {
        if (!(createdAt.length() >= 16)) {
            return createdAt;
        }
        try {
            // Hour at positions 11-12 and minute at 14-15, separated from the date by 'T' or a space
            int hour;
            int wibMin;
            if (createdAt.charAt(10) == 'T') {
                hour = Integer.parseInt(createdAt.substring(11, 13));
                wibMin = Integer.parseInt(createdAt.substring(14, 16));
            } else {
                hour = Integer.parseInt(createdAt.substring(11, 13));
                wibMin = Integer.parseInt(createdAt.substring(14, 16));
            }
            // Shift by +7 hours (WIB), wrapping past midnight
            int wibHour = hour + 7;
            if (wibHour >= 24) {
                wibHour -= 24;
            }
            String time = wibHour + ":" + (wibMin >= 0 && wibMin < 10 ? "0" + wibMin : String.valueOf(wibMin));
            return time;
        } catch (Exception ignored) {
            return createdAt;
        }
    }

    /**
     * Returns an empty list for anything but an array; otherwise builds one message per usable
     * item, in array order.
     */
    public static final List<ChatMessage> parseChatMessages(JsonElement element) {
        if (!(element instanceof JsonArray)) {
            return CollectionsKt.emptyList();
        }
        ArrayList<ChatMessage> messages = new ArrayList<>();
        for (JsonElement item : JsonElementKt.getJsonArray(element)) {
            // getJsonObject throws when an item is not an object, which aborts the whole parse
            // rather than skipping that item.
            JsonObject obj = JsonElementKt.getJsonObject(item);
            ChatMessage chatMessage = null;
            JsonElement idElement = (JsonElement) obj.get((Object) "id");
            if (idElement != null) {
                JsonPrimitive idPrimitive = JsonElementKt.getJsonPrimitive(idElement);
                if (idPrimitive != null) {
                    String idContent = JsonElementKt.getContentOrNull(idPrimitive);
                    if (idContent != null) {
                        // The id may be a JSON number or a string of digits, so "12" and 12 both
                        // give 12. Values such as "12.5", "abc" or JSON null leave chatMessage
                        // null.
                        Long parsedId = StringsKt.toLongOrNull(idContent);
                        if (parsedId != null) {
                            long id = parsedId;
                            JsonElement senderElement = (JsonElement) obj.get((Object) "sender");
                            String sender = null;
                            if (senderElement != null) {
                                JsonPrimitive senderPrimitive = JsonElementKt.getJsonPrimitive(senderElement);
                                if (senderPrimitive != null) {
                                    sender = JsonElementKt.getContentOrNull(senderPrimitive);
                                }
                            }
                            if (sender == null) {
                                sender = "";
                            }
                            // Any sender other than a case-insensitive "admin", including a
                            // missing sender, marks the message as non-admin.
                            boolean isAdmin = sender.equalsIgnoreCase("admin");
                            JsonElement messageElement = (JsonElement) obj.get((Object) "message");
                            String message = null;
                            if (messageElement != null) {
                                JsonPrimitive messagePrimitive = JsonElementKt.getJsonPrimitive(messageElement);
                                if (messagePrimitive != null) {
                                    message = JsonElementKt.getContentOrNull(messagePrimitive);
                                }
                            }
                            if (message == null) {
                                message = "";
                            }
                            JsonElement createdAtElement = (JsonElement) obj.get((Object) "created_at");
                            String createdAt = null;
                            if (createdAtElement != null) {
                                JsonPrimitive createdAtPrimitive = JsonElementKt.getJsonPrimitive(createdAtElement);
                                if (createdAtPrimitive != null) {
                                    createdAt = JsonElementKt.getContentOrNull(createdAtPrimitive);
                                }
                            }
                            if (createdAt == null) {
                                createdAt = "";
                            }
                            JsonElement msgTypeElement = (JsonElement) obj.get((Object) "msg_type");
                            String msgType = null;
                            if (msgTypeElement != null) {
                                JsonPrimitive msgTypePrimitive = JsonElementKt.getJsonPrimitive(msgTypeElement);
                                if (msgTypePrimitive != null) {
                                    msgType = JsonElementKt.getContentOrNull(msgTypePrimitive);
                                }
                            }
                            if (msgType == null) {
                                msgType = "";
                            }
                            // Missing or null message, created_at and msg_type fields have already
                            // become empty strings, so the record's text fields are never null.
                            chatMessage = new ChatMessage(id, isAdmin, message, createdAt, msgType);
                        }
                    }
                }
            }
            // Items without a numeric id are skipped
            if (chatMessage != null) {
                messages.add(chatMessage);
            }
        }
        return messages;
    }

    /**
     * Extracts one id from either response shape. From an array only the first item's "id" is
     * read, and an empty array or a non-numeric first id gives null without looking at later
     * items.
     */
    public static final Long parseFirstChatId(JsonElement element) {
        if (element instanceof JsonArray) {
            JsonElement jsonElement = (JsonElement) CollectionsKt.firstOrNull((List) element);
            Long firstId = null;
            if (jsonElement != null) {
                JsonObject jsonObject = JsonElementKt.getJsonObject(jsonElement);
                if (jsonObject != null) {
                    JsonElement idElement = (JsonElement) jsonObject.get((Object) "id");
                    if (idElement != null) {
                        JsonPrimitive idPrimitive = JsonElementKt.getJsonPrimitive(idElement);
                        if (idPrimitive != null) {
                            String idContent = JsonElementKt.getContentOrNull(idPrimitive);
                            if (idContent != null) {
                                firstId = StringsKt.toLongOrNull(idContent);
                            }
                        }
                    }
                }
            }
            return firstId;
        }
        if (element instanceof JsonObject) {
            JsonObject obj = (JsonObject) element;
            // Keys are tried in this order; the first numeric value wins
            List priority = CollectionsKt.listOf(new String[]{"msg_id", "id", "REC_ID", "message_id", "chat_id"});
            // Example: {"msg_id": null, "id": "abc", "REC_ID": 7} skips msg_id because its content
            // is null and id because it is not numeric, then returns 7.
            for (Object candidate : priority) {
                String key = (String) candidate;
                JsonElement keyElement = (JsonElement) obj.get((Object) key);
                Long value = null;
                if (keyElement != null) {
                    JsonPrimitive keyPrimitive = JsonElementKt.getJsonPrimitive(keyElement);
                    if (keyPrimitive != null) {
                        String keyContent = JsonElementKt.getContentOrNull(keyPrimitive);
                        if (keyContent != null) {
                            value = StringsKt.toLongOrNull(keyContent);
                        }
                    }
                }
                Long parsed = value;
                if (parsed != null) {
                    return parsed;
                }
            }
        }
        // Reached for an object where no listed key holds a numeric value, and for any element
        // that is neither an array nor an object, such as a bare primitive.
        return null;
    }
}

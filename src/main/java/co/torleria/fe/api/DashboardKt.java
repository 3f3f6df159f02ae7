/*
 * Converts the dashboard response, an array of objects with upper-case DASH_ keys, into
 * DashboardItem records, one per element in array order. Each field falls back to a default when
 * its key is missing or holds JSON null, so incomplete items are kept rather than dropped.
 */
package co.torleria.fe.api;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class DashboardKt {

    /**
     * The element must be an array of objects: getJsonArray and getJsonObject throw otherwise, and
     * a field holding an object or array throws from getJsonPrimitive. An empty array yields an
     * empty list.
     */
    public static final List<DashboardItem> parseDashboard(JsonElement element) {
        ArrayList<DashboardItem> items = new ArrayList<>();
        for (JsonElement item : JsonElementKt.getJsonArray(element)) {
            JsonObject obj = JsonElementKt.getJsonObject(item);
            JsonElement codeElement = (JsonElement) obj.get((Object) "DASH_CODE");
            JsonPrimitive codePrimitive;
            String code;
            // The chained assignments stop at the first null, so code takes the content only when
            // all three steps succeed and becomes "" otherwise. The later fields follow the same
            // pattern.
            if (codeElement == null || (codePrimitive = JsonElementKt.getJsonPrimitive(codeElement)) == null
                    || (code = JsonElementKt.getContentOrNull(codePrimitive)) == null) {
                code = "";
            }
            JsonElement labelElement = (JsonElement) obj.get((Object) "DASH_LABEL");
            JsonPrimitive labelPrimitive;
            String label;
            if (labelElement == null || (labelPrimitive = JsonElementKt.getJsonPrimitive(labelElement)) == null
                    || (label = JsonElementKt.getContentOrNull(labelPrimitive)) == null) {
                label = "";
            }
            JsonElement colorElement = (JsonElement) obj.get((Object) "DASH_COLOR");
            JsonPrimitive colorPrimitive;
            String dashColor;
            if (colorElement == null || (colorPrimitive = JsonElementKt.getJsonPrimitive(colorElement)) == null
                    || (dashColor = JsonElementKt.getContentOrNull(colorPrimitive)) == null) {
                // Only the two colors get non-empty defaults, "#800000" for the background and
                // "#FFFFFF" for the text, so an item lacking them still carries color strings
                // rather than empty ones.
                dashColor = "#800000";
            }
            JsonElement textColorElement = (JsonElement) obj.get((Object) "TEXT_COLOR");
            JsonPrimitive textColorPrimitive;
            String useColor;
            if (textColorElement == null || (textColorPrimitive = JsonElementKt.getJsonPrimitive(textColorElement)) == null
                    || (useColor = JsonElementKt.getContentOrNull(textColorPrimitive)) == null) {
                useColor = "#FFFFFF";
            }
            JsonElement iconElement = (JsonElement) obj.get((Object) "DASH_ICON");
            JsonPrimitive iconPrimitive;
            String iconResource;
            if (iconElement == null || (iconPrimitive = JsonElementKt.getJsonPrimitive(iconElement)) == null
                    || (iconResource = JsonElementKt.getContentOrNull(iconPrimitive)) == null) {
                iconResource = "";
            }
            JsonElement linkElement = (JsonElement) obj.get((Object) "DASH_LINK");
            JsonPrimitive linkPrimitive;
            String link;
            if (linkElement == null || (linkPrimitive = JsonElementKt.getJsonPrimitive(linkElement)) == null
                    || (link = JsonElementKt.getContentOrNull(linkPrimitive)) == null) {
                link = "";
            }
            // Constructor argument order is code, label, background color, text color, icon, link.
            // Swapping the two color strings would compile without error.
            items.add(new DashboardItem(code, label, dashColor, useColor, iconResource, link));
        }
        return items;
    }
}

/*
 * Finds the JSON object reachable from an element by following first elements of arrays. A payload
 * wrapped in one or more arrays then yields the same object as a bare one.
 */
package co.torleria.fe.api;

import java.util.List;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import kotlin.collections.CollectionsKt;

public final class JsonElementParsingKt {
   // Descends into nested arrays through their first element until a non-array is reached.
   public static final JsonObject firstJsonObjectOrNull(JsonElement element) {
      while (element instanceof JsonArray) {
         element = (JsonElement)CollectionsKt.firstOrNull((List)element);
         if (element == null) {
            return null;
         }
      }

      // Primitives and JsonNull, at any depth, give null.
      return element instanceof JsonObject ? (JsonObject)element : null;
   }
}

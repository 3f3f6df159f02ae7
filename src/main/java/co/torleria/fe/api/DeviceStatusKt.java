/*
 * Reads a device-registration status object into a DeviceStatus record, accepting several key
 * spellings and value encodings for the same field. parseDeviceStatus works on the object returned
 * by JsonElementParsingKt.firstJsonObjectOrNull. When that object is null, every field gets its
 * default: false for the flags and null for the strings. Alternative keys are tried in a fixed
 * order and the first usable value wins. isNonActive supplies the looser boolean reading used for
 * the deactivation flag.
 */
package co.torleria.fe.api;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class DeviceStatusKt {

    // Accepts 1, true or the strings "1" / "true" (any case)
    private static final boolean isNonActive(JsonElement element) {
        // A missing key counts as not set. The tests run in order: an integer must equal 1, so 0
        // or 2 give false; then a strict boolean; then the raw content, which catches forms such
        // as "TRUE". JSON null falls through all three to false, and a non-primitive value throws
        // from getJsonPrimitive.
        if (element == null) {
            return false;
        }
        JsonPrimitive jsonPrimitive = JsonElementKt.getJsonPrimitive(element);
        Number intOrNull = JsonElementKt.getIntOrNull(jsonPrimitive);
        if (intOrNull != null) {
            return intOrNull.intValue() == 1;
        }
        Boolean booleanOrNull = JsonElementKt.getBooleanOrNull(jsonPrimitive);
        if (booleanOrNull != null) {
            return booleanOrNull.booleanValue();
        }
        String contentOrNull = JsonElementKt.getContentOrNull(jsonPrimitive);
        if (contentOrNull != null) {
            return (!contentOrNull.equals("1") && !contentOrNull.equalsIgnoreCase("true")) ? false : true;
        }
        return false;
    }

    public static final DeviceStatus parseDeviceStatus(JsonElement element) {
        JsonObject obj = JsonElementParsingKt.firstJsonObjectOrNull(element);
        JsonElement field;
        JsonPrimitive primitive;
        String content;

        boolean exists;
        if (obj != null && (field = obj.get((Object) "exists")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null
                && (content = JsonElementKt.getContentOrNull(primitive)) != null) {
            // Boolean.parseBoolean is true only for "true" in any case, so "1" or "yes" mean false
            // here, unlike the non_active reading below.
            exists = Boolean.parseBoolean(content);
        } else {
            exists = false;
        }

        String recId;
        if (obj != null && (field = obj.get((Object) "rec_id")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
            // A key present with JSON null gives null content, the same result as a missing key.
            recId = JsonElementKt.getContentOrNull(primitive);
        } else {
            recId = null;
        }

        String peopleCode;
        if (obj != null && (field = obj.get((Object) "people_code")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
            peopleCode = JsonElementKt.getContentOrNull(primitive);
        } else {
            peopleCode = null;
        }

        String peopleName;
        if (obj != null && (field = obj.get((Object) "people_name")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
            peopleName = JsonElementKt.getContentOrNull(primitive);
        } else {
            peopleName = null;
        }

        String peopleLocs;
        if (obj != null && (field = obj.get((Object) "people_locs")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
            peopleLocs = JsonElementKt.getContentOrNull(primitive);
        } else {
            peopleLocs = null;
        }

        // Location code may come under several key spellings
        String kodeLoks;
        // The fallback order is kode_loks, people_locs_code, KODE_LOKS. The first key is passed
        // over when it holds JSON null, so {"kode_loks": null, "KODE_LOKS": "A1"} yields "A1".
        if (obj != null && (field = obj.get((Object) "kode_loks")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null
                && (content = JsonElementKt.getContentOrNull(primitive)) != null) {
            kodeLoks = content;
        } else {
            if (obj != null && (field = obj.get((Object) "people_locs_code")) != null
                    && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
                kodeLoks = JsonElementKt.getContentOrNull(primitive);
            } else {
                kodeLoks = null;
            }
            if (kodeLoks == null) {
                if (obj != null && (field = obj.get((Object) "KODE_LOKS")) != null
                        && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
                    kodeLoks = JsonElementKt.getContentOrNull(primitive);
                } else {
                    kodeLoks = null;
                }
            }
        }

        String peopleJob;
        if (obj != null && (field = obj.get((Object) "people_job")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
            peopleJob = JsonElementKt.getContentOrNull(primitive);
        } else {
            peopleJob = null;
        }

        String appCode;
        if (obj != null && (field = obj.get((Object) "app_code")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
            appCode = JsonElementKt.getContentOrNull(primitive);
        } else {
            appCode = null;
        }

        String sysModule;
        if (obj != null && (field = obj.get((Object) "sys_module")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
            sysModule = JsonElementKt.getContentOrNull(primitive);
        } else {
            sysModule = null;
        }

        // "has_foto" is the inverse of the other two keys
        boolean hasNoFoto;
        // Keys are tried as hasNoFoto, has_no_foto, has_foto, and the first with non-null content
        // decides even if a later one disagrees. Because has_foto is inverted through
        // parseBoolean, "has_foto": "true" gives false, while "false", "1" or "yes" all give true.
        if (obj != null && (field = obj.get((Object) "hasNoFoto")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null
                && (content = JsonElementKt.getContentOrNull(primitive)) != null) {
            hasNoFoto = Boolean.parseBoolean(content);
        } else if (obj != null && (field = obj.get((Object) "has_no_foto")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null
                && (content = JsonElementKt.getContentOrNull(primitive)) != null) {
            hasNoFoto = Boolean.parseBoolean(content);
        } else if (obj != null && (field = obj.get((Object) "has_foto")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null
                && (content = JsonElementKt.getContentOrNull(primitive)) != null) {
            hasNoFoto = !Boolean.parseBoolean(content);
        } else {
            hasNoFoto = false;
        }

        // Four spellings are tried in order: user_code, USER_CODE, usercode, USERCODE. Null
        // content on one moves on to the next, and the result is null if all are absent.
        String userCode;
        if (obj != null && (field = obj.get((Object) "user_code")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null
                && (content = JsonElementKt.getContentOrNull(primitive)) != null) {
            userCode = content;
        } else {
            if (obj != null && (field = obj.get((Object) "USER_CODE")) != null
                    && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
                userCode = JsonElementKt.getContentOrNull(primitive);
            } else {
                userCode = null;
            }
            if (userCode == null) {
                if (obj != null && (field = obj.get((Object) "usercode")) != null
                        && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
                    userCode = JsonElementKt.getContentOrNull(primitive);
                } else {
                    userCode = null;
                }
                if (userCode == null) {
                    if (obj != null && (field = obj.get((Object) "USERCODE")) != null
                            && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
                        userCode = JsonElementKt.getContentOrNull(primitive);
                    } else {
                        userCode = null;
                    }
                }
            }
        }

        // The flag is set when any of the four spellings reads as set by isNonActive. Evaluation
        // stops at the first true, so a later key holding 0 cannot clear an earlier 1.
        boolean nonActive = isNonActive(obj != null ? obj.get((Object) "non_active") : null)
                || isNonActive(obj != null ? obj.get((Object) "NON_ACTIVE") : null)
                || isNonActive(obj != null ? obj.get((Object) "NONACTIVE") : null)
                || isNonActive(obj != null ? obj.get((Object) "nonActive") : null);

        String headerUrl;
        // header_url wins over HEADER_URL only when its content is non-null.
        if (obj != null && (field = obj.get((Object) "header_url")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null
                && (content = JsonElementKt.getContentOrNull(primitive)) != null) {
            headerUrl = content;
        } else if (obj != null && (field = obj.get((Object) "HEADER_URL")) != null
                && (primitive = JsonElementKt.getJsonPrimitive(field)) != null) {
            headerUrl = JsonElementKt.getContentOrNull(primitive);
        } else {
            headerUrl = null;
        }

        // The argument order must match the DeviceStatus constructor. Ten of the thirteen
        // arguments are Strings, so swapping two of them still compiles.
        return new DeviceStatus(exists, recId, peopleCode, peopleName, peopleLocs, kodeLoks, peopleJob, appCode,
                sysModule, hasNoFoto, userCode, nonActive, headerUrl);
    }
}

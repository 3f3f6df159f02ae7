/*
 * Keeps photos offline as Base64 text in the app preferences, each under a caller-supplied key. A
 * version string is kept separately under its own prefix. The image and its version are written by
 * separate calls, so one can exist without the other. Readers treat a missing or blank entry as
 * null.
 */
package co.torleria.fe;

import kotlin.io.encoding.Base64;
import kotlin.text.StringsKt;

// Offline photo cache (Base64 di preferensi)

public final class PhotoCacheKt {

    private static final String PHOTO_PREFIX     = "photo_cache_";

    private static final String PHOTO_VER_PREFIX = "photo_cache_ver_";

    /** Foto tersimpan untuk key, atau null jika tidak ada atau gagal didekode. */
    public static final byte[] loadPhotoCache(String key) {
        key.getClass();
        final String base64 = Platform_androidKt.readPrefs("photo_cache_" + key);
        if (base64 != null && !StringsKt.isBlank(base64)) {
            try {
                // A malformed string makes decode throw; the catch turns that into a cache miss.
                final byte[] success = Base64.Default.decode(base64, 0, base64.length());
                return success;
            } catch (Throwable e) {
                return null;
            }
        } else {
            return null;
        }
    }


    public static final String loadPhotoVersion(String key) {
        key.getClass();
        final String v = Platform_androidKt.readPrefs("photo_cache_ver_" + key);
        return v != null && !StringsKt.isBlank(v) ? v : null;
    }
    public static final void savePhotoCache(String key, byte[] bytes) {
        key.getClass();
        bytes.getClass();
        // Decoding in loadPhotoCache uses the same Base64.Default scheme, so the round trip keeps
        // the bytes unchanged. An empty byte array is stored as blank text and is therefore read
        // back as null.
        Platform_androidKt.writePrefs("photo_cache_" + key, Base64.Default.encode(bytes, 0, bytes.length));
    }
    public static final void savePhotoVersion(String key, String version) {
        key.getClass();
        version.getClass();
        Platform_androidKt.writePrefs("photo_cache_ver_" + key, version);
    }
}

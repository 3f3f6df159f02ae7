package co.torleria.fe.api;

import java.util.Locale;

import unnamed.StringUtilsKt;

public final class ApiClientKt {

    /**
     * Maps a failure to a user-facing message. The checks run in a fixed order, so text that
     * matches several groups gets the message of the earliest group.
     */
    public static final String toFriendlyMessage(Throwable throwable) {
        String raw = throwable.getMessage();
        String lower;
        boolean z;
        // Falls back to toString when there is no message, so class names such as
        // SocketTimeoutException can still match. Patterns below must stay lowercase.
        lower = (raw == null ? throwable.toString() : raw).toLowerCase(Locale.ROOT);
        if (!StringUtilsKt.contains(lower, "unexpected end of stream", false) && !StringUtilsKt.contains(lower, "connection reset", false)) {
            if (!StringUtilsKt.contains(lower, "404", false) && !StringUtilsKt.contains(lower, "not found", false)) {
                if (!StringUtilsKt.contains(lower, "failed to connect", false) && !StringUtilsKt.contains(lower, "timeout", false) && !StringUtilsKt.contains(lower, "timed out", false) && !StringUtilsKt.contains(lower, "unknownhost", false) && !StringUtilsKt.contains(lower, "connectexception", false) && !StringUtilsKt.contains(lower, "sockettimeout", false) && !StringUtilsKt.contains(lower, "connection refused", false) && !StringUtilsKt.contains(lower, "unable to resolve host", false)) {
                    z = false;
                } else {
                    z = true;
                }
                if (z) {
                    return "Koneksi sedang tidak stabil, coba beberapa saat lagi.";
                }
                // The original message is returned, not the lowercased copy.
                String message = throwable.getMessage();
                if (message != null) {
                    // Blank messages and serialization internals are not shown to the user
                    String usable = (!StringUtilsKt.isBlank(message) && !StringUtilsKt.contains(message, "NoTransformationFoundException", false)) ? message : null;
                    if (usable != null) {
                        return usable;
                    }
                }
                return "Terjadi kesalahan pada koneksi, coba beberapa saat lagi.";
            }
            return "Endpoint server belum tersedia (404 Not Found). Silakan upload/deploy backend terbaru ke server.";
        }
        return "Koneksi Anda terputus. Silakan coba scan lagi.";
    }
}

/*
 * Maps a failure to one user-facing message by matching lowercase fragments of its message, or of
 * toString when the message is null, against fixed groups. The groups are checked in order:
 * dropped connection, then 404, then general connectivity. Only when none match is the throwable's
 * own message shown.
 */
package co.torleria.fe.api;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class ApiClientKt {

    public static final String toFriendlyMessage(Throwable throwable) {
        String raw = throwable.getMessage();
        String lower;
        boolean connectionProblem;
        lower = (raw == null ? throwable.toString() : raw).toLowerCase(Locale.ROOT);
        // Order decides ties: a message holding both "connection reset" and "404" gets the
        // dropped-connection text. Any message containing "404" anywhere, even inside a longer
        // number, gets the not-found text.
        if (!StringsKt.contains(lower, "unexpected end of stream", false) && !StringsKt.contains(lower, "connection reset", false)) {
            if (!StringsKt.contains(lower, "404", false) && !StringsKt.contains(lower, "not found", false)) {
                if (!StringsKt.contains(lower, "failed to connect", false) && !StringsKt.contains(lower, "timeout", false) && !StringsKt.contains(lower, "timed out", false) && !StringsKt.contains(lower, "unknownhost", false) && !StringsKt.contains(lower, "connectexception", false) && !StringsKt.contains(lower, "sockettimeout", false) && !StringsKt.contains(lower, "connection refused", false) && !StringsKt.contains(lower, "unable to resolve host", false)) {
                    connectionProblem = false;
                } else {
                    connectionProblem = true;
                }
                if (connectionProblem) {
                    return "Koneksi sedang tidak stabil, coba beberapa saat lagi.";
                }
                // The original-case message is used here, not the lowercased one, so unmatched
                // error text reaches the user unchanged; a null message falls to the generic text.
                String message = throwable.getMessage();
                if (message != null) {
                    // Blank messages and serialization internals are not shown to the user
                    String usable = (!StringsKt.isBlank(message) && !StringsKt.contains(message, "NoTransformationFoundException", false)) ? message : null;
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

/*
 * Receives file data from page JavaScript as a base64 data URL, writes it into the app cache
 * directory and hands the file to shareFile. A missing file name is guessed from the MIME type and
 * a missing MIME type from the name. Any failure is shown as a long toast with the exception
 * message instead of reaching JavaScript.
 */
package co.torleria.fe;

import android.content.Context;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.File;
import java.util.regex.Pattern;

import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

final class BlobHandler {
    private final Context context;

    public BlobHandler(Context target) {
        this.context = target;
    }

    private final String sanitizeFileName(String filename) {
        Pattern compile = Pattern.compile("[\\\\/:*?\"<>|]");
        String replaceAll = compile.matcher(filename).replaceAll("_");
        return replaceAll;
    }

    /**
     * Checks "sheet" before "excel", case-sensitively: the OOXML spreadsheet type gives
     * laporan.xlsx, application/vnd.ms-excel gives laporan.xls, and null or anything else gives
     * download.xlsx.
     */
    private final String guessName(String mime) {
        if (mime != null && StringsKt.contains(mime, "sheet", false)) {
            return "laporan.xlsx";
        }
        return (mime == null || !StringsKt.contains(mime, "excel", false)) ? "download.xlsx" : "laporan.xls";
    }

    private final String guessMime(String name) {
        return StringsKt.endsWith(name, ".xlsx", true) ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : StringsKt.endsWith(name, ".xls", true) ? "application/vnd.ms-excel" : "application/octet-stream";
    }

    @JavascriptInterface
    public final void onBase64Data(String base64, String mime, String filename) {
        try {
            // Only the text after "base64," is kept; input without that marker yields an empty
            // string, and the method returns silently.
            final String pureBase64 = StringsKt.substringAfter(base64, "base64,", "");
            if (StringsKt.isBlank(pureBase64)) {
                return;
            }
            byte[] bytes = Base64.decode(pureBase64, 0);
            String name = filename != null ? StringsKt.isBlank(filename) ? null : filename : null;
            if (name == null) {
                name = guessName(mime);
            }
            String safeName = sanitizeFileName(name);
            String safeMime = mime != null ? StringsKt.isBlank(mime) ? null : mime : null;
            String exactMime = safeMime != null ? safeMime : guessMime(safeName);
            // A file with the same name is overwritten; for example, filename "a/b.xlsx" is saved
            // as a_b.xlsx.
            File file = new File(this.context.getCacheDir(), safeName);
            FilesKt.writeBytes(file, bytes);
            WebViewContent_androidKt.shareFile(this.context, file, exactMime);
        } catch (Exception e) {
            Toast.makeText(this.context, "Gagal menyimpan file: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Immutable pair of a downloaded file and its MIME type; the constructor rejects null for either
 * through getClass.
 */
package co.torleria.fe;

import java.io.File;

final class PdfDownload {


    private final File file;


    private final String mime;

    public PdfDownload(File file, String mime) {
        file.getClass();
        mime.getClass();
        this.file = file;
        this.mime = mime;
    }

    public final File getFile() {
        return this.file;
    }

    public final String getMime() {
        return this.mime;
    }
}

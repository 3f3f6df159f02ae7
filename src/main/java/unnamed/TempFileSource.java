/*
 * Subclass of FileSource passing its three constructor arguments straight through.
 */
package unnamed;

import java.io.File;

public final class TempFileSource extends FileSource {

    public TempFileSource(File tmpFile, File outFile, final String path) {
        super(tmpFile, outFile, path);
    }
}

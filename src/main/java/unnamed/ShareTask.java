/*
 * Runnable that carries a file name, MIME type, context and callback so PDF work can be started
 * later. Mode 0 calls fetchAndSavePdf and any other mode calls saveRenderedPdf, both with the same
 * four values.
 */
package unnamed;

import android.content.Context;

import co.torleria.fe.LeavePdfShare_androidKt;

public final class ShareTask implements Runnable {
    public final Context context;
    public final ComposableFunction2 callback;
    public final String mimeType;
    public final String fileName;
    public final int mode;

    public ShareTask(String fileName, String mimeType, Context context, ComposableFunction2 callback, int mode) {
        this.mode = mode;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.context = context;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        ComposableFunction2 callback = this.callback;
        String mimeType = this.mimeType;
        String fileName = this.fileName;
        // Both targets take the values in the order context, callback, name, type, which is not
        // the constructor's order.
        switch (mode) {
            case 0:
                LeavePdfShare_androidKt.fetchAndSavePdf(context, callback, fileName, mimeType);
                return;
            default:
                LeavePdfShare_androidKt.saveRenderedPdf(context, callback, fileName, mimeType);
                return;
        }
    }
}

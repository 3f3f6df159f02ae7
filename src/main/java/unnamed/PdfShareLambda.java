/*
 * One-argument lambda covering three print-job callbacks: each instance keeps a file descriptor,
 * two files, print options and a callback, and invoke forwards them with its argument to the
 * LeavePdfShare function chosen by selector. Selector 1 expects a PageRange array; 0 and every
 * other value expect a CharSequence.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.print.PageRange;

import co.torleria.fe.LeavePdfShare_androidKt;

import java.io.File;

public final class PdfShareLambda implements ComposableFunction1 {
    public final int selector;
    public final ParcelFileDescriptor descriptor;
    public final File sourceFile;
    public final PrintOptions options;
    public final ComposableFunction1 callback;
    public final File targetFile;

    /**
     * Always selector 1, the write-finished callback.
     */
    public PdfShareLambda(ParcelFileDescriptor descriptor, File sourceFile, File targetFile, PrintOptions options, ComposableFunction1 callback) {
        selector = 1;
        this.descriptor = descriptor;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (selector) {
            case 0:
                // The cancelled and failed targets take targetFile last, while the write-finished
                // one takes it right after sourceFile.
                return LeavePdfShare_androidKt.onPrintCancelled(descriptor, sourceFile, options, callback, targetFile, (CharSequence) arg);
            case 1:
                return LeavePdfShare_androidKt.onPrintWriteFinished(descriptor, sourceFile, targetFile, options, callback, (PageRange[]) arg);
            default:
                return LeavePdfShare_androidKt.onPrintFailed(descriptor, sourceFile, options, callback, targetFile, (CharSequence) arg);
        }
    }

    /**
     * General form; the selector must match the argument type the caller will pass to invoke.
     */
    public PdfShareLambda(ParcelFileDescriptor descriptor, File sourceFile, PrintOptions options, ComposableFunction1 callback, File targetFile, int selector) {
        this.selector = selector;
        this.descriptor = descriptor;
        this.sourceFile = sourceFile;
        this.options = options;
        this.callback = callback;
        this.targetFile = targetFile;
    }
}

/*
 * Turns picked images, picked documents and camera captures into byte arrays for Compose callers.
 * The remember composables cache a callback holder and a launcher action, keyed on the context and
 * the callback, so recompositions reuse them. Picked images pass through compressImage and
 * compressJpeg, which decode, rotate by EXIF, downscale and re-encode as JPEG toward a byte limit.
 * Documents are delivered raw along with their display name, and camera bytes are passed on
 * unchanged. Every failure path hands the callback null instead of throwing. cleanupOldCaptures
 * separately deletes stale files from a directory.
 */
package co.torleria.fe.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import unnamed.CallbackWrapper;
import unnamed.CameraCaptureProducer;
import unnamed.LauncherAction;
import unnamed.PendingCapture;
import unnamed.SdkExtensionVersion;
import unnamed.aa0;
import unnamed.as0;
import unnamed.gb1;
import unnamed.go2;
import unnamed.j1;
import unnamed.ky1;
import unnamed.ly1;
import unnamed.nu;
import unnamed.q2;
import unnamed.r2;
import unnamed.s2;
import unnamed.tt0;
import unnamed.vr0;
import unnamed.wr0;
import unnamed.y01;
import unnamed.zo1;

public final class ReportPhotoPicker_androidKt {
    private static final int MAX_DIMEN = 800;
    private static final int JPEG_QUALITY = 80;
    private static final int MAX_BYTES = 440320;

    /**
     * Forwards to pickDocument. The other public one-line methods below forward to their private
     * counterparts in the same way and return go2.a.
     */
    public static go2 onDocumentPicked(as0 onResult, Context context, Uri uri) {
        return pickDocument(onResult, context, uri);
    }

    public static go2 launchCameraCapture(Context context, State state) {
        return startCameraCapture(context, state);
    }

    public static go2 launchDocumentPicker(gb1 launcher) {
        return openDocumentPicker(launcher);
    }

    /**
     * Only plain files older than the cutoff are deleted, and subdirectories are left alone. A
     * null listing, which listFiles gives for a missing or unreadable directory, does nothing. Any
     * throw inside the try is swallowed, but a null dir still throws at getClass before the try.
     */
    public static final void cleanupOldCaptures(File dir) {
        dir.getClass();

        try {
            // Files older than two days are removed
            long cutoff = System.currentTimeMillis() - 172800000L;
            File[] files = dir.listFiles();
            
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.lastModified() < cutoff) {
                        file.delete();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads the whole stream for uri through aa0.g. On a read error the stream and error go to
     * y01.h, and the error is rethrown and then caught by the outer catch. A null stream or any
     * throw, such as a missing URI, gives null. Only non-null bytes reach compressJpeg.
     */
    private static final byte[] compressImage(Context context, Uri uri) {
        Object result;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                result = null;
            } else {
                try {
                    result = aa0.g(inputStream);
                } catch (Throwable e) {
                    y01.h(inputStream, e);
                    throw e;
                }
                inputStream.close();
            }
        } catch (Throwable e) {
            result = new ky1(e);
        }

        // A caught failure is held as a ky1 and mapped to null here, so callers see the same null
        // for no data and for an error.
        byte[] bytes = (byte[]) (result instanceof ky1 ? null : result);
        return bytes == null ? null : compressJpeg(bytes);
    }

    /**
     * Empty input, a header with no positive size, a failed decode, a zero-sized bitmap after the
     * transform, or any throw all give null, never an exception.
     */
    public static final byte[] compressJpeg(byte[] bytes) {
        bytes.getClass();
        Object result;
        try {
            if (bytes.length != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The bounds-only decode fills outWidth and outHeight without allocating pixels,
                // so a very large image is measured without being decoded in full.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    int maxSide = Math.max(options.outWidth, options.outHeight);
                    
                    // Largest power-of-two sample size that keeps the longer side at 800 px or more
                    int sampleSize;
                    // Worked example: with a 4000 px longer side, 4000/2=2000 and 4000/4=1000 pass
                    // but 4000/8=500 fails. So sampleSize is 4 and decoding yields about 1000 px.
                    // Any image under 1600 px keeps sampleSize 1.
                    for(sampleSize = 1; maxSide / (sampleSize * 2) >= 800; sampleSize *= 2) {
                    }

                    BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
                    decodeOpts.inSampleSize = sampleSize;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOpts);
                    if (bitmap == null) {
                        return null;
                    }

                    Object rotationResult;
                    try {
                        // EXIF orientation 3, 6 and 8 map to 180, 90 and 270 degrees. Every other
                        // value, including the default 1 when the tag is absent, means no
                        // rotation. The tag is read from the original bytes because BitmapFactory
                        // does not apply it to the decoded pixels.
                        int orientation = new ExifInterface(new ByteArrayInputStream(bytes)).getAttributeInt("Orientation", 1);
                        rotationResult = orientation != 3 ? orientation != 6 ? orientation != 8 ? 0.0F : 270.0F : 90.0F : 180.0F;
                    } catch (Throwable e) {
                        rotationResult = new ky1(e);
                    }

                    Float noRotation = 0.0F;
                    // If reading the EXIF data fails, rotation falls back to 0, so the photo is
                    // still returned, just unrotated.
                    float rotationDegrees = ((Number) (rotationResult instanceof ky1 ? noRotation : rotationResult)).floatValue();
                    // Continuing the example, a decoded longer side of 1000 px gives scale 0.8 and
                    // an 800 px result. Images at or below 800 px get 1.0, so they are never
                    // enlarged.
                    float scale = Math.min(1.0F, 800.0F / (float)Math.max(bitmap.getWidth(), bitmap.getHeight()));
                    // The matrix copy is skipped when neither scaling nor rotation is needed,
                    // which avoids holding a second full bitmap.
                    if (scale < 1.0F || rotationDegrees != 0.0F) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        matrix.postRotate(rotationDegrees);
                        Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        // createBitmap can return its source object, and recycling only a distinct
                        // source keeps the bitmap that is kept usable.
                        if (transformed != bitmap) {
                            bitmap.recycle();
                        }
                        bitmap = transformed;
                    }

                    if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                        byte[] encoded = encodeJpeg(bitmap, 80);

                        // Lower the quality first, then shrink the image until it fits the size limit
                        for(int quality = 80; encoded.length > 440320 && quality > 35; encoded = encodeJpeg(bitmap, quality)) {
                            quality -= 15;
                        }

                        // Each pass takes three quarters of each side with integer division, with
                        // a floor of 1. It stops once the bytes fit or both sides are 480 or less.
                        // For example, 800x600 goes to 600x450, then to 450x337, and then stops on
                        // size. The result can still be over the byte limit when the loop ends on
                        // dimensions.
                        while(encoded.length > 440320 && (bitmap.getWidth() > 480 || bitmap.getHeight() > 480)) {
                            int nextWidth = bitmap.getWidth() * 3 / 4;
                            if (nextWidth < 1) {
                                nextWidth = 1;
                            }

                            int nextHeight = bitmap.getHeight() * 3 / 4;
                            if (nextHeight < 1) {
                                nextHeight = 1;
                            }

                            Bitmap next = Bitmap.createScaledBitmap(bitmap, nextWidth, nextHeight, true);
                            next.getClass();
                            // The old bitmap is freed as soon as its scaled copy exists, so at
                            // most two bitmaps are alive at a time.
                            bitmap.recycle();
                            encoded = encodeJpeg(next, 80);
                            bitmap = next;
                        }

                        // The last bitmap is recycled before returning, and only the encoded bytes
                        // leave the method.
                        bitmap.recycle();
                        return encoded;
                    }

                    bitmap.recycle();
                    return null;
                }

                return null;
            }

            // An empty array takes this path and returns null, not an error.
            result = null;
        } catch (Throwable e) {
            result = new ky1(e);
        }

        return (byte[]) (!(result instanceof ky1) ? result : null);
    }

    public static go2 onCameraCaptured(State state, byte[] bytes) {
        return deliverCameraCapture(state, bytes);
    }

    public static go2 onReportPhotoPicked(wr0 callback, Context context, Uri uri) {
        return deliverReportPhoto(callback, context, uri);
    }

    /**
     * Each call encodes from the bitmap's pixels into a fresh buffer, so repeated calls at lower
     * quality do not compound earlier JPEG loss.
     */
    private static final byte[] encodeJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] encoded = baos.toByteArray();
        encoded.getClass();
        return encoded;
    }

    public static go2 launchReportPhotoPicker(gb1 launcher) {
        return openReportPhotoPicker(launcher);
    }

    @Composable
    @FunctionKeyMeta(
            key = -1861431646,
            startOffset = 5600,
            endOffset = 7388
    )
    public static final vr0 rememberCameraCapture(wr0 callback, Composer $composer, int $changed) {
        callback.getClass();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1861431646, $changed, -1, "co.torleria.fe.ui.rememberCameraCapture (ReportPhotoPicker.android.kt:143)");
        }

        Context context = $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // rememberUpdatedState keeps one State object and updates its value on each recomposition.
        // So the remembered CameraCaptureProducer sees the newest callback and is rebuilt only
        // when the context instance or that State object changes.
        State currentCallback = SnapshotStateKt.rememberUpdatedState(callback, $composer, $changed & 14);
        boolean invalid = $composer.changedInstance(context) | $composer.changed(currentCallback);
        Object rememberedValue = $composer.rememberedValue();
        if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new CameraCaptureProducer(context, currentCallback);
            $composer.updateRememberedValue(rememberedValue);
        }

        vr0 capture = (vr0) rememberedValue;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return capture;
    }

    /**
     * The State is read at call time, so a result that arrives after recomposition goes to the
     * latest callback, not the one present when capture began.
     */
    private static final wr0 currentCameraCallback(State<? extends wr0> callbackState) {
        return callbackState.getValue();
    }

    /**
     * When nu.b gives 0 for the camera permission and the device has a camera, the only action is
     * storing a PendingCapture on InAppCameraRequest.INSTANCE. Every other path shows a toast and
     * calls the callback with null at once, so the caller always gets an answer.
     */
    private static final go2 startCameraCapture(Context ctx, State callback$delegate) {
        int permissionCheck = nu.b(ctx, "android.permission.CAMERA");
        if (permissionCheck == 0) {
            if (!ctx.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                Toast.makeText(ctx, "Perangkat tidak memiliki kamera.", Toast.LENGTH_LONG).show();
                currentCameraCallback(callback$delegate).invoke(null);
                return go2.a;
            }

            InAppCameraRequest.INSTANCE.setPending(new PendingCapture(callback$delegate, 6));
        } else {
            Toast.makeText(ctx, "Izin kamera belum diberikan. Aktifkan izin kamera di Pengaturan.", Toast.LENGTH_LONG).show();
            currentCameraCallback(callback$delegate).invoke(null);
            // The null result has already been delivered, so failing to open the app settings
            // screen only loses that screen and is ignored.
            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + ctx.getPackageName()));
                intent.addFlags(268435456);
                ctx.startActivity(intent);
            } catch (Throwable ignored) {
            }
        }

        return go2.a;
    }

    /**
     * Camera bytes go to the current callback exactly as received, without the compressJpeg pass
     * that picked photos get.
     */
    private static final go2 deliverCameraCapture(State callback$delegate, byte[] bytes) {
        currentCameraCallback(callback$delegate).invoke(bytes);
        return go2.a;
    }

    @Composable
    @FunctionKeyMeta(
            key = -192578685,
            startOffset = 7752,
            endOffset = 9002
    )
    public static final vr0 rememberDocumentPicker(as0 onResult, Composer $composer, int $changed) {
        onResult.getClass();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-192578685, $changed, -1, "co.torleria.fe.ui.rememberDocumentPicker (ReportPhotoPicker.android.kt:196)");
        }

        Context context = $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        q2 contract = new q2(0);

        // The low bits of $changed either state outright that onResult changed (value 4) or, when
        // unsure, defer to composer.changed. A changed callback or context rebuilds
        // CallbackWrapper 19.
        boolean callbackChanged = ($changed & 14 ^ 6) > 4 && $composer.changed(onResult) || ($changed & 6) == 4;
        boolean invalid = $composer.changedInstance(context) | callbackChanged;
        Object rememberedValue = $composer.rememberedValue();
        if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new CallbackWrapper(19, onResult, context);
            $composer.updateRememberedValue(rememberedValue);
        }

        // The LauncherAction is rebuilt only when aa0.h returns a different launcher instance, so
        // the returned vr0 stays the same object across ordinary recompositions.
        gb1 activityLauncher = aa0.h(contract, (wr0) rememberedValue, $composer);
        boolean launcherChanged = $composer.changedInstance(activityLauncher);
        Object launcher = $composer.rememberedValue();
        if (launcherChanged || launcher == Composer.Companion.getEmpty()) {
            launcher = new LauncherAction(activityLauncher, 1);
            $composer.updateRememberedValue(launcher);
        }

        vr0 open = (vr0) launcher;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return open;
    }

    /**
     * A null uri gives (null, null). Otherwise the bytes are read first and the display name
     * second. A null stream still yields a name with null data. Any throw while reading or
     * querying yields (null, null) instead of propagating.
     */
    private static final go2 pickDocument(as0 onResult, Context context, Uri uri) {
        if (uri == null) {
            onResult.invoke(null, null);
        } else {
            Object result;
            try {
                ContentResolver resolver = context.getContentResolver();
                InputStream inputStream = resolver.openInputStream(uri);
                byte[] data;
                if (inputStream == null) {
                    data = null;
                } else {
                    try {
                        data = aa0.g(inputStream);
                    } catch (Throwable e) {
                        y01.h(inputStream, e);
                        throw e;
                    }
                    inputStream.close();
                }

                Cursor cursor = resolver.query(uri, null, null, null, null);
                // This fallback is kept when there is no cursor, no first row, no _display_name
                // column or a null value in it, even for images or Word files.
                String name = "Dokumen.pdf";
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int idx = cursor.getColumnIndex("_display_name");
                            if (idx >= 0) {
                                String displayName = cursor.getString(idx);
                                if (displayName != null) {
                                    name = displayName;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        y01.h(cursor, e);
                        throw e;
                    }
                    cursor.close();
                }

                onResult.invoke(data, name);
                result = go2.a;
            } catch (Throwable e) {
                result = new ky1(e);
            }

            if (ly1.a(result) != null) {
                onResult.invoke(null, null);
            }
        }

        return go2.a;
    }

    private static final go2 openDocumentPicker(gb1 launcher) {
        // The four MIME types cover PDF, any image, and the two Word document formats in their
        // older and XML-based forms.
        String[] mimes = new String[]{"application/pdf", "image/*", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
        launcher.a(mimes);
        return go2.a;
    }

    @Composable
    @FunctionKeyMeta(
            key = 1854939415,
            startOffset = 5033,
            endOffset = 5579
    )
    public static final vr0 rememberReportPhotoPicker(wr0 callback, Composer $composer, int $changed) {
        callback.getClass();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1854939415, $changed, -1, "co.torleria.fe.ui.rememberReportPhotoPicker (ReportPhotoPicker.android.kt:124)");
        }

        Context context = $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        q2 contract = new q2(1);

        // Same caching as rememberDocumentPicker, but with q2(1), CallbackWrapper 18 and
        // LauncherAction 0, which select the photo variants.
        boolean callbackChanged = ($changed & 14 ^ 6) > 4 && $composer.changed(callback) || ($changed & 6) == 4;
        boolean invalid = $composer.changedInstance(context) | callbackChanged;
        Object rememberedValue = $composer.rememberedValue();
        if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new CallbackWrapper(18, callback, context);
            $composer.updateRememberedValue(rememberedValue);
        }

        gb1 activityLauncher = aa0.h(contract, (wr0) rememberedValue, $composer);
        boolean launcherChanged = $composer.changedInstance(activityLauncher);
        Object launcher = $composer.rememberedValue();
        if (launcherChanged || launcher == Composer.Companion.getEmpty()) {
            launcher = new LauncherAction(activityLauncher, 0);
            $composer.updateRememberedValue(launcher);
        }

        vr0 open = (vr0) launcher;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return open;
    }

    /**
     * Both a null uri and a failed read or compression reach the callback as null, so it cannot
     * tell cancellation from failure.
     */
    private static final go2 deliverReportPhoto(wr0 callback, Context context, Uri uri) {
        if (uri == null) {
            callback.invoke(null);
        } else {
            callback.invoke(compressImage(context, uri));
        }

        return go2.a;
    }

    private static final go2 openReportPhotoPicker(gb1 launcher) {
        boolean pickerAvailable = Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 30 && SdkExtensionVersion.get() >= 2;
        if (pickerAvailable) {
            MediaStore.getPickImagesMaxLimit();
        }

        tt0 option = tt0.U;
        zo1 request = new zo1();
        request.a = r2.a;
        pickerAvailable = Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 30 && SdkExtensionVersion.get() >= 2;
        if (pickerAvailable) {
            MediaStore.getPickImagesMaxLimit();
        }

        request.a = s2.a;
        request.b = option;
        launcher.a(request);
        return go2.a;
    }
}

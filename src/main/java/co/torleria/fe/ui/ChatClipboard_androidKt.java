/*
 * Reads an image from the system clipboard and hands it to a callback as JPEG bytes.
 * rememberChatClipboardImage returns a remembered action, and nothing is read until that action is
 * invoked. When it runs, readClipboardImage first tries an item URI through decodeUri, and then
 * inline data-URI text in the clip items. Both paths end in compress, which scales the image to at
 * most MAX_DIMEN per side and encodes JPEG at JPEG_QUALITY. Every failure, including any thrown
 * error, becomes a null result, and the callback is then invoked with two nulls.
 */
package co.torleria.fe.ui;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ChatClipboard_androidKt {
    /**
     * Longest side in pixels allowed for the output. It also sets the limit for the subsampling
     * loop in decodeUri.
     */
    private static final int MAX_DIMEN = 1000;
    private static final int JPEG_QUALITY = 80;

    @FunctionKeyMeta(endOffset = 4391, key = 1813960925, startOffset = 4105)
    public static final Function0<Unit> rememberChatClipboardImage(Function2<byte[], String, Unit> onResult, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1813960925, changed, -1,
                    "co.torleria.fe.ui.rememberChatClipboardImage (ChatClipboard.android.kt:116)");
        }
        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        boolean contextChanged = composer.changedInstance(context);
        // The action is rebuilt when onResult is reported changed or compares unequal, or when the
        // context instance changes. This keeps the captured pair current.
        boolean invalid = (((changed & 0xe) ^ 6) > 4 && composer.changed(onResult) || (changed & 6) == 4) | contextChanged;
        Object reader = composer.rememberedValue();
        if (invalid || reader == Composer.Companion.getEmpty()) {
            // Captures context and onResult. The clipboard is read on whichever thread invokes the
            // action, not during composition.
            reader = (Function0<Unit>) () -> deliverClipboardImage(context, onResult);
            composer.updateRememberedValue(reader);
        }
        Function0<Unit> action = (Function0<Unit>) reader;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return action;
    }

    private static final Pair<byte[], String> readClipboardImage(Context context) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip == null || primaryClip.getItemCount() == 0) {
                return null;
            }
            // A URI takes precedence. If one exists but cannot be decoded, the result is null and
            // the text items are not examined.
            Uri uri = findImageUri(primaryClip);
            if (uri != null) {
                byte[] bytes = decodeUri(context, uri);
                if (bytes != null) {
                    // compress always writes JPEG, whatever MIME type the clip description gives.
                    return new Pair<>(bytes, "jpg");
                }
                return null;
            }
            // No image URI: look for an inline base64 data URI in the clip text
            int itemCount = primaryClip.getItemCount();
            for (int index = 0; index < itemCount; index++) {
                CharSequence text = primaryClip.getItemAt(index).coerceToText(context);
                if (text != null) {
                    String value = text.toString();
                    // The prefix match is case-sensitive, so only a lowercase scheme is accepted.
                    if (StringsKt.startsWith(value, "data:image/", false)) {
                        // Everything after the first comma is treated as the Base64 payload. The
                        // media type and encoding part before it is ignored.
                        int commaIndex = StringsKt.indexOf(value, ',', 0, false);
                        if (commaIndex >= 0) {
                            // Malformed Base64 throws, and the outer catch turns that into null.
                            byte[] decoded = Base64.decode(StringsKt.trim(value.substring(commaIndex + 1)).toString(), Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                            // A payload that does not decode to a bitmap is skipped, and the loop
                            // moves on to the next item.
                            if (bitmap != null) {
                                return new Pair<>(compress(bitmap), "jpg");
                            }
                        }
                    }
                }
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static final Uri findImageUri(ClipData data) {
        // The description is scanned for any image MIME type to set hasImageMime.
        ClipDescription description = data.getDescription();
        boolean hasImageMime = false;
        if (description != null) {
            int mimeTypeCount = description.getMimeTypeCount();
            for (int index = 0; index < mimeTypeCount; index++) {
                if (StringsKt.startsWith(description.getMimeType(index), "image/", false)) {
                    hasImageMime = true;
                    break;
                }
            }
        }
        int itemCount = data.getItemCount();
        // The first item with a non-null URI is returned whatever its MIME type. A non-image URI
        // then fails in decodeUri and yields null.
        for (int index = 0; index < itemCount; index++) {
            Uri uri = data.getItemAt(index).getUri();
            if (uri != null) {
                return uri;
            }
        }
        if (hasImageMime && data.getItemCount() > 0) {
            return data.getItemAt(0).getUri();
        }
        return null;
    }

    private static final byte[] decodeUri(Context context, Uri uri) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // First pass only reads the image bounds
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            int sampleSize = 1;
            // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
            // allocates no pixels.
            boundsOptions.inJustDecodeBounds = true;
            InputStream boundsStream = contentResolver.openInputStream(uri);
            if (boundsStream != null) {
                try {
                    BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
                } catch (Throwable e) {
                    // The stream is closed with the original error attached, and the error is
                    // rethrown to the outer catch, which returns null.
                    CloseableKt.closeFinally(boundsStream, e);
                    throw e;
                }
                boundsStream.close();
            }
            int outWidth = boundsOptions.outWidth;
            // Dimensions that are not positive mean the bounds could not be read, so the content
            // is not treated as an image.
            if (outWidth <= 0) {
                return null;
            }
            int outHeight = boundsOptions.outHeight;
            if (outHeight <= 0) {
                return null;
            }
            // Halving continues only while both sides would stay at or above MAX_DIMEN. For
            // example, 4000x3000 becomes 2000x1500 with sample 2, then stops because 1500/2 is
            // 750. compress then finishes the exact scaling.
            while (outWidth / 2 >= MAX_DIMEN && outHeight / 2 >= MAX_DIMEN) {
                outWidth /= 2;
                outHeight /= 2;
                sampleSize *= 2;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            // The stream is reopened because the bounds pass has already consumed and closed the
            // first one.
            InputStream stream = contentResolver.openInputStream(uri);
            if (stream == null) {
                return null;
            }
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
            } catch (Throwable e) {
                CloseableKt.closeFinally(stream, e);
                throw e;
            }
            stream.close();
            if (bitmap == null) {
                return null;
            }
            return compress(bitmap);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Substrings are checked in a fixed order. For example, "image/png" gives "png", while
     * "image/jpeg" or any unmatched type gives "jpg", and null stays null.
     */
    private static final String mimeToExt(String mime) {
        if (mime == null) {
            return null;
        }
        if (StringsKt.contains(mime, "png", false)) {
            return "png";
        }
        if (StringsKt.contains(mime, "gif", false)) {
            return "gif";
        }
        if (StringsKt.contains(mime, "webp", false)) {
            return "webp";
        }
        if (StringsKt.contains(mime, "bmp", false)) {
            return "bmp";
        }
        return "jpg";
    }

    private static final byte[] compress(Bitmap bitmap) {
        Bitmap scaled;
        // A bitmap within MAX_DIMEN on both sides is encoded at its own size.
        if (bitmap.getWidth() <= MAX_DIMEN && bitmap.getHeight() <= MAX_DIMEN) {
            scaled = bitmap;
        } else {
            // The smaller ratio keeps the aspect ratio and fits both sides. For example, 2000x1500
            // gives min(0.5, 0.667) = 0.5, which is 1000x750.
            float scale = Math.min((float) MAX_DIMEN / bitmap.getWidth(), (float) MAX_DIMEN / bitmap.getHeight());
            int width = (int) (bitmap.getWidth() * scale);
            int height = (int) (bitmap.getHeight() * scale);
            // Truncation can round a very thin side to 0, so each side is clamped to at least 1
            // pixel.
            scaled = Bitmap.createScaledBitmap(bitmap, width < 1 ? 1 : width, height < 1 ? 1 : height, true);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        // The input bitmap is recycled only when a scaled copy replaced it. Callers must not use a
        // bitmap after passing it here if it was larger than MAX_DIMEN.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return stream.toByteArray();
    }

    public static Unit deliverClipboardImage(Context context, Function2<byte[], String, Unit> onResult) {
        return rememberChatClipboardImage$lambda$0$0(context, onResult);
    }

    private static final Unit rememberChatClipboardImage$lambda$0$0(Context context, Function2<byte[], String, Unit> onResult) {
        Pair<byte[], String> image = readClipboardImage(context);
        if (image != null) {
            onResult.invoke(image.getFirst(), image.getSecond());
        } else {
            // The callback is invoked exactly once per run, with two nulls when no image was
            // found.
            onResult.invoke(null, null);
        }
        return Unit.INSTANCE;
    }
}

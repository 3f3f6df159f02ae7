/*
 * Reads NFC tag UIDs through one shared object. enableReaderMode registers onTagDiscovered with
 * the platform adapter. Each discovered tag then passes through handleTag to onTagDetected, which
 * turns the ID bytes into an upper-case hex string. That string goes first to the long-lived
 * foreground listener and then to the one-shot listener set by read. Both listeners live in static
 * fields, so they are shared process-wide and are replaced by the next setter or read call.
 */
package co.torleria.fe;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * Reader tag NFC: membaca UID tag dan meneruskannya lewat callback.
 */
@StabilityInferred(parameters = 1)
public final class NfcReader {

    public static final int $stable = 0;

    /**
     * Kept until replaced. It receives every tag, including null when the tag's getId returns
     * null.
     */
    private static Function1<? super String, Unit> foregroundListener;

    /**
     * One-shot callback: set by read and cleared after the first tag is delivered to it.
     */
    private static Function1<? super String, Unit> listener;

    public static final NfcReader INSTANCE = new NfcReader();

    private NfcReader() {
    }

    public final void setForegroundListener(Function1<? super String, Unit> listener) {
        foregroundListener = listener;
    }

    public final Function1<? super String, Unit> getForegroundListener() {
        return foregroundListener;
    }

    public final void read(Function1<? super String, Unit> listener) {
        listener.getClass();
        // Stored before the availability checks. Even after an early null or "NFC_MATI" answer the
        // listener stays set, so the next detected tag still reaches it once.
        NfcReader.listener = listener;

        final Activity activity = AppContextHolder.INSTANCE.getActivity();
        // Without a current activity, or below without an NFC adapter, the caller is answered at
        // once with null.
        if (activity == null) {
            listener.invoke(null);
            return;
        }
        final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            listener.invoke(null);
            return;
        }
        // Jika NFC aktif, UID dikirim ke listener saat tag terdeteksi
        if (!adapter.isEnabled()) {
            // Opens the system NFC settings screen so the user can switch NFC on; the caller gets
            // the "NFC_MATI" marker instead of a UID.
            activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
            listener.invoke("NFC_MATI");
        }
    }

    public final void enableReaderMode(Activity activity) {
        activity.getClass();
        final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        // Reader mode is requested only when NFC is already on. Otherwise nothing is registered
        // until this is called again after NFC is enabled.
        if (adapter != null && adapter.isEnabled()) {
            try {
                // NFC-A, NFC-B, NFC-F, NFC-V
                final int flags = 15;
                final NfcAdapter.ReaderCallback callback = NfcReader::onTagDiscovered;
                adapter.enableReaderMode(activity, callback, flags, null);
            } catch (Exception e) {
                // Any failure from the platform call is swallowed, and reader mode stays off.
                return;
            }

        }
    }

    public final void disableReaderMode(Activity activity) {
        activity.getClass();

        try {
            final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
            if (adapter != null) {
                adapter.disableReaderMode(activity);
            }
        } catch (Exception e) {
            return;
        }
    }

    private final void onTagDetected(Tag tag) {
        final byte[] id = tag.getId();
        String uid;
        if (id != null) {
            // Example: ID bytes 4 and -95 become "04" and "a1" through formatHexByte. They are
            // joined without separators and upper-cased to "04A1".
            uid = ArraysKt.joinToString(id, "", "", "", -1, "...", b -> toHexByte(b)).toUpperCase(Locale.ROOT);
            uid.getClass();
        } else {
            uid = null;
        }
        Function1<? super String, Unit> callback = foregroundListener;
        if (callback != null) {
            callback.invoke(uid);
        }
        callback = listener;
        if (callback != null) {
            callback.invoke(uid);
        }
        // Cleared after delivery, so each read call receives only the next detected tag.
        listener = null;
    }

    private static final void handleTag(Tag tag) {
        final NfcReader reader = INSTANCE;
        tag.getClass();
        reader.onTagDetected(tag);
    }

    private static final CharSequence formatHexByte(byte bt) {
        CharsKt.checkRadix(16);
        // Masking with 255 turns negative bytes into 0 to 255 before conversion; padding keeps
        // single-digit values two characters wide.
        final String hex = Integer.toString(bt & 255, 16);
        hex.getClass();
        return StringsKt.padStart(hex, 2, '0');
    }

    public static final void onTagDiscovered(Tag tag) {
        handleTag(tag);
    }

    public static final CharSequence toHexByte(byte value) {
        return formatHexByte(value);
    }


}

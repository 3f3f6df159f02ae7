/*
 * Platform entry points that forward NFC listener registration and one-shot read requests to the
 * shared NfcReader object.
 */
package co.torleria.fe;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Nfc_androidKt {

    public static final void setNfcForegroundListener(Function1<String, Unit> listener) {
        NfcReader.INSTANCE.setForegroundListener(listener);
    }


    public static final void requestNfcRead(Function1<String, Unit> onResult) {
        onResult.getClass();
        NfcReader.INSTANCE.read(onResult);
    }
}

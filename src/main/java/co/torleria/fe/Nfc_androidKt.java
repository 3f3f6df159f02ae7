package co.torleria.fe;

import unnamed.wr0;

public final class Nfc_androidKt {

    public static final void setNfcForegroundListener(wr0 listener) {
        NfcReader.INSTANCE.setForegroundListener(listener);
    }


    /**
     * onResult becomes the one-shot listener for the next tag.
     */
    public static final void requestNfcRead(wr0 onResult) {
        onResult.getClass();
        NfcReader.INSTANCE.read(onResult);
    }
}

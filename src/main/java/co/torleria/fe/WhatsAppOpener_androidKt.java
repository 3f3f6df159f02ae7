/*
 * Opens a chat link for a phone number with a prefilled message: the message is form-encoded as
 * UTF-8, the number is cut down to digits and plus signs, and the link is started as a VIEW intent
 * from the shared application context.
 */
package co.torleria.fe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public final class WhatsAppOpener_androidKt {
    public static final void openWhatsApp(String phoneNumber, String message) throws UnsupportedEncodingException {
        Context context = AppContextHolder.INSTANCE.getContext();
        String encodedMessage = URLEncoder.encode(message, "UTF-8");
        // Sisakan hanya angka dan tanda plus pada nomor
        Pattern compile = Pattern.compile("[^0-9+]");
        // For example "(0) 12-34" becomes "01234".
        String clean = compile.matcher(phoneNumber).replaceAll("");
        Uri uri = Uri.parse("https://wa.me/" + clean + "?text=" + encodedMessage);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Needed so the start also works when the held context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

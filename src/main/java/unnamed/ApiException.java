/*
 * Checked exception holding a Play services Status; its message joins the status code and status
 * message with ": ", and the Status itself stays in the public field.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(formatMessage(status));
        this.status = status;
    }

    // Builds "<status code>: <status message>", with an empty message when none is set.
    private static String formatMessage(Status status) {
        int statusCode = status.getStatusCode();
        String statusMessage = status.getStatusMessage();
        if (statusMessage == null) {
            statusMessage = "";
        }
        int codeLength = String.valueOf(statusCode).length();
        int messageLength = String.valueOf(statusMessage).length();
        // Presized to the code's digits plus two separator chars plus the message, e.g. code 7 and
        // message "x" give 1 + 2 + 1 = 4.
        return new StringBuilder(codeLength + 2 + messageLength).append(statusCode).append(": ").append(statusMessage).toString();
    }
}

/*
 * Builds an ACTION_SEND intent with a text/plain type and the subject and text extras, then starts
 * a chooser titled with the subject; share() only forwards to shareText.
 */
package api;

import android.content.Context;
import android.content.Intent;

/** Opens the system share chooser for a piece of text. */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static void shareText(Context context, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, subject));
    }

    public static void share(Context context, String subject, String text) { shareText(context, subject, text); }
}

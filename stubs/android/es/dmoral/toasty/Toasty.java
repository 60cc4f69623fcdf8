// Stand-in for the Toasty library (es.dmoral.toasty): an info toast is a plain Toast with the message.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    private Toasty() {
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, int messageRes) {
        return info(context, context.getString(messageRes), Toast.LENGTH_SHORT);
    }
}

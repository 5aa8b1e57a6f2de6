// Stand-in for AndroidX AppCompat's AlertController (outside code): the content of an AlertDialog, and its AlertParams.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public final AlertDialog dialog;

    public AlertController(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** Sets button which (DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL). */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(which, text, listener);
    }

    /** AlertParams: what a Builder collects before create(). */
    public static class AlertParams {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public View view;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public boolean cancelable = true;

        public AlertParams(Context context) {
            this.context = context;
        }

        /**
         * Applies only the title, message, custom view and the positive and negative buttons;
         * AppCompat's AlertParams.apply also handles the icon, the neutral button and item lists.
         */
        public void apply(AlertDialog dialog) {
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.alert.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.alert.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
        }
    }
}

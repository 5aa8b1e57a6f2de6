// Stand-in for AndroidX AppCompat's AlertController (outside code, shrunk names): the content of an AlertDialog, and its AlertParams as b_2.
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
    public void d(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(which, text, listener);
    }

    /** AlertParams: what a Builder collects before create(). */
    public static class b_2 {
        public final Context context;
        public CharSequence title;
        /** The message. */
        public CharSequence f;
        public View view;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        /** Negative button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        /** Cancelable. */
        public boolean k = true;

        public b_2(Context context) {
            this.context = context;
        }

        public void apply(AlertDialog dialog) {
            if (title != null) {
                dialog.setTitle(title);
            }
            if (f != null) {
                dialog.setMessage(f);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.n.d(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (i != null) {
                dialog.n.d(DialogInterface.BUTTON_NEGATIVE, i, j);
            }
        }
    }
}

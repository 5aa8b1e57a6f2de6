// Stand-in for AndroidX AppCompat's AlertDialog and AlertDialog.Builder (outside code, some shrunk names): built on the platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    public final AlertController n;

    protected AlertDialog(Context context) {
        super(context);
        n = new AlertController(this);
    }

    public static class Builder {
        /** The params that create() applies. */
        public final AlertController.b_2 a;

        public Builder(Context context) {
            a = new AlertController.b_2(context);
        }

        public Builder setTitle(CharSequence title) {
            a.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            a.f = message;
            return this;
        }

        public Builder setView(View view) {
            a.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            a.k = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        /** Shrunk name of setPositiveButton. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.j = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(a.context);
            a.apply(dialog);
            dialog.setCancelable(a.k);
            if (a.k) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        /** Shrunk name of create. */
        public AlertDialog a() {
            return create();
        }
    }
}

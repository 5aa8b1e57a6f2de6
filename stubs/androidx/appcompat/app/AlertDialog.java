// Stand-in for AndroidX AppCompat's AlertDialog and AlertDialog.Builder (outside code): built on the platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * AppCompat's AlertDialog extends AppCompatDialog, but this one extends the platform AlertDialog,
 * so the title, message, view and buttons go into the platform dialog.
 */
public class AlertDialog extends android.app.AlertDialog {
    public final AlertController alert;

    protected AlertDialog(Context context) {
        super(context);
        alert = new AlertController(this);
    }

    public static class Builder {
        /** The params that create() applies. */
        public final AlertController.AlertParams params;

        public Builder(Context context) {
            params = new AlertController.AlertParams(context);
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setView(View view) {
            params.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(params.context);
            params.apply(dialog);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }
    }
}

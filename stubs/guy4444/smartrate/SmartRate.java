// Stand-in for the SmartRate library (outside code): a five-star rating dialog; a high rating leads to the app's store page, a lower one to a thanks note.
package guy4444.smartrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class SmartRate {

    private SmartRate() {
    }

    /**
     * Shows the dialog. Continue is enabled once a star is tapped: with at least minStars it opens
     * the store page of the app, below that it shows thanksText. Close just closes.
     */
    public static void Rate(final Activity activity, String title, String text, String continueText, String closeText,
                            final String thanksText, final int color, final int minStars) {
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText(text);
        layout.addView(message);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        layout.addView(row);
        final TextView[] stars = new TextView[5];
        final int[] rating = {0};
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(continueText, (d, which) -> {
                    if (rating[0] >= minStars) {
                        openStore(activity);
                    } else {
                        Toast.makeText(activity, thanksText, Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(closeText, null)
                .create();
        for (int i = 0; i < 5; i++) {
            final int value = i + 1;
            stars[i] = new TextView(activity);
            stars[i].setText("\u2605");
            stars[i].setTextSize(36);
            stars[i].setTextColor(Color.LTGRAY);
            stars[i].setPadding(pad / 4, 0, pad / 4, 0);
            stars[i].setOnClickListener(v -> {
                rating[0] = value;
                for (int k = 0; k < 5; k++) {
                    stars[k].setTextColor(k < value ? color : Color.LTGRAY);
                }
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            });
            row.addView(stars[i]);
        }
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false));
        dialog.show();
    }

    private static void openStore(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}

// Stand-in for the colour picker library's ColorPickerDialog (outside code): a dialog with red, green, blue (and alpha) bars and a swatch.
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

/**
 * Builds an AlertDialog with a swatch and one seek bar per channel, each running from 0 to 255.
 * Moving any bar repaints the swatch with the colour the bars now make. OK sends that colour to
 * the listener, while Cancel or dismissing the dialog calls onCancel. The dialog is only created,
 * so the caller must show it.
 */
public class ColorPickerDialog {

    public interface ColorListener {
        void onColorChanged(int color);

        void onCancel();
    }

    public final AlertDialog dialog;
    private final View swatch;
    private final SeekBar alphaBar, redBar, greenBar, blueBar;

    /** Starts at color; without supportsAlpha the colour is always opaque. */
    public ColorPickerDialog(Context context, int color, boolean supportsAlpha, final ColorListener listener) {
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        swatch = new View(context);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        alphaBar = supportsAlpha ? addBar(context, layout, "Alpha", Color.alpha(color)) : null;
        redBar = addBar(context, layout, "Red", Color.red(color));
        greenBar = addBar(context, layout, "Green", Color.green(color));
        blueBar = addBar(context, layout, "Blue", Color.blue(color));
        showColor();
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onColorChanged(getColor()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
    }

    private SeekBar addBar(Context context, LinearLayout layout, String label, int value) {
        TextView text = new TextView(context);
        text.setText(label);
        layout.addView(text);
        SeekBar bar = new SeekBar(context);
        bar.setMax(255);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(bar);
        return bar;
    }

    private int getColor() {
        int alpha = alphaBar == null ? 255 : alphaBar.getProgress();
        return Color.argb(alpha, redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
    }

    private void showColor() {
        swatch.setBackgroundColor(getColor());
    }
}

/*
 * Seek bar listener for the eraser brush size. Each progress change, from the user or from code,
 * becomes a radius that is pushed to the circle preview, stored in the shared layer state and
 * shown as a number.
 */
package cut;

import android.widget.SeekBar;
import android.widget.TextView;

import com.solrodor.libs.manualdraw.ImageRound;

public final class EraserSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageRound round;
    public final EraserState state;
    public final TextView text;

    public EraserSeekBarListener(ImageRound round, EraserState eraserState, TextView textView) {
        this.round = round;
        this.state = eraserState;
        this.text = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Integer value = Integer.valueOf(progress);
        // Progress is in hundredths; for example, progress 12 gives a radius of 0.12f.
        float radius = ((float) value.intValue()) / 100.0f;
        this.round.setRadius(radius);
        // This writes straight into the LayerState that the eraser state shares, so
        // state.layerState must be non-null.
        this.state.layerState.radiusEraser = radius;
        this.text.setText(value.toString());
        this.text.invalidate();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

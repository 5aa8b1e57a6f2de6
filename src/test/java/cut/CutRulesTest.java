package cut;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the eraser's history, the zoom filter and the eraser's saved state. */
@RunWith(RobolectricTestRunner.class)
public class CutRulesTest {

    /** Paints the 2 x 1 layer with colour c and pushes it. */
    private static int[] push(EraserHistory history, EraserState state, int c) {
        state.bitmap.eraseColor(c);
        history.pushUndoState(state);
        return (int[]) history.undoActions.get(history.undoActions.size() - 1);
    }

    @Test
    public void historyKeepsFourDropsRedosAndRestores() {
        EraserState state = new EraserState();
        state.bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        EraserHistory history = new EraserHistory();
        for (int c = 1; c <= 5; c++) {
            push(history, state, 0xFF000000 | c);
        }
        // Five pushes keep the last four; the first image stays the restore point.
        assertEquals(4, history.undoActions.size());
        assertEquals(4, history.undoIndex);
        assertEquals(0xFF000002, ((int[]) history.undoActions.get(0))[0]);
        assertEquals(0xFF000001, history.initialPixels[1]);
        assertFalse(history.canRedo());

        // Two undos, then a new edit: the two redo steps go.
        history.undoIndex = 2;
        assertTrue(history.canRedo());
        int[] last = push(history, state, 0xFF0000AA);
        assertEquals(3, history.undoActions.size());
        assertEquals(3, history.undoIndex);
        assertEquals(0xFF000003, ((int[]) history.undoActions.get(1))[0]);
        assertEquals(0xFF0000AA, last[0]);
        assertFalse(history.canRedo());

        // restorePixels puts the pixels in the bitmap and in the working copy the eraser edits.
        history.restorePixels(state.bitmap, history.initialPixels);
        assertEquals(0xFF000001, state.bitmap.getPixel(1, 0));
        assertArrayEquals(history.initialPixels, history.currentPixels);
        history.restorePixels(null, last);
        assertEquals(0xFF000001, history.currentPixels[0]);
    }

    @Test
    public void predictFollowsAnchorTargetOrPinch() {
        MotionFilter f = new MotionFilter();
        f.position = new PointF(7, 7);
        f.scale = 2;
        // No anchor: no offset, nothing changes.
        assertEquals(0f, f.predict().x, 0f);
        assertEquals(7f, f.position.x, 0f);
        assertEquals(1f, f.previousScale, 0f);

        // Anchor kept in place at scale 2, plus the pan velocity.
        f.anchor = new PointF(100, 100);
        f.velocity = new PointF(5, -5);
        PointF p = f.predict();
        assertEquals(-95f, p.x, 1e-4f);
        assertEquals(-105f, p.y, 1e-4f);
        assertEquals(2f, f.previousScale, 0f);

        // With a target the position shifts by target times the scale change.
        f.target = new PointF(100, 50);
        f.scale = 2.2f;
        p = f.predict();
        assertEquals(-120f, f.position.x, 1e-3f);
        assertEquals(-110f, f.position.y, 1e-3f);

        // Pinch (mode 4) from 1.0 to 0.6 above damping 0.2 halves position and velocity.
        f.mode = 4;
        f.damping = 0.2f;
        f.previousScale = 1f;
        f.scale = 0.6f;
        f.position = new PointF(40, -20);
        f.velocity = new PointF(10, 6);
        p = f.predict();
        assertEquals(20f, f.position.x, 1e-4f);
        assertEquals(3f, f.velocity.y, 1e-4f);
        assertEquals(25f, p.x, 1e-4f);
        assertEquals(0.6f, f.previousScale, 0f);

        // No scale change at damping: 0 / 0 is reset to zero instead of NaN.
        f.damping = 0.6f;
        p = f.predict();
        assertEquals(0f, f.position.x, 0f);
        assertEquals(0f, f.velocity.y, 0f);
        assertEquals(0f, p.y, 0f);
    }

    @Test
    public void parcelsKeepOnlyUriAndLayerState() {
        EraserState state = new EraserState();
        state.imageUri = Uri.parse("file:///cut.png");
        state.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        state.history = new EraserHistory();
        state.index = 3;
        LayerState l = state.layerState;
        l.scaleX = 1.5f;
        l.scaleY = 0.5f;
        l.rotate = 30;
        l.x = 10;
        l.y = -20;
        l.flip = true;
        l.radiusEraser = 0.08f;
        l.hue = 90f;
        l.lightness = 40f;
        l.saturation = 60f;

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EraserState back = EraserState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(state.imageUri, back.imageUri);
        assertEquals(l.toString(), back.layerState.toString());
        assertNull(back.bitmap);
        assertNull(back.history);
        assertEquals(-1, back.index);
    }
}

package com.solrodor.libs.manualdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Fether;
import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Middel;
import com.obdeMex.Replace.Photo.Background.backgrounderaser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import common.SharedState;
import cut.EraserState;

/** Cutting a shape out, erasing and saving, and the rules of the cut view and the cut task. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CutTest {
    private ActivityController<Activity_Cut> controller;

    @Before
    public void setUp() {
        // White 200 x 100 photo with a red top-left quarter.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 0; y < 25; y++) {
            for (int x = 0; x < 50; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        SharedState.croppedBitmap = photo;
        SharedState.selectedImageUri = Uri.parse("file:///photo.png");
        SharedState.currentBitmap = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private Activity_Cut startCut() {
        Activity_Middel middel = Robolectric.buildActivity(Activity_Middel.class).setup().get();
        middel.findViewById(R.id.btnMiddelCut).performClick();
        Intent intent = shadowOf(middel).getNextStartedActivity();
        controller = Robolectric.buildActivity(Activity_Cut.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int alpha(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y));
    }

    @Test
    public void cutEraseAndSave() {
        Activity_Cut activity = startCut();
        CutView cutView = activity.cutView;

        // Crop dialog: flip V, flip H, rotate a quarter turn, OK.
        AlertDialog crop = latestDialog();
        crop.findViewById(R.id.imgFlipV).performClick();
        crop.findViewById(R.id.imgFlipH).performClick();
        crop.findViewById(R.id.imgRotate).performClick();
        crop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Bitmap image = cutView.image;
        // 200 x 100 fitted to the view's width, then turned upright: red is now the bottom-left quarter.
        assertEquals(324, image.getWidth());
        assertEquals(648, image.getHeight());
        assertEquals(Color.RED, image.getPixel(40, 600));
        assertEquals(Color.WHITE, image.getPixel(280, 40));
        assertEquals(Color.WHITE, image.getPixel(280, 600));

        // The bottom bar picks the shape: a manual stroke of 8 px is too small to cut.
        ViewGroup bar = activity.findViewById(R.id.cutOptionFragment);
        bar.getChildAt(2).performClick();
        assertEquals(CutController.DrawMode.MANUAL, cutView.cutController.drawMode);
        touch(cutView, MotionEvent.ACTION_DOWN, 300, 400);
        for (int i = 1; i <= 8; i++) {
            touch(cutView, MotionEvent.ACTION_MOVE, 300 + i, 400 + i % 2);
        }
        touch(cutView, MotionEvent.ACTION_UP, 308, 400);
        assertFalse(cutView.cutController.manualShape.isLargeEnough());
        shadowOf(activity).clickMenuItem(R.id.advance);
        assertEquals("Cannot cut", shadowOf(latestDialog()).getTitle());
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Circle over the middle half of the image (drawn at 198, 204), moved so its centre sits
        // on red (40, 560), then shrunk from its bottom-right handle.
        bar.getChildAt(1).performClick();
        CropShape shape = cutView.cutController.rectShape;
        assertEquals(CutController.DrawMode.CIRCLE, shape.mode);
        assertEquals(198 + 81, shape.left);
        assertEquals(204 + 162, shape.top);
        drag(cutView, 198 + 162, 204 + 324, 198 + 40, 204 + 560);
        assertEquals(198 - 41, shape.left);
        assertEquals(204 + 398, shape.top);
        drag(cutView, 319, 926, 279, 846);
        assertEquals(279, shape.right);
        assertEquals(846, shape.bottom);

        // Zoom + and - (shown by the zoom button).
        activity.findViewById(R.id.btnOPtion).performClick();
        assertEquals(View.VISIBLE, activity.zoomViewPlus.getVisibility());
        activity.zoomViewPlus.performClick();
        assertEquals(1.2f, cutView.zoomState.scale, 1e-4f);
        activity.zoomViewMinus.performClick();
        assertEquals(1f, cutView.zoomState.scale, 1e-4f);

        // Help shows the video dialog.
        shadowOf(activity).clickMenuItem(R.id.tutorial);
        assertNotNull(latestDialog().findViewById(R.id.srcVideo));
        latestDialog().dismiss();

        // Advance: the circle's box is cut out, outside the circle transparent.
        shadowOf(activity).clickMenuItem(R.id.advance);
        idle();
        assertEquals(View.VISIBLE, activity.zoomView.getVisibility());
        EraserState layer = activity.zoomView.getSelectedLayer();
        Bitmap cut = layer.bitmap;
        assertEquals(122, cut.getWidth());
        assertEquals(244, cut.getHeight());
        assertEquals(Color.RED, cut.getPixel(61, 122));
        assertEquals(Color.WHITE, cut.getPixel(61, 42));
        assertEquals(0, alpha(cut, 4, 4));
        assertEquals(0, alpha(cut, 117, 239));

        // Eraser: the bar sets the radius (10 = 0.1, 24 px here), a swipe across the middle
        // erases it; undo, redo and restore.
        ((SeekBar) activity.findViewById(R.id.seelBarErase)).setProgress(10);
        assertEquals(0.1f, layer.layerState.radiusEraser, 1e-6f);
        View zoom = activity.zoomView;
        drag(zoom, 300, 528, 420, 528);
        assertEquals(0, alpha(cut, 61, 122));
        assertEquals(Color.WHITE, cut.getPixel(61, 42));
        activity.findViewById(R.id.linearUndo).performClick();
        assertEquals(Color.RED, cut.getPixel(61, 122));
        activity.findViewById(R.id.linearRedo).performClick();
        assertEquals(0, alpha(cut, 61, 122));
        activity.findViewById(R.id.linearRestore).performClick();
        assertEquals(Color.RED, cut.getPixel(61, 122));

        // Home returns to cutting; there back asks to leave.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.INVISIBLE, activity.zoomView.getVisibility());
        assertNotNull(activity.findViewById(R.id.cutOptionFragment));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("Are you sure want to back?", shadowOf(latestDialog()).getMessage());
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());

        // Cut again and save: smoothing opens with the cut picture.
        shadowOf(activity).clickMenuItem(R.id.advance);
        idle();
        shadowOf(activity).clickMenuItem(R.id.save);
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Fether.class.getName(), next.getComponent().getClassName());
        Bitmap saved = SharedState.currentBitmap;
        assertEquals(122, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(61, 122));
        assertEquals(0, alpha(saved, 4, 4));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropShapeFollowsItsMode() {
        CutController c = new CutController();
        c.drawMode = CutController.DrawMode.CIRCLE;
        CropShape circle = c.createShape();
        circle.left = 0;
        circle.top = 0;
        circle.right = 100;
        circle.bottom = 40;
        circle.updatePath();
        // The oval's region holds its middle but not the box corners.
        assertTrue(circle.region.contains(50, 20));
        assertFalse(circle.region.contains(3, 3));
        assertTrue(circle.isLargeEnough());

        c.drawMode = CutController.DrawMode.RETANGULAR;
        CropShape rect = c.createShape();
        rect.left = 10;
        rect.top = 10;
        rect.right = 21;
        rect.bottom = 20;
        rect.updatePath();
        assertTrue(rect.region.contains(11, 11));
        assertEquals(11, rect.getBounds().width());
        // More than 10 px is needed on both sides.
        assertFalse(rect.isLargeEnough());

        // A manual path is kept as drawn; its edges are read back from it.
        c.drawMode = CutController.DrawMode.MANUAL;
        CropShape manual = c.createShape();
        manual.path.moveTo(5, 5);
        manual.path.lineTo(45, 5);
        manual.path.lineTo(5, 35);
        manual.path.close();
        manual.left = 99;
        manual.updatePath();
        assertEquals(5, manual.left);
        assertEquals(45, manual.right);
        assertEquals(35, manual.bottom);
        assertTrue(manual.region.contains(10, 10));
        assertFalse(manual.region.contains(40, 30));
    }

    @Test
    public void handlesHitMoveResizeAndRotateTheShape() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CutView v = new CutView(host, null);
        v.rotateTimer.cancel();
        v.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 400);
        v.setDrawMode(CutController.DrawMode.RETANGULAR);
        CutController c = v.cutController;
        CropShape s = c.rectShape;
        assertEquals(150, s.left);
        assertEquals(250, s.bottom);

        // Eight handles clockwise from the top-left; radius 1/15 of the short side, at least
        // 4 strokes (2 px at xhdpi): 8.
        java.util.List<android.graphics.Rect> h = c.createHandles(s);
        assertEquals(8, h.size());
        assertEquals(new android.graphics.Rect(142, 142, 158, 158), h.get(0));
        assertEquals(250, h.get(3).centerX());
        assertEquals(200, h.get(3).centerY());
        assertEquals(200, h.get(5).centerX());

        // Near the right handle: only the right edge follows; a step that brings it within 10 px
        // of the left edge is undone (290 -> 220 accepted, 220 -> 150 not).
        drag(v, 258, 204, 298, 204);
        assertEquals(290, s.right);
        assertEquals(150, s.left);
        assertEquals(2, c.step);
        assertEquals(-1, c.activeHandle);
        drag(v, 290, 200, 150, 200);
        assertEquals(220, s.right);

        // Inside the shape: the whole shape moves.
        drag(v, 185, 200, 205, 190);
        assertEquals(170, s.left);
        assertEquals(240, s.right);
        assertEquals(140, s.top);

        // Outside a rectangle nothing happens.
        drag(v, 20, 20, 60, 60);
        assertEquals(170, s.left);
        assertEquals(140, s.top);

        // The top corners are rotate handles: held, each timer tick turns the shape a degree.
        touch(v, MotionEvent.ACTION_DOWN, 170, 140);
        assertEquals(0, c.activeHandle);
        touch(v, MotionEvent.ACTION_MOVE, 100, 100);
        assertEquals(170, s.left);
        v.new RotateTask().run();
        v.new RotateTask().run();
        touch(v, MotionEvent.ACTION_UP, 100, 100);
        v.new RotateTask().run();
        assertEquals(-2, s.state);
        touch(v, MotionEvent.ACTION_DOWN, 240, 140);
        assertEquals(2, c.activeHandle);
        v.new RotateTask().run();
        touch(v, MotionEvent.ACTION_UP, 240, 140);
        assertEquals(-1, s.state);

        // Turned a quarter about its centre (205, 190), the bottom handle is drawn on the left,
        // next to where the left handle was: touches are turned back before hit-testing.
        s.state = 90;
        touch(v, MotionEvent.ACTION_DOWN, 155, 190);
        assertEquals(5, c.activeHandle);
        touch(v, MotionEvent.ACTION_UP, 155, 190);

        // A manual square 100..300 pulled from its right handle to half its width in one move:
        // the outline is scaled to the new edges, not collapsed.
        v.setDrawMode(CutController.DrawMode.MANUAL);
        touch(v, MotionEvent.ACTION_DOWN, 100, 100);
        float[][] stroke = {{101, 100}, {101, 100}, {101, 100}, {101, 100}, {300, 100}, {300, 300}, {100, 300}};
        for (float[] p : stroke) {
            touch(v, MotionEvent.ACTION_MOVE, p[0], p[1]);
        }
        touch(v, MotionEvent.ACTION_UP, 100, 300);
        CropShape m = c.rectShape;
        assertEquals(CutController.DrawMode.MANUAL, m.mode);
        assertEquals(300, m.right);
        touch(v, MotionEvent.ACTION_DOWN, 300, 200);
        assertEquals(3, c.activeHandle);
        touch(v, MotionEvent.ACTION_MOVE, 200, 200);
        touch(v, MotionEvent.ACTION_UP, 200, 200);
        assertEquals(100, m.left);
        assertEquals(200, m.right);
        assertEquals(100, m.getBounds().width());
        assertTrue(m.region.contains(150, 200));
        v.blinkTimer.cancel();
    }

    @Test
    public void cropTaskCutsTheShapeBoxAndClearsOutside() {
        controller = Robolectric.buildActivity(Activity_Cut.class).setup();
        Activity_Cut activity = controller.get();
        CutView v = activity.cutView;
        // Quarters red, green, blue, yellow.
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        int[] quarter = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                image.setPixel(x, y, quarter[(y / 100) * 2 + x / 100]);
            }
        }
        v.setImageBitmap(image);
        v.setDrawMode(CutController.DrawMode.RETANGULAR);
        v.blinkTimer.cancel();
        android.graphics.Point o = v.computeOffset(v.getMeasuredWidth(), v.getMeasuredHeight());
        CropShape s = v.cutController.rectShape;
        s.left = o.x + 40;
        s.top = o.y + 70;
        s.right = o.x + 160;
        s.bottom = o.y + 130;
        s.updatePath();
        Bitmap cut = new Activity_Cut.CropBitmapTask(activity).doInBackground();
        // The 120 x 60 box from image (40, 70).
        assertEquals(120, cut.getWidth());
        assertEquals(60, cut.getHeight());
        assertEquals(Color.RED, cut.getPixel(5, 5));
        assertEquals(Color.GREEN, cut.getPixel(115, 5));
        assertEquals(Color.BLUE, cut.getPixel(5, 55));
        assertEquals(Color.YELLOW, cut.getPixel(115, 55));

        // A 100 x 100 square turned 45 degrees: its 141 px box, a diamond kept, the rest cleared.
        s.left = o.x + 50;
        s.top = o.y + 50;
        s.right = o.x + 150;
        s.bottom = o.y + 150;
        s.state = 45;
        s.updatePath();
        cut = new Activity_Cut.CropBitmapTask(activity).doInBackground();
        assertEquals(141, cut.getWidth(), 1);
        assertEquals(141, cut.getHeight(), 1);
        assertEquals(Color.YELLOW, cut.getPixel(75, 75));
        assertEquals(Color.RED, cut.getPixel(65, 65));
        assertEquals(255, alpha(cut, 70, 5));
        assertEquals(255, alpha(cut, 5, 70));
        assertEquals(0, alpha(cut, 20, 20));
        assertEquals(0, alpha(cut, 120, 120));
        assertEquals(0, alpha(cut, 3, 137));
    }
}

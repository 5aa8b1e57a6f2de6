/*
 * Shows a bitmap centred in the view and lets the user cut out a region of it by drawing a
 * freehand outline or by placing, resizing, rotating and moving a rectangle or circle, with pinch
 * zoom and panning on top. Touches go through onTouchEvent: it first sorts the gesture into a zoom
 * mode kept in the shared MotionFilter, then maps the finger into image space and drives the
 * CutController's step machine (1 draw, 2 idle, 3 drag a handle, 4 move the shape). onDraw reads
 * the same controller and filter to paint the image, the shape, its handles and a magnifier. Two
 * timers run off the UI thread: one turns the shape while a rotate handle is held, one swaps the
 * outline colours to make it blink. Both post invalidate back to the UI thread.
 */
package com.solrodor.libs.manualdraw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import cut.MotionFilter;
import cut.PointFilter;
import util.GeometryUtils;

@SuppressLint("WrongCall")
public class CutView extends View {
    /**
     * Raw screen point of the previous pan move while the finger drags outside any shape; null
     * until the first such move and reset on ACTION_UP, so each drag starts a fresh delta.
     */
    public PointF lastTouchPoint = null;
    /**
     * Shared zoom state: onDraw reads its scale and predicted offset, onTouchEvent writes the
     * pinch bookkeeping and pan velocity, and setDrawMode uses both to place new shapes.
     */
    public MotionFilter zoomState;

    /**
     * Kept so setZoomControl can hand it to zoomState.tracker; the constructor copies it while it
     * is still null.
     */
    public PointFilter zoomControl;

    public CutController cutController;
    /**
     * Runs RotateTask every 20 ms for the life of the view, whether or not a rotate handle is
     * held.
     */
    public Timer rotateTimer;

    /**
     * Non-null only while the finished shape is blinking; touch-down and setDrawMode cancel it and
     * set it back to null, so a second timer is never started over a live one.
     */
    public Timer blinkTimer;

    public Bitmap image;

    /**
     * Rebuilt on every onDraw and holds only the translation that centres the image.
     */
    public Matrix drawMatrix;

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomState = new MotionFilter();
        // With damping at 1.0, a pinch that brings the scale to 1 or below snaps the view back to
        // unzoomed with no offset.
        zoomState.damping = 1.0f;
        zoomState.tracker = zoomControl;
        cutController = new CutController();
        // newShape runs before the first touch or draw so that rectShape is in place when onDraw
        // and onTouchEvent read it.
        cutController.newShape();
        cutController.strokeWidth = GeometryUtils.dpToPx(getResources(), 1.0f);

        rotateTimer = new Timer();
        // One degree per tick at 20 ms gives about 50 degrees per second of rotation while a
        // rotate handle is held.
        rotateTimer.schedule(new RotateTask(), 0L, 20L);
    }

    public final void notifyZoomChanged() {
        if (null == zoomState || null == image)
            return;

        RectF actualBoundingBox = new RectF(0, 0, image.getWidth(), image.getHeight());
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        PointFilter tracker = zoomState.tracker;
        if (null != tracker) {
            int zoomDirection;
            if (zoomState.scale > 1.0f)
                zoomDirection = 1;
            else if (zoomState.scale == 1.0f)
                zoomDirection = 0;
            else
                zoomDirection = -1;
        }
    }

    public CutController.DrawMode getDrawMode() {
        // Returns null, not a default mode, when no controller exists.
        return cutController != null ? cutController.drawMode : null;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == zoomState || null == image)
            return;
        canvas.save();
        // Applies the pan offset and then the zoom. onTouchEvent undoes exactly this with (x -
        // offset) / scale to get touches into the same space.
        PointF zoomPos = zoomState.predict();
        canvas.translate(zoomPos.x, zoomPos.y);
        canvas.scale(zoomState.scale, zoomState.scale);
        int cx = getMeasuredWidth() / 2;
        int cy = getMeasuredHeight() / 2;
        // Stores the view centre in the filter on each frame; the filter's predict and zoom code
        // can read it.
        zoomState.origin.x = cx;
        zoomState.origin.y = cy;

        drawMatrix = new Matrix();
        // Centres the image in the canvas, e.g. a 1080x1920 canvas and an 800x600 image give an
        // offset of (140, 660).
        Point offsets = computeOffset(canvas.getWidth(), canvas.getHeight());
        drawMatrix.setTranslate(offsets.x, offsets.y);
        canvas.drawBitmap(image, drawMatrix, null);

        if (cutController != null) {
            Context context = getContext();

            CropShape shape = cutController.rectShape;

            int midX = (shape.left + shape.right) / 2;
            int midY = (shape.top + shape.bottom) / 2;
            // Rotates the canvas by the shape angle in degrees about the shape centre, so the
            // shape and its handles are drawn turned while their stored bounds stay axis-aligned.
            canvas.rotate(shape.state, midX, midY);

            // While a freehand outline is still being drawn (step 1), only that in-progress path
            // is painted, with no handles.
            if (cutController.manualShape != null && cutController.manualShape.path != null
                    && cutController.drawMode == CutController.DrawMode.MANUAL && cutController.step == 1) {

                canvas.drawPath(cutController.manualShape.path, cutController.manualShape.blackPaint);
                canvas.drawPath(cutController.manualShape.path, cutController.manualShape.whitePaint);

            } else {
                if (cutController.rectShape.path != null) {
                    // Handles appear for rectangle and circle at once, but for a freehand shape
                    // only after it was closed large enough and marked dirty on touch-up.
                    if (cutController.drawMode != CutController.DrawMode.MANUAL
                            || cutController.drawMode == CutController.DrawMode.MANUAL && cutController.dirty) {

                        // Step 1 means the shape is still being drawn, so no handles are shown.
                        if (cutController.step != 1) {
                            Paint fillPen = new Paint();
                            fillPen.setStyle(Paint.Style.FILL);
                            fillPen.setColor(Color.BLACK);

                            Paint strokePen = new Paint();
                            strokePen.setStyle(Paint.Style.STROKE);
                            strokePen.setColor(Color.WHITE);
                            float strokeWidth = 1.5f * cutController.strokeWidth;
                            strokePen.setStrokeWidth(strokeWidth);

                            List<Rect> handles = cutController.createHandles(cutController.rectShape);
                            // The two rotate icons are decoded once and cached on the controller
                            // for later frames.
                            if (cutController.bitmap == null)
                                cutController.bitmap = BitmapFactory.decodeResource(context.getResources(),
                                        R.drawable.ic_rotate_left);

                            if (cutController.maskBitmap == null)
                                cutController.maskBitmap = BitmapFactory.decodeResource(context.getResources(),
                                        R.drawable.ic_rotate_right);

                            // Icons are drawn five stroke widths larger than the handle on every
                            // side so they stay easy to see and hit.
                            int offs = 5 * cutController.strokeWidth;
                            for (int i = 0; i < handles.size(); i++) {
                                Rect bounds = (Rect) handles.get(i);
                                if (cutController.rectShape.mode == CutController.DrawMode.RETANGULAR
                                        || cutController.rectShape.mode == CutController.DrawMode.CIRCLE) {
                                    // the two top corners show rotate icons instead of resize handles
                                    if (i == 0) {
                                        Rect srcRect = new Rect(0, 0, cutController.bitmap.getWidth(),
                                                cutController.bitmap.getHeight());
                                        Rect destRect = new Rect(bounds.left - offs, bounds.top - offs,
                                                bounds.right + offs, bounds.bottom + offs);
                                        canvas.drawBitmap(cutController.bitmap, srcRect, destRect, null);
                                        continue;
                                    } else if (i == 2) {
                                        Rect srcRect = new Rect(0, 0, cutController.maskBitmap.getWidth(),
                                                cutController.maskBitmap.getHeight());
                                        Rect destRect = new Rect(bounds.left - offs, bounds.top - offs,
                                                bounds.right + offs, bounds.bottom + offs);
                                        canvas.drawBitmap(cutController.maskBitmap, srcRect, destRect, null);
                                        continue;
                                    }
                                }
                                // A black fill then a white outline 1.5 stroke widths thick keeps
                                // each handle visible on both light and dark images.
                                canvas.drawRect(bounds, fillPen);
                                canvas.drawRect(bounds, strokePen);
                            }
                        }
                    }

                    // The outline is painted with the black paint and then the white one over it;
                    // BlinkTask swaps these two colours to make it blink.
                    canvas.drawPath(cutController.rectShape.path, cutController.rectShape.blackPaint);
                    canvas.drawPath(cutController.rectShape.path, cutController.rectShape.whitePaint);
                }
            }

            shape = cutController.rectShape;
            midX = (shape.left + shape.right) / 2;
            midY = (shape.top + shape.bottom) / 2;
            // Turns the canvas back by the same angle about the same centre; the restore that
            // follows would also undo it.
            canvas.rotate(-shape.state, midX, midY);
        }

        canvas.restore();

        // touchPoint is set only while a freehand outline is being drawn and is cleared at the
        // start of every touch event, so the magnifier shows only during drawing.
        PointF touchPoint = cutController.touchPoint;
        if (touchPoint != null) {
            // Example: on a 1000x2000 canvas the finger counts as top-left when x < 400 and y <
            // 1000.
            boolean isLeftPosition = touchPoint.x < canvas.getWidth() * 0.4;
            boolean isTopPosition = touchPoint.y < canvas.getHeight() * 0.5;

            // the magnifier moves to the right side when the finger is in its default corner
            boolean isTopLeftPosition = isLeftPosition && isTopPosition;

            // The magnifier radius is 17.5 % of the shorter canvas side, e.g. 189 px on a 1080 px
            // wide screen.
            int radius = (int) ((float) (Math.min(canvas.getWidth(), canvas.getHeight())) * 0.175F);
            int offsetX = GeometryUtils.dpToPx(getResources(), 10.0f);
            int offsetY = GeometryUtils.dpToPx(getResources(), 10.0f);

            Paint fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.BLACK);

            int innerRadius = GeometryUtils.dpToPx(getResources(), 5.0f);

            Paint strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            int strokeWidth = GeometryUtils.dpToPx(getResources(), 2.0f);

            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(Color.WHITE);

            int lockSize = GeometryUtils.dpToPx(getResources(), 10.0f);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(lockSize);

            // The magnifier normally sits 10 dp from the top-left corner; when the finger is there
            // it moves to the same inset from the right edge so it does not sit under the finger.
            if (isTopLeftPosition) {
                offsetX = canvas.getWidth() - offsetX - radius * 2;
            }

            float scaleFactor = 2.5f;

            Shader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint shaderPaint = new Paint();
            shaderPaint.setShader(shader);
            Matrix matrix = new Matrix();
            float scale = zoomState.scale * scaleFactor;
            // The image is drawn at offsets in content space, so the pixel under the finger is
            // touchPoint - offsets. Translating by offsets - touchPoint plus the circle centre
            // puts that pixel at the centre of the circle.
            float shiftX = offsets.x - touchPoint.x;
            float shiftY = offsets.y - touchPoint.y;
            matrix.postTranslate((int) (shiftX + radius + offsetX), (int) (shiftY + radius + offsetY));
            // Scaling about the circle centre keeps the touched pixel there and enlarges its
            // surroundings 2.5 times the current zoom, e.g. 5x at zoom 2.
            matrix.postScale(scale, scale, radius + offsetX, radius + offsetY);
            shaderPaint.getShader().setLocalMatrix(matrix);

            Canvas magnifier = canvas;
            // Draws the enlarged image, then a black dot with a white ring marking the exact
            // point, then a 10 dp black rim around the lens. The magnifier is drawn after restore,
            // so it sits in screen space and ignores pan and zoom.
            magnifier.drawCircle(radius + offsetX, radius + offsetY, radius, shaderPaint);
            magnifier.drawCircle(radius + offsetX, radius + offsetY, innerRadius, fillPaint);
            magnifier.drawCircle(radius + offsetX, radius + offsetY, innerRadius, strokePaint);
            magnifier.drawCircle(radius + offsetX, radius + offsetY, radius, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // Clearing here means the next drag starts its pan from a new reference point instead
            // of jumping by the gap between gestures.
            lastTouchPoint = null;
        }

        MotionFilter filter = zoomState;
        int touchMode;
        // Sorts the event into a zoom mode: 1 passes it on to shape editing, 2 consumes it, 3 is a
        // pinch that zoomed in, and 4 is a pinch that zoomed out or held.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            filter.started = true;
            touchMode = 1;
        } else {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The outer test fails only for an unlocked event with two or more fingers, which
                // is the start of a pinch; every locked event and every single-finger event goes
                // into this branch.
                if (filter.locked || event.getPointerCount() <= 1) {
                    if (filter.locked && event.getPointerCount() != 2) {
                        touchMode = 2;
                    } else {
                        if (!filter.locked || event.getPointerCount() != 2)
                            touchMode = 1;
                        else if (!filter.enabled) {
                            // elapsed holds the finger distance from the previous pinch move, so
                            // the ratio below is the change since the last event.
                            double localTouch = filter.elapsed;
                            double deltaX = event.getX(1) - event.getX(0);
                            double deltaY = event.getY(1) - event.getY(0);
                            double newTouch = Math.sqrt(deltaY * deltaY + deltaX * deltaX);
                            filter.elapsed = newTouch;
                            double scaleRatio = newTouch / localTouch;
                            double scale = filter.scale;
                            // Only steps between 0.9 and 1.1 are applied. For example, 200 px to
                            // 210 px gives 1.05 and zooms from 2.0 to 2.1, while a jump to 250 px
                            // (1.25) is treated as 1.0.
                            if (scaleRatio <= 0.9f || scaleRatio > 1.1f) {
                                scaleRatio = 1.0;
                            }
                            scale *= scaleRatio;
                            filter.scale = (float)scale;
                            // A pinch that ends at or below damping (1.0 from the constructor)
                            // resets scale, position and velocity, so the image cannot be zoomed
                            // out below its fitted size.
                            if (filter.scale <= filter.damping) {
                                filter.scale = 1.0F;
                                filter.previousScale = 1.0F;
                                filter.position = new PointF(0.0F, 0.0F);
                                filter.velocity = new PointF(0.0F, 0.0F);
                                touchMode = 1;
                            } else if (localTouch < filter.elapsed) {
                                touchMode = 3;
                            } else {
                                touchMode = 4;
                            }
                        } else {
                            // After a pinch ends on touch-up, enabled is true, so the first locked
                            // two-finger move only clears it and is consumed; later moves do the
                            // pinch.
                            filter.enabled = false;
                            touchMode = 2;
                        }
                    }
                } else {
                    // started is set on ACTION_DOWN and cleared here, so the anchor and target are
                    // set up only once per gesture, on the first two-finger move.
                    if (filter.started) {
                        filter.locked = true;
                        float x0 = event.getX(0);
                        float x1 = event.getX(1);
                        float y0 = event.getY(0);
                        float y1 = event.getY(1);
                        float px = (x0 + x1) / 2.0F;
                        float py = (y0 + y1) / 2.0F;
                        if (filter.anchor == null) {
                            filter.anchor = new PointF(px, py);
                        } else {
                            if (filter.target != null) {
                                filter.anchor = filter.target;
                            }
                            PointF corr = filter.predict();
                            // The target is the finger midpoint plus the size of the current
                            // predicted offset, divided by the scale; it is kept for the filter's
                            // own prediction.
                            float tx = (Math.abs(corr.x) + px) / filter.scale;
                            float ty = (Math.abs(corr.y) + py) / filter.scale;
                            filter.target = new PointF(tx, ty);
                        }
                        filter.started = false;
                    }
                    touchMode = 2;
                }
            } else {
                if (event.getAction() == MotionEvent.ACTION_UP && filter.locked) {
                    filter.locked = false;
                    filter.enabled = true;
                }
                touchMode = 1;
            }
        }
        filter.mode = touchMode;

        // Zoom changes redraw at once and return before any shape editing, so a pinch never moves
        // or draws a shape.
        if (touchMode == 4 || touchMode == 3) {
            notifyZoomChanged();
            invalidate();
            return true;
        }
        if (touchMode == 2) {
            return true;
        }

        float originalX = event.getX();
        float originalY = event.getY();

        float adjustedX = event.getX();
        float adjustedY = event.getY();
        float zoomScale = zoomState.scale;
        PointF offset = zoomState.predict();
        // Inverse of the translate-then-scale in onDraw. Example: offset (100, 50), scale 2 and a
        // touch at (300, 250) give (100, 100) in image space.
        adjustedX = (adjustedX - offset.x) / zoomScale;
        adjustedY = (adjustedY - offset.y) / zoomScale;
        PointF adjustedPoint = new PointF(adjustedX, adjustedY);
        // The event is rewritten in place, so every later getX/getY in this method, including
        // startPoint, uses the unzoomed coordinates.
        event.setLocation(adjustedPoint.x, adjustedPoint.y);

        zoomScale = zoomState.scale;
        // false when the move was not consumed by a shape and pans the zoomed image instead
        boolean behaviorUpdated = true;
        float touchX = event.getX();
        float touchY = event.getY();
        cutController.touchPoint = null;

        // Once a shape exists, the touch is passed through rotatePoint about the shape centre with
        // the shape angle in radians, so hit tests and edits can use the shape's unrotated bounds.
        if (cutController.step != 1) {
            Point center = new Point((cutController.rectShape.left + cutController.rectShape.right)/2,
                    (cutController.rectShape.top + cutController.rectShape.bottom)/2);
            Point p = GeometryUtils.rotatePoint(center, new Point((int)touchX, (int)touchY),
                    Math.toRadians(cutController.rectShape.state));
            touchX = (float)p.x;
            touchY = (float)p.y;
        }

        // Edits go to the freehand shape in manual mode if there is one, and to the rectangle or
        // circle otherwise.
        CropShape currentShape = cutController.rectShape;
        if (cutController.drawMode == CutController.DrawMode.MANUAL && cutController.manualShape != null) {
            currentShape = cutController.manualShape;
        }

        int actionType = event.getAction();
        switch (actionType) {
            case MotionEvent.ACTION_DOWN:
                int currentStep = cutController.step;
                // Step 1 starts a new outline at the touch point; lastX/lastY stay fixed as the
                // drag origin, while ratioX/ratioY follow the finger.
                if (currentStep == 1) {
                    if (currentShape != null) {
                        currentShape.ratioX = touchX;
                        currentShape.ratioY = touchY;
                        currentShape.lastX = touchX;
                        currentShape.lastY = touchY;
                    }
                    currentShape.path.reset();
                    currentShape.path.moveTo(touchX, touchY);
                } else if (currentStep == 2) {
                    int hitX = (int) touchX;
                    int hitY = (int) touchY;
                    // Handles are rebuilt from the current bounds, and the first one's width sets
                    // how close counts as a hit.
                    List<Rect> handles = cutController.createHandles(cutController.rectShape);
                    Rect firstHandle = handles.get(0);
                    int defaultWidth = firstHandle.right - firstHandle.left;
                    // A touch counts as a hit within twice the handle width of a handle centre,
                    // e.g. 40 px for 20 px handles.
                    double proximityThreshold = defaultWidth * 2;
                    int hitHandleIndex = -1;

                    for (int i = 0; i < handles.size(); i++) {
                        Rect handle = handles.get(i);
                        int handleCenterX = handle.centerX();
                        int handleCenterY = handle.centerY();
                        double dx = handleCenterX - hitX;
                        double dy = handleCenterY - hitY;
                        double distance = Math.abs(Math.sqrt(dy * dy + dx * dx));
                        // The loop does not stop at a match, so when several handles are in range
                        // the one with the highest index wins.
                        if (distance < proximityThreshold && distance < Double.MAX_VALUE) {
                            hitHandleIndex = i;
                        }
                    }

                    cutController.activeHandle = hitHandleIndex;
                    if (hitHandleIndex != -1) {
                        // Step 3 makes the following moves resize from this handle. For a
                        // rectangle or circle, handles 0 and 2 instead make RotateTask turn the
                        // shape.
                        cutController.step = 3;
                        cutController.anchor = new Point(hitX, hitY);
                    } else {
                        // A shape with no region yet counts as not containing the point, so the
                        // touch is treated as outside.
                        boolean isOutsideShape = !(currentShape.region != null ? currentShape.region.contains(hitX, hitY) : false);
                        if (isOutsideShape) {
                            boolean restart = true;
                            if (currentShape.mode == CutController.DrawMode.MANUAL) {
                                restart = true;
                                // A finished freehand cut (dirty) lives in rectShape; a touch
                                // inside it moves it instead of starting a new outline.
                                if (cutController.dirty && cutController.rectShape.region != null) {
                                    restart = !cutController.rectShape.region.contains(hitX, hitY);
                                }
                                if (restart) {
                                    cutController.newShape();
                                    CropShape shape = cutController.manualShape;
                                    if (shape != null) {
                                        shape.ratioX = touchX;
                                        shape.ratioY = touchY;
                                        shape.lastX = touchX;
                                        shape.lastY = touchY;
                                    }
                                    cutController.manualShape.path.reset();
                                    cutController.manualShape.path.moveTo(touchX, touchY);
                                    cutController.touchPoint = new PointF(touchX, touchY);
                                } else {
                                    // Step 4 makes the following moves drag the whole shape,
                                    // measured from this anchor.
                                    cutController.step = 4;
                                    cutController.anchor = new Point(hitX, hitY);
                                }
                            }
                        } else {
                            cutController.step = 4;
                            cutController.anchor = new Point(hitX, hitY);
                        }
                    }
                }
                int prevX = (int) event.getX();
                int prevY = (int) event.getY();
                // startPoint is the unrotated image-space touch; each move measures its edge and
                // bounds deltas from it.
                cutController.startPoint = new Point(prevX, prevY);
                break;

            case MotionEvent.ACTION_MOVE:
                int step = cutController.step;
                // Without a prior down, startPoint is null and the move changes no shape.
                if (cutController.startPoint != null) {
                    if (step == 1) {
                        if (cutController.drawMode == CutController.DrawMode.MANUAL) {
                            currentShape = cutController.manualShape;
                        } else {
                            currentShape = cutController.rectShape;
                        }

                        // If the down did not seed the shape, the first move does, so later moves
                        // have a point to extend from.
                        if (currentShape != null && (currentShape.ratioX == null || currentShape.ratioY == null)) {
                            currentShape.ratioX = touchX;
                            currentShape.ratioY = touchY;
                            currentShape.lastX = touchX;
                            currentShape.lastY = touchY;
                        } else {
                            // Each move adds one to handleIndex until it passes 3; until then the
                            // move only records the point and draws nothing.
                            if (cutController.handleIndex <= 3) {
                                cutController.handleIndex++;
                            } else {
                                if (currentShape.mode == CutController.DrawMode.MANUAL) {
                                    // Each freehand move stores the segment from the previous
                                    // point to this one and extends the path with a line to the
                                    // finger.
                                    currentShape.handles.add(
                                            new RectF(currentShape.ratioX, currentShape.ratioY, touchX, touchY));
                                    int count = currentShape.handles.size();
                                    if (count == 0) {
                                        currentShape.path.moveTo(currentShape.ratioX, currentShape.ratioY);
                                    } else {
                                        currentShape.path.lineTo(touchX, touchY);
                                    }
                                } else if (currentShape.mode == CutController.DrawMode.RETANGULAR) {
                                    // The box spans the drag origin and the finger in either
                                    // direction, e.g. origin (50, 80) and finger (20, 120) give
                                    // left 20, top 80, right 50, bottom 120.
                                    currentShape.left = (int) Math.min(touchX, currentShape.lastX);
                                    currentShape.top = (int) Math.min(touchY, currentShape.lastY);
                                    currentShape.right = (int) Math.max(touchX, currentShape.lastX);
                                    currentShape.bottom = (int) Math.max(touchY, currentShape.lastY);
                                    currentShape.updatePath();
                                } else if (currentShape.mode == CutController.DrawMode.CIRCLE) {
                                    currentShape.left = (int) Math.min(touchX, currentShape.lastX);
                                    currentShape.top = (int) Math.min(touchY, currentShape.lastY);
                                    currentShape.right = (int) Math.max(touchX, currentShape.lastX);
                                    currentShape.bottom = (int) Math.max(touchY, currentShape.lastY);
                                    currentShape.updatePath();
                                }

                                currentShape.updateRegion();
                                // Setting touchPoint makes onDraw show the magnifier at this
                                // point.
                                cutController.touchPoint = new PointF(touchX, touchY);
                            }
                            // The current point becomes the start of the next freehand segment.
                            currentShape.ratioX = touchX;
                            currentShape.ratioY = touchY;
                        }
                    } else {
                        if (step == 3) {
                            float currentX = event.getX();
                            float currentY = event.getY();
                            // startPoint is reset at the end of every move, so dx and dy are the
                            // step since the last event and the edges change a little per event.
                            int dx = (int) (currentX - cutController.startPoint.x);
                            int dy = (int) (currentY - cutController.startPoint.y);
                            CropShape rectShape = cutController.rectShape;
                            int initialLeft = rectShape.left;
                            int initialRight = rectShape.right;
                            int initialTop = rectShape.top;
                            int initialBottom = rectShape.bottom;

                            // Handles 0 and 2 are the top corners, 1 top, 3 right, 4 bottom-right,
                            // 5 bottom, 6 bottom-left and 7 left. For a rectangle or circle the
                            // top corners only rotate the shape, so they change no bounds.
                            switch (cutController.activeHandle) {
                                case 0:
                                    if (rectShape.mode != CutController.DrawMode.RETANGULAR
                                            && rectShape.mode != CutController.DrawMode.CIRCLE) {
                                        rectShape.left = initialLeft + dx;
                                        rectShape.top = initialTop + dy;
                                    }
                                    break;
                                case 1:
                                    rectShape.top = initialTop + dy;
                                    break;
                                case 2:
                                    if (rectShape.mode != CutController.DrawMode.RETANGULAR
                                            && rectShape.mode != CutController.DrawMode.CIRCLE) {
                                        rectShape.right = initialRight + dx;
                                        rectShape.top = initialTop + dy;
                                    }
                                    break;
                                case 3:
                                    rectShape.right = initialRight + dx;
                                    break;
                                case 4:
                                    rectShape.right = initialRight + dx;
                                    rectShape.bottom = initialBottom + dy;
                                    break;
                                case 5:
                                    rectShape.bottom = initialBottom + dy;
                                    break;
                                case 6:
                                    rectShape.left = initialLeft + dx;
                                    rectShape.bottom = initialBottom + dy;
                                    break;
                                case 7:
                                    rectShape.left = initialLeft + dx;
                                    break;
                            }

                            int padding = 10;
                            // A resize that would leave under 10 px puts both edges on that axis
                            // back, e.g. left 100 dragged to 96 against right 105 gives 106 > 105,
                            // so both stay as before.
                            if (rectShape.left + padding > rectShape.right) {
                                rectShape.left = initialLeft;
                                rectShape.right = initialRight;
                            }
                            if (rectShape.top + padding > rectShape.bottom) {
                                rectShape.top = initialTop;
                                rectShape.bottom = initialBottom;
                            }

                            if (cutController.drawMode == CutController.DrawMode.MANUAL) {
                                // The padding check keeps these at 10 or more whenever the shape
                                // already met that minimum, as the sizes before this event did,
                                // so the divisions below do not hit zero.
                                float originalWidth = rectShape.right - rectShape.left;
                                float originalHeight = rectShape.bottom - rectShape.top;
                                Matrix scaleMatrix = new Matrix();
                                System.out.println("PathInfo.recreateManualPathScale " + "sx " + rectShape.scaleX + " ; " + "sy " + rectShape.scaleY);
                                int oldTop = rectShape.top;
                                int oldLeft = rectShape.left;

                                // sx = newWidth/oldWidth, so widening from 200 px to 220 px
                                // gives 1.1. The path is scaled about (0, 0), which also
                                // shifts it.
                                float sx = originalWidth / (initialRight - initialLeft);
                                float sy = originalHeight / (initialBottom - initialTop);
                                scaleMatrix.postScale(sx, sy);
                                Path path = rectShape.path;
                                path.transform(scaleMatrix);
                                rectShape.updateRegion();

                                // oldLeft/oldTop hold left/top from before the scale. tx, ty
                                // are the change across the scale and updateRegion, applied to the
                                // path in reverse.
                                int tx = oldLeft - rectShape.left;
                                int ty = oldTop - rectShape.top;
                                Matrix translateMatrix = new Matrix();
                                translateMatrix.postTranslate(tx, ty);
                                path = rectShape.path;
                                path.transform(translateMatrix);
                                rectShape.updateRegion();
                            }

                            // Rebuilds the outline from the changed bounds, so handles and hit
                            // region follow the new size.
                            cutController.rectShape.updatePath();
                        } else if (step == 4) {

                            // If the freehand outline is too small to count as a shape, the drag
                            // moves rectShape instead.
                            if (cutController.manualShape != null
                                    && !cutController.manualShape.isLargeEnough()) {
                                currentShape = cutController.rectShape;
                            }

                            double diffX = event.getX() - cutController.startPoint.x;
                            double diffY = event.getY() - cutController.startPoint.y;

                            // The bounds move by the delta since the last event, measured in
                            // unrotated image space.
                            currentShape.left = (int) (currentShape.left + diffX);
                            currentShape.right = (int) (currentShape.right + diffX);
                            currentShape.top = (int) (currentShape.top + diffY);
                            currentShape.bottom = (int) (currentShape.bottom + diffY);

                            // The path is moved by the delta in rotated coordinates since the
                            // anchor, which is updated after every move, so the outline and its
                            // bounds stay together.
                            double translateX = touchX - cutController.anchor.x;
                            double translateY = touchY - cutController.anchor.y;

                            if (cutController.drawMode == CutController.DrawMode.MANUAL) {
                                Matrix translateMatrix = new Matrix();
                                int tx = (int) translateX;
                                int ty = (int) translateY;
                                translateMatrix.postTranslate(tx, ty);
                                Path path = currentShape.path;
                                path.transform(translateMatrix);
                                currentShape.updateRegion();
                            }

                            currentShape.updatePath();
                        } else {
                            // A move in step 2 that did not start on a handle or inside the shape
                            // is left for panning the zoomed image below.
                            behaviorUpdated = false;
                            break;
                        }
                        // The anchor follows the finger so the next move's translation is a
                        // per-event delta.
                        cutController.anchor.x = (int) touchX;
                        cutController.anchor.y = (int) touchY;
                    }
                }
                int newX = (int) event.getX();
                int newY = (int) event.getY();
                // Only the handle and move steps reach here; the pan case above breaks out first.
                cutController.startPoint = new Point(newX, newY);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting after drawing closes the outline and returns to step 2. Only an outline
                // that passes isLargeEnough becomes the active cut in rectShape and is marked
                // dirty.
                if (cutController.step == 1) {
                    if (cutController.manualShape != null) {
                        Path p = cutController.manualShape.path;
                        p.close();
                        cutController.manualShape.updateRegion();
                        if (cutController.manualShape.isLargeEnough()) {
                            cutController.step = 2;
                            cutController.rectShape = cutController.manualShape;
                            cutController.dirty = true;
                        } else {
                            cutController.step = 2;
                        }
                    }
                } else if (cutController.step == 3 || cutController.step == 4) {
                    cutController.step = 2;
                }
                cutController.startPoint = null;
                // Setting activeHandle to -1 also stops RotateTask turning the shape.
                cutController.activeHandle = -1;
                break;
        }

        // Panning builds up in the filter velocity from raw screen deltas and only while zoomed.
        // For example, a last point of (100, 100) and a finger at (112, 95) add (12, -5).
        if (!behaviorUpdated && actionType == MotionEvent.ACTION_MOVE) {
            if (lastTouchPoint == null) {
                lastTouchPoint = new PointF(originalX, originalY);
            } else if (lastTouchPoint != null && zoomState.scale != 1.0f) {
                float dx = originalX - lastTouchPoint.x;
                zoomState.velocity.x = zoomState.velocity.x + (int) dx;
                float dy = originalY - lastTouchPoint.y;
                zoomState.velocity.y = zoomState.velocity.y + (int) dy;
                lastTouchPoint = new PointF(originalX, originalY);
            }
        }

        invalidate();
        // Lifting with a shape in place starts the outline blinking every 200 ms; the null check
        // keeps only one blink timer.
        if (action == MotionEvent.ACTION_UP && cutController.step != 1) {
            if (blinkTimer == null) {
                blinkTimer = new Timer();
                blinkTimer.schedule(new BlinkTask(), 0L, 200L);
            }
            return true;
        }

        // Touching down on an existing shape stops the blinking so it stays still while it is
        // edited.
        if (action == MotionEvent.ACTION_DOWN && cutController.step != 1 && blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }

        return true;
    }

    /**
     * Turns the rectangle or circle one degree per tick while a rotate handle is held: handle 0
     * turns it one way and handle 2 the other. It never runs on a freehand outline.
     */
    public final class RotateTask extends TimerTask {
        public final class RotateInvalidator implements Runnable {
            @Override
            public final void run() {
                invalidate();
            }
        }

        @Override
        public final void run() {
            // The context is cast to Activity because invalidate must run on the UI thread, and
            // runOnUiThread is how this timer thread gets there.
            Activity activity = (Activity) getContext();

            if (null != activity && null != cutController) {
                boolean needsInvalidation = false;

                if (cutController.activeHandle == 0 && cutController.drawMode != CutController.DrawMode.MANUAL) {
                    needsInvalidation = true;
                    cutController.rectShape.state = cutController.rectShape.state - 1;
                } else if (cutController.activeHandle == 2 && cutController.drawMode != CutController.DrawMode.MANUAL) {
                    needsInvalidation = true;
                    cutController.rectShape.state = cutController.rectShape.state + 1;
                }

                if (needsInvalidation) {
                    // A redraw is posted only when the angle changed, so idle ticks do no drawing.
                    activity.runOnUiThread(new RotateInvalidator());
                }
            }
        }
    }

    /**
     * Swaps the colours of the outline's two paints on each tick, so the two-pass outline in
     * onDraw swaps its shades and seems to blink.
     */
    public final class BlinkTask extends TimerTask {

        public final class BlinkInvalidator implements Runnable {
            @Override
            public final void run() {
                invalidate();
            }
        }

        @Override
        public final void run() {
            CutView parentView = CutView.this;
            CutController controller = parentView.cutController;
            if (controller != null) {
                CropShape shape = controller.rectShape;
                if (shape != null) {
                    Paint blackPaint = shape.blackPaint;
                    int blackColor = blackPaint.getColor();

                    Paint whitePaint = shape.whitePaint;
                    int whiteColor = whitePaint.getColor();

                    // The black paint takes the white paint's colour and the reverse; two ticks
                    // bring the colours back.
                    blackPaint.setColor(whiteColor);

                    shape.whitePaint.setColor(blackColor);
                }
                Activity activity = (Activity) parentView.getContext();
                if (activity != null) {
                    activity.runOnUiThread(new BlinkInvalidator());
                }
            }
        }
    }

    /**
     * Switching mode drops any unfinished or finished shape, clears dirty and stops blinking. A
     * rectangle or circle is then placed at once, ready to edit in step 2.
     */
    public void setDrawMode(CutController.DrawMode drawMode) {
        cutController.drawMode = drawMode;
        cutController.dirty = false;

        cutController.newShape();

        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }

        if (drawMode == CutController.DrawMode.RETANGULAR
                || drawMode == CutController.DrawMode.CIRCLE) {

            if (image != null) {
                Point offsets = computeOffset(getMeasuredWidth(), getMeasuredHeight());
                // The starting box covers the middle half of the image. Example: an 800x600 image
                // at scale 1, offsets (140, 660) and no pan gives left 340, right 740, top 810,
                // bottom 1110.
                int initialLeft = (int) (image.getWidth() * 0.25f);
                int initialRight = (int) (image.getWidth() * 0.75f);
                int initialTop = (int) (image.getHeight() * 0.25f);
                int initialBottom = (int) (image.getHeight() * 0.75f);

                float offsetX = offsets.x / zoomState.scale;
                initialLeft = (int) (initialLeft / zoomState.scale + offsetX);
                initialRight = (int) (initialRight / zoomState.scale + offsetX);

                float offsetY = offsets.y / zoomState.scale;
                initialTop = (int) (initialTop / zoomState.scale + offsetY);
                initialBottom = (int) (initialBottom / zoomState.scale + offsetY);

                // Removing the pan offset, divided by the scale, puts the box at the spot in image
                // space that matches the visible middle of the image.
                PointF zoomCorrection = zoomState.predict();

                cutController.rectShape.left = ((int) (initialLeft - (zoomCorrection.x / zoomState.scale)));
                cutController.rectShape.right = ((int) (initialRight - (zoomCorrection.x / zoomState.scale)));
                cutController.rectShape.top = ((int) (initialTop - (zoomCorrection.y / zoomState.scale)));
                cutController.rectShape.bottom = ((int) (initialBottom - (zoomCorrection.y / zoomState.scale)));

                // Step 2 is set directly, so the new box shows handles and can be edited with no
                // drawing step.
                cutController.step = 2;
                cutController.rectShape.updatePath();

                if (blinkTimer == null) {
                    blinkTimer = new Timer();
                    blinkTimer.schedule(new BlinkTask(), 0L, 200L);
                }
            }
        }

        invalidate();
    }

    /**
     * This setter is what gives zoomState.tracker a value, since the constructor copies a null
     * zoomControl.
     */
    public void setZoomControl(PointFilter pointFilter) {
        zoomControl = pointFilter;
        if (zoomState != null) {
            zoomState.tracker = zoomControl;
        }
    }

    /**
     * Returns the top-left corner that centres the image in the given size, e.g. width 1080 and an
     * image 800 wide give x 140. The value is negative when the image is larger; the image must
     * already be set.
     */
    public final Point computeOffset(double width, double height) {
        Point result = new Point();
        double xDiff = width - image.getWidth();

        double yDiff = height - image.getHeight();

        result.x = ((int) (xDiff / 2.0d));
        result.y = ((int) (yDiff / 2.0d));

        return result;
    }

    public Bitmap getBmp() {
        return image;
    }

    /**
     * Stores the bitmap that onDraw, computeOffset and the magnifier read; until one is set,
     * onDraw returns before drawing anything of its own.
     */
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
    }
}

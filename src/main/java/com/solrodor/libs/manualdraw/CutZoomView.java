/*
 * Custom view that shows one EraserState bitmap, fitted and centred over a tiled transparency
 * pattern, and edits it by touch. onTouchEvent maps each touch from view to bitmap coordinates
 * with the same scale and offsets that onDraw uses. With no history it moves or resizes the layer;
 * with a history it passes each step of the finger path to NativeFilter.alphaFill on the history's
 * pixels. A stroke that changed pixels pushes an undo state, and while a finger is down onDraw
 * adds a magnified round lens on the touched point. setImageBitmap must run before the first
 * touch, because onTouchEvent reads layer unconditionally.
 */
package com.solrodor.libs.manualdraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import br.com.blackmountain.util.filters.NativeFilter;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.R;

import cut.CutFragmentContract;
import cut.EraserFragment;
import cut.EraserHistory;
import cut.EraserState;
import cut.LayerState;

import util.GeometryUtils;

public class CutZoomView extends View {
   public CutFragmentContract eraserFragment;
   /**
    * Margin in dp; getScale converts it to px and removes it from the view size before fitting.
    */
   public final int padding;
   public EraserState layer;
   /**
    * touchPoint is in view pixels and imagePoint in bitmap pixels. Both are set on down and move
    * and cleared on up or cancel, and a non-null imagePoint is what makes onDraw paint the lens.
    */
   public PointF touchPoint;
   public PointF imagePoint;
   public BitmapDrawable transparencyDrawable;

   public CutZoomView(Context ctx, AttributeSet attr) {
      super(ctx, attr);
      this.padding = 6;
      this.layer = null;
      this.touchPoint = null;
      this.imagePoint = null;
      this.transparencyDrawable = null;
   }

   /**
    * Left offset that centres the scaled bitmap: view width 1080, bitmap 500 and zoom 2 give 540 -
    * 1000 / 2 = 40. Returns 0 when there is no layer or bitmap.
    */
   public final int computeOffsetX(float zoom) {
      return this.layer != null && this.layer.bitmap != null ? this.getMeasuredWidth() / 2 - (int)((float)this.layer.bitmap.getWidth() * zoom) / 2 : 0;
   }

   public final int computeOffsetY(float zoom) {
      return this.layer != null && this.layer.bitmap != null ? this.getMeasuredHeight() / 2 - (int)((float)this.layer.bitmap.getHeight() * zoom) / 2 : 0;
   }

   /**
    * Loaded once and cached; its bounds come from the size measured on that first call and are not
    * updated afterwards.
    */
   private BitmapDrawable getTransparencyDrawable() {
      if (this.transparencyDrawable == null) {
         this.transparencyDrawable = (BitmapDrawable)this.getResources().getDrawable(R.drawable.erase_bg);
         this.transparencyDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
         this.transparencyDrawable.setBounds(new Rect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight()));
      }

      return this.transparencyDrawable;
   }

   /**
    * Fit scale is the smaller of the two axis ratios after the padding is removed. At density 3
    * the padding is 18 px, so a 1080 by 1920 view and a 1000 by 1000 bitmap give min(1.062, 1.902)
    * = 1.062. It needs both layer and its bitmap.
    */
   private float getScale() {
      float scaleX = (float)(this.getMeasuredWidth() - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.padding, this.getResources().getDisplayMetrics())) / (float)this.layer.bitmap.getWidth();
      float scaleY = (float)(this.getMeasuredHeight() - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.padding, this.getResources().getDisplayMetrics())) / (float)this.layer.bitmap.getHeight();
      return Math.min(scaleX, scaleY);
   }

   @Override
   @SuppressLint("DrawAllocation")
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (this.layer != null) {
         // save and restore confine the translate and scale to the bitmap draw, so the lens below
         // is placed in plain view pixels.
         canvas.save();
         float zoom = this.getScale();
         // The pattern is drawn first and covers the whole view, so transparent bitmap pixels show
         // it.
         this.getTransparencyDrawable().draw(canvas);
         canvas.translate((float)this.computeOffsetX(zoom), (float)this.computeOffsetY(zoom));
         canvas.scale(zoom, zoom);
         canvas.drawBitmap(this.layer.bitmap, new Matrix(), null);
         canvas.restore();
         // Magnifier around the touched point while a finger is down
         if (this.imagePoint != null && this.layer != null && this.layer.bitmap != null) {
            zoom = this.getScale();
            // Lens magnification is 2.5 times the fit scale.
            zoom *= 2.5F;
            Point innerCircleTopLeftVisible = new Point((int)(((double)canvas.getWidth() - (double)this.layer.bitmap.getWidth()) / 2.0D), (int)(((double)canvas.getHeight() - (double)this.layer.bitmap.getHeight()) / 2.0D));
            Bitmap bitmapToDraw = this.layer.bitmap;
            // When the touch is in the left half and top 40% of the view, the lens moves from the
            // top-left to the top-right corner, 10 dp in from the edge. Otherwise it stays
            // top-left, and it is always 10 dp from the top.
            boolean drawOnLeft = this.touchPoint.x < (double)canvas.getWidth() * 0.5D && this.touchPoint.y < (double)canvas.getHeight() * 0.4D;
            // Lens radius is 17.5% of the shorter view side, e.g. 189 px on a view 1080 px wide in
            // portrait.
            int radiusOuterCircle = (int)(Math.min(canvas.getWidth(), canvas.getHeight()) * 0.175F);
            int offsetX = GeometryUtils.dpToPx(this.getResources(), 10.0F);
            int offsetY = GeometryUtils.dpToPx(this.getResources(), 10.0F);
            int radiusInnerCircle = GeometryUtils.dpToPx(this.getResources(), 5.0F);
            int strokeWidthInnerCircle = GeometryUtils.dpToPx(this.getResources(), 2.0F);
            if (drawOnLeft) {
               offsetX = canvas.getWidth() - offsetX - radiusOuterCircle * 2;
            }

            // Maps bitmap coordinates into the lens: imagePoint is shifted to the origin,
            // magnified, then moved to the lens centre (offset + radius). With offset 30 and
            // radius 189, imagePoint lands at (219, 219), the centre, and a point 10 bitmap pixels
            // to its right lands 10 * zoom further right.
            Matrix matrix = new Matrix();
            matrix.postTranslate(-this.imagePoint.x, -this.imagePoint.y);
            matrix.postScale(zoom, zoom);
            matrix.postTranslate((float)offsetX, (float)offsetY);
            matrix.postTranslate((float)radiusOuterCircle, (float)radiusOuterCircle);
            // The pattern shares the matrix, so it scales and moves with the magnified image.
            BitmapShader transparencyBitmapShader = new BitmapShader(this.getTransparencyDrawable().getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Paint transparencyPaint = new Paint();
            transparencyPaint.setShader(transparencyBitmapShader);
            transparencyPaint.getShader().setLocalMatrix(matrix);
            float centerX = (float)(offsetX + radiusOuterCircle);
            float centerY = (float)(offsetY + radiusOuterCircle);
            canvas.drawCircle(centerX, centerY, (float)radiusOuterCircle, transparencyPaint);
            // CLAMP repeats edge pixels beyond the bitmap. Because setImageBitmap cleared the
            // one-pixel border to transparent, the lens shows only the pattern outside the image.
            BitmapShader layerBitmapShader = new BitmapShader(bitmapToDraw, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint layerPaint = new Paint();
            layerPaint.setShader(layerBitmapShader);
            layerPaint.getShader().setLocalMatrix(matrix);
            canvas.drawCircle(centerX, centerY, (float)radiusOuterCircle, layerPaint);
            Paint innerCircleFill = new Paint();
            innerCircleFill.setStyle(Paint.Style.FILL);
            innerCircleFill.setColor(Color.BLACK);
            // A black dot with a white ring marks the exact touched pixel at the lens centre.
            canvas.drawCircle(centerX, centerY, (float)radiusInnerCircle, innerCircleFill);
            Paint innerCircleStroke = new Paint();
            innerCircleStroke.setStyle(Paint.Style.STROKE);
            innerCircleStroke.setStrokeWidth((float)strokeWidthInnerCircle);
            innerCircleStroke.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, (float)radiusInnerCircle, innerCircleStroke);
            Paint outerCircleFill = new Paint();
            outerCircleFill.setStyle(Paint.Style.STROKE);
            outerCircleFill.setColor(Color.BLACK);
            outerCircleFill.setAntiAlias(true);
            outerCircleFill.setDither(true);
            outerCircleFill.setStrokeWidth((float)GeometryUtils.dpToPx(this.getResources(), 10.0F));
            // The thick 10 dp black ring is drawn last, so it frames the lens over everything
            // else.
            canvas.drawCircle(centerX, centerY, (float)radiusOuterCircle, outerCircleFill);
         }
      }

   }

   @Override
   @SuppressLint("ClickableViewAccessibility")
   public final boolean onTouchEvent(MotionEvent motionEvent) {
      // Inverse of the draw transform: offset 40, zoom 2 and a touch at x = 240 give bitmap x =
      // 100. getAction is compared without masking, so secondary-pointer actions match none of the
      // branches below.
      float zoom = this.getScale();
      float x = (motionEvent.getX() - (float)this.computeOffsetX(zoom)) / zoom;
      float y = (motionEvent.getY() - (float)this.computeOffsetY(zoom)) / zoom;
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
         this.imagePoint = new PointF(x, y);
         this.touchPoint = new PointF(motionEvent.getX(), motionEvent.getY());
      } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
         this.imagePoint = new PointF(x, y);
         this.touchPoint = new PointF(motionEvent.getX(), motionEvent.getY());
      } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
         this.imagePoint = null;
         this.touchPoint = null;
      }

      // From here the event carries bitmap coordinates, so every getX and getY below, and every
      // stored point, is in bitmap pixels.
      motionEvent.setLocation(x, y);
      EraserState eraserState = this.layer;
      float noX = motionEvent.getX();
      float noY = motionEvent.getY();
      switch (motionEvent.getAction()) {
         case MotionEvent.ACTION_DOWN:
            // Stores the stroke start; origin (0, 0) with flag 0 resets the erase trail. In the
            // move branch an origin of (0, 0) means there is no previous point, so the first move
            // only records its position.
            eraserState.x0 = noX;
            eraserState.y0 = noY;
            if (eraserState.history != null) {
               eraserState.history.origin.x = 0;
               eraserState.history.origin.y = 0;
               eraserState.history.flag = 0;
            }
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            // index -1 returns to whole-layer dragging, and a null bounds makes the next handle
            // drag take a fresh snapshot.
            eraserState.index = -1;
            eraserState.bounds = null;
            if (eraserState.history != null) {
               System.out.println("EraserEffect.actionUp affectedPixels : " + eraserState.history.flag);
               // flag is the sum of the alphaFill results for this stroke, so a stroke that
               // counted nothing adds no undo entry.
               if (eraserState.history.flag > 0) {
                  eraserState.history.pushUndoState(eraserState);
               }
            }
            break;
         case MotionEvent.ACTION_MOVE:
            // Handles a move that arrives without a preceding down, so the deltas below start at
            // zero.
            if (eraserState.x0 == null || eraserState.y0 == null) {
               eraserState.x0 = noX;
               eraserState.y0 = noY;
            }

            Rect rect;
            LayerState info = eraserState.layerState;
            if (eraserState.history == null) {
               // Drag shifts the layer by the rounded distance since the last event, e.g. x0 100
               // and x 112.6 move it by 13, then makes the current point the new reference.
               if (eraserState.index == -1) {
                  int oldTranslateX = info.x;
                  int oldTranslateY = info.y;
                  int newTranslateY = Math.round(noY - eraserState.y0) + oldTranslateY;
                  info.x = Math.round(noX - eraserState.x0) + oldTranslateX;
                  info.y = newTranslateY;
                  eraserState.x0 = noX;
                  eraserState.y0 = noY;
               } else if (eraserState.bounds == null) {
                  // The first move of a handle drag only stores the bounds as they were at its
                  // start; resizing begins on the next move.
                  eraserState.bounds = eraserState.getBounds();
               } else {
                  rect = eraserState.getBounds();
                  // scaleX_old and scaleY_old keep the snapshot's right and bottom edges fixed
                  // while the origin moves. With bitmap width 200, snapshot right 400, x 100 and a
                  // 10 px move, x becomes 110 and scaleX_old = (400 - 110) / 200 = 1.45; 110 +
                  // 1.45 * 200 is still 400. scaleX and scaleY instead keep the origin and move
                  // the right or bottom edge by the delta.
                  float deltaWidth = noX - eraserState.x0;
                  float deltaHeight = noY - eraserState.y0;
                  float oldTranslateX = info.x;
                  float oldTranslateY = info.y;
                  float newTranslateX = oldTranslateX + deltaWidth;
                  float newTranslateY = oldTranslateY + deltaHeight;
                  float scaleX_old = (eraserState.bounds.right - newTranslateX) / (float)eraserState.bitmap.getWidth();
                  float scaleY_old = (eraserState.bounds.bottom - newTranslateY) / (float)eraserState.bitmap.getHeight();
                  float scaleX = (rect.right + deltaWidth - oldTranslateX) / (float)eraserState.bitmap.getWidth();
                  float scaleY = (rect.bottom + deltaHeight - oldTranslateY) / (float)eraserState.bitmap.getHeight();
                  // index picks what moves: 0 the left and top edges, 1 the top, 2 top and right,
                  // 3 right, 4 right and bottom, 5 bottom, 6 bottom and left, 7 left. Cases 2 and
                  // 4 fall through to reuse the top and bottom updates.
                  switch (eraserState.index) {
                     case 0:
                        info.y = (int)newTranslateY;
                        info.scaleY = scaleY_old;
                        info.x = (int)newTranslateX;
                        info.scaleX = scaleX_old;
                        break;
                     case 2:
                        info.scaleX = scaleX;
                        // fall through
                     case 1:
                        info.y = (int)newTranslateY;
                        info.scaleY = scaleY_old;
                        break;
                     case 3:
                        info.scaleX = scaleX;
                        break;
                     case 4:
                        info.scaleX = scaleX;
                        // fall through
                     case 5:
                        info.scaleY = scaleY;
                        break;
                     case 6:
                        info.scaleY = scaleY;
                        info.x = (int)newTranslateX;
                        info.scaleX = scaleX_old;
                        break;
                     case 7:
                        info.x = (int)newTranslateX;
                        info.scaleX = scaleX_old;
                        break;
                     default:
                        break;
                  }

                  eraserState.x0 = noX;
                  eraserState.y0 = noY;
               }
            } else {
               // Eraser radius scales with the larger side of the layer's bounds, e.g. 400 by 300
               // bounds and radiusEraser 0.05 give 20.
               int radius = (int)Math.max(eraserState.getBounds().width() * eraserState.layerState.radiusEraser, eraserState.getBounds().height() * eraserState.layerState.radiusEraser);
               Matrix matrix = new Matrix();
               // Converts to bitmap pixels: the bounds' top-left is subtracted, the layer rotation
               // is undone about the bounds' centre, then the result is divided by the layer
               // scale. With no rotation, left 50, x 150 and scaleX 2, x0 is 50.
               rect = eraserState.getBounds();
               float pivotX = (float)(rect.width() / 2);
               float pivotY = (float)(rect.height() / 2);
               matrix.setRotate(-eraserState.layerState.rotate, pivotX, pivotY);
               float[] point = new float[]{noX - (float)rect.left, noY - (float)rect.top};
               matrix.mapPoints(point);
               PointF newPoint = new PointF(point[0], point[1]);
               int x0 = (int)(newPoint.x / eraserState.layerState.scaleX);
               int y0 = (int)(newPoint.y / eraserState.layerState.scaleY);
               int width = eraserState.bitmap.getWidth();
               int height = eraserState.bitmap.getHeight();
               // alphaFill runs only when a previous point exists and receives the previous and
               // current points and the radius. A backup is taken first, and the count it returns
               // is added to flag. The edited pixel array is then copied back into the bitmap.
               if (eraserState.history.origin.x != 0 || eraserState.history.origin.y != 0) {
                  eraserState.history.createBackup(eraserState);
                  int temp = NativeFilter.a;
                  eraserState.history.flag = eraserState.history.flag + NativeFilter.alphaFill(width, height, eraserState.history.currentPixels, eraserState.history.currentPixels.length, x0, y0, eraserState.history.origin.x, eraserState.history.origin.y, radius);
                  eraserState.bitmap.setPixels(eraserState.history.currentPixels, 0, width, 0, 0, width, height);
               }

               // The current point becomes the previous point for the next move.
               eraserState.history.origin.x = x0;
               eraserState.history.origin.y = y0;
            }
      }

      // After a stroke ends the undo and redo buttons are refreshed; eraserFragment is cast to
      // EraserFragment, so it must be that class.
      if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
         EraserState eraserLayer = this.getSelectedLayer();
         if (eraserLayer != null) {
            EraserHistory history = eraserLayer.history;
            if (this.eraserFragment != null) {
               int undoCount = history.undoIndex;
               boolean undoable = undoCount > 1;
               boolean redoable = history.canRedo();
               EraserFragment.updateUndoRedoButtons(((EraserFragment) this.eraserFragment).getView(), undoable, redoable);
            }
         }
      }

      // Redraws on every event so the lens follows the finger; returning true keeps the view
      // receiving the rest of the gesture.
      this.invalidate();
      return true;
   }

   public EraserState getSelectedLayer() {
      return this.layer;
   }

   /**
    * Replaces any previous layer and its undo history. The one-pixel outer border of the given
    * bitmap is set to 0, fully transparent, which changes the caller's bitmap and needs it to be
    * mutable; for 100 by 50 that is rows 0 and 49 and columns 0 and 99. The initial undo state is
    * then pushed.
    */
   public void setImageBitmap(Bitmap bitmap) {
      this.layer = new EraserState();

      int i;
      for(i = 0; i < bitmap.getWidth(); ++i) {
         bitmap.setPixel(i, 0, 0);
         bitmap.setPixel(i, bitmap.getHeight() - 1, 0);
      }

      for(i = 0; i < bitmap.getHeight(); ++i) {
         bitmap.setPixel(0, i, 0);
         bitmap.setPixel(bitmap.getWidth() - 1, i, 0);
      }

      this.layer.bitmap = bitmap;
      (this.layer.history = new EraserHistory()).pushUndoState(this.layer);
   }

   public void setEraserFragment(CutFragmentContract eraserFragment) {
      this.eraserFragment = eraserFragment;
   }
}

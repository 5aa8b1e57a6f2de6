/*
 * Computes the next offset for a scaling gesture and updates position and previousScale on every
 * call that has an anchor. In mode 4 it shrinks position and velocity by a factor taken from the
 * scale change and damping. In any other mode it sets position from the target point, or else from
 * the anchor, and the scale.
 */
package cut;

import android.graphics.PointF;

public final class MotionFilter {
    public PointF anchor;
    public PointF position;
    public PointFilter tracker;
    public boolean started = false;
    public float damping = 0.2f;
    public boolean enabled = true;
    public boolean locked = false;
    public PointF velocity = new PointF(0.0f, 0.0f);
    public int mode = 1;
    public final PointF origin = new PointF(0.0f, 0.0f);
    public float previousScale = 1.0f;
    public float scale = 1.0f;
    public PointF target = null;
    public double elapsed;

    /**
     * Returns position plus velocity. position must be set before calling in mode 4 or when target
     * is set.
     */
    public final PointF predict() {
        PointF result;
        PointF anchorPoint = this.anchor;
        // Without an anchor it returns (0,0) and leaves all state unchanged.
        if (anchorPoint == null) {
            return new PointF(0.0f, 0.0f);
        }
        if (this.mode == 4) {
            // The factor equals (previousScale - scale) / (previousScale - damping). For example,
            // with previous 1.0, scale 0.9 and damping 0.2, the factor is 0.125 and position and
            // velocity each lose 12.5 percent.
            float factor = 1.0f / ((this.previousScale - this.damping) / (this.previousScale - this.scale));
            this.position.x -= this.position.x * factor;
            this.position.y -= this.position.y * factor;
            this.velocity.x -= this.velocity.x * factor;
            this.velocity.y -= this.velocity.y * factor;
            // Division by zero in the factor can produce NaN, so NaN values are reset to zero
            // rather than passed on.
            if (Float.isNaN(this.position.x) || Float.isNaN(this.position.y)) {
                this.position.x = 0.0f;
                this.position.y = 0.0f;
            }
            if (Float.isNaN(this.velocity.x) || Float.isNaN(this.velocity.y)) {
                this.velocity.x = 0.0f;
                this.velocity.y = 0.0f;
            }
            this.previousScale = this.scale;
            result = new PointF(this.position.x + this.velocity.x, this.position.y + this.velocity.y);
        } else {
            PointF next = new PointF(0.0f, 0.0f);
            PointF targetPoint = this.target;
            if (targetPoint != null) {
                float posX = this.position.x;
                float posY = this.position.y;
                // Scales about the target relative to the last step. With target (100,50),
                // position (0,0) and scale going from 1.0 to 1.1, the factor is 1.1 and the next
                // position is (-10,-5).
                float factor = 1.0f + (this.scale - this.previousScale);
                next.x = (targetPoint.x - (targetPoint.x * factor)) + posX;
                next.y = (targetPoint.y - (targetPoint.y * factor)) + posY;
            } else {
                // Without a target the offset is absolute, anchor times (1 - scale). For example,
                // anchor (100,100) at scale 2 gives (-100,-100).
                next.x = anchorPoint.x - (anchorPoint.x * this.scale);
                next.y = anchorPoint.y - (anchorPoint.y * this.scale);
            }
            this.position = new PointF(next.x, next.y);
            this.previousScale = this.scale;
            result = new PointF(this.position.x + this.velocity.x, this.position.y + this.velocity.y);
        }
        return result;
    }
}

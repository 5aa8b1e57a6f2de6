// Stand-in for Black Mountain's NativeFilter (outside code, a native pixel filter): here in plain Java.
package br.com.blackmountain.util.filters;

public final class NativeFilter {

    /** 1: the filter is available (always, being plain Java). */
    public static int a = 1;

    private NativeFilter() {
    }

    /**
     * Makes every pixel of the w x h image (row-major, the first len entries of pixels) that lies
     * within r of the segment (ox, oy)-(x, y) transparent, and returns how many were not already.
     */
    public static int alphaFill(int w, int h, int[] pixels, int len, int x, int y, int ox, int oy, int r) {
        int left = Math.max(0, Math.min(x, ox) - r);
        int right = Math.min(w - 1, Math.max(x, ox) + r);
        int top = Math.max(0, Math.min(y, oy) - r);
        int bottom = Math.min(h - 1, Math.max(y, oy) + r);
        float dx = x - ox;
        float dy = y - oy;
        float lengthSquared = dx * dx + dy * dy;
        long radiusSquared = (long) r * r;
        int changed = 0;
        for (int py = top; py <= bottom; py++) {
            for (int px = left; px <= right; px++) {
                int i = py * w + px;
                if (i >= len || pixels[i] >>> 24 == 0) {
                    continue;
                }
                // The nearest point of the segment to (px, py).
                float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - ox) * dx + (py - oy) * dy) / lengthSquared));
                float ex = px - (ox + t * dx);
                float ey = py - (oy + t * dy);
                if (ex * ex + ey * ey <= radiusSquared) {
                    pixels[i] = 0;
                    changed++;
                }
            }
        }
        return changed;
    }
}

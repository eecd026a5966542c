package com.aldafen.mobile.betfriend.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Bitmap blur in plain Java, so it needs no RenderScript. Three box-blur passes in each direction
 * come close to a Gaussian blur.
 */
public class BlurUtil {

    private static final int PASSES = 3;

    /**
     * Returns a blurred copy of the bitmap; the input is left untouched.
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        // A mutable ARGB_8888 copy, so setPixels can write to it while the caller's bitmap stays
        // unchanged.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the copy unblurred.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Each pass spreads over radius / PASSES, so the passes together reach about radius.
        int passRadius = Math.max(1, radius / PASSES);
        // The horizontal pass writes into tmp and the vertical pass writes back into pixels, so
        // after each round the result is in pixels.
        int[] tmp = new int[w * h];
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, tmp, w, h, passRadius, true);
            boxBlur(tmp, pixels, w, h, passRadius, false);
        }

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs the bitmap and shows the result in the target view.
     */
    public static void blur(Context context, Bitmap bkg, ImageView view) {
        // Radius 25 gives three passes of 8 px each.
        view.setImageBitmap(fastblur(context, bkg, 25));
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, averaging each channel over
     * 2 * r + 1 pixels with a running sum. Pixels outside the image repeat the edge pixel.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        // r = 8 gives a 17-pixel window. Each channel sum is at most 17 * 255, well within int.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int last = start + (length - 1) * step;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // Fills the sum with the window around pixel 0. Positions before the start repeat the
            // first pixel.
            for (int k = -r; k <= r; k++) {
                int p = in[start + clamp(k, length) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int k = 0; k < length; k++) {
                // Integer division truncates, so each pass can lower a channel by less than one
                // level.
                out[start + k * step] = ((sa / window) << 24) | ((sr / window) << 16)
                        | ((sg / window) << 8) | (sb / window);
                // Slides the window: adds the pixel entering at k + r + 1, capped at the last
                // pixel, and drops the one leaving at k - r, capped at the first.
                int add = in[Math.min(start + (k + r + 1) * step, last)];
                int remove = in[start + Math.max(k - r, 0) * step];
                sa += (add >>> 24) - (remove >>> 24);
                sr += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                sb += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}

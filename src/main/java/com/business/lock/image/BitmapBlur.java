/*
 * Blurs a bitmap with a stack blur: a horizontal pass over each row writes per-channel results
 * into red, g and b, then a vertical pass over each column reads those and writes the final pixels
 * back into pix. Each pass keeps a running sum over a window of 2r+1 pixels whose weights rise
 * linearly to r+1 at the centre. It updates the sum per pixel by adding and removing whole
 * half-window sums, so the cost per pixel does not grow with r. Alpha is carried over from the
 * original pixel, and neighbours outside the image are clamped to the nearest edge pixel.
 */
package com.business.lock.image;

import android.graphics.Bitmap;

public class BitmapBlur {


    /**
     * With reuseSource true the source itself is written, which needs a mutable bitmap; if
     * setPixels throws, the catch returns the source unblurred. With false, a mutable copy is
     * blurred and returned.
     */
    public static Bitmap blur(Bitmap source, int r, boolean reuseSource) {
        Bitmap bitmap;
        if (reuseSource) {
            bitmap = source;
        } else {
            try {
                bitmap = source.copy(source.getConfig(), true);
            } catch (Exception e) {
                e.printStackTrace();
                return source;
            }

        }

        // Checked only after any copy is made, so a radius below 1 returns null rather than the
        // source.
        if (r < 1) {
            return null;
        } else {
            try {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int[] pix = new int[w * h];
                bitmap.getPixels(pix, 0, w, 0, 0, w, h);
                int wm = w - 1;
                int hm = h - 1;
                int wh = w * h;
                // Window size; r = 2 gives div = 5.
                int div = r + r + 1;
                int[] red = new int[wh];
                int[] g = new int[wh];
                int[] b = new int[wh];
                int[] vmin = new int[Math.max(w, h)];
                // (div+1)/2 squared equals (r+1)^2, the sum of the weights: for r = 2 the weights
                // 1,2,3,2,1 add up to 9 = 3^2.
                int divsum = div + 1 >> 1;
                divsum *= divsum;
                // dv turns a weighted sum into the average by table lookup; the largest possible
                // sum is 255*divsum, so 256*divsum entries cover every case. For r = 2, a sum of
                // 1800 maps to 200.
                int[] dv = new int[256 * divsum];

                for (int i = 0; i < 256 * divsum; ++i) {
                    dv[i] = i / divsum;
                }

                // Ring buffer holding the red, green and blue values of the div pixels in the
                // window.
                int[][] stack = new int[div][3];
                int rPlus1 = r + 1;
                // yi walks red, g and b one pixel at a time through the horizontal pass; yw is the
                // start of the current row in pix.
                int yi = 0;
                int yw = 0;

                int x;
                int c;
                int y;
                for (y = 0; y < h; ++y) {
                    int routsum = 0;
                    int goutsum = 0;
                    int boutsum = 0;
                    int rinsum = 0;
                    int ginsum = 0;
                    int binsum = 0;
                    int rsum = 0;
                    int gsum = 0;
                    int bsum = 0;

                    int[] sir;
                    // Fills the window for x = 0: indices left of the row clamp to pixel 0 and
                    // those past its end clamp to wm. Centre and left entries go into the out
                    // sums, right entries into the in sums.
                    for (int i = -r; i <= r; ++i) {
                        int z = pix[yi + Math.min(wm, Math.max(i, 0))];
                        sir = stack[i + r];
                        // The masks pick the red, green and blue bytes of the ARGB int.
                        sir[0] = (z & 16711680) >> 16;
                        sir[1] = (z & '\uff00') >> 8;
                        sir[2] = z & 255;
                        int rbs = rPlus1 - Math.abs(i);
                        rsum += sir[0] * rbs;
                        gsum += sir[1] * rbs;
                        bsum += sir[2] * rbs;
                        if (i > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                    }

                    int stackPointer = r;

                    for (x = 0; x < w; ++x) {
                        // Writes the average for the current window before sliding it one pixel
                        // right.
                        red[yi] = dv[rsum];
                        g[yi] = dv[gsum];
                        b[yi] = dv[bsum];
                        // Moving right lowers each left-half weight by one, which subtracting the
                        // out sum does; the oldest pixel then leaves the out sum, and its slot is
                        // refilled with the new right-edge pixel, which joins the in sum.
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;
                        sir = stack[(stackPointer - r + div) % div];
                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];
                        // Right-edge indices are computed on the first row only and reused, since
                        // every row has the same width.
                        if (y == 0) {
                            vmin[x] = Math.min(x + r + 1, wm);
                        }

                        // Reads from pix, which this pass does not modify, so each row blurs the
                        // original pixels.
                        c = pix[yw + vmin[x]];
                        sir[0] = (c & 16711680) >> 16;
                        sir[1] = (c & '\uff00') >> 8;
                        sir[2] = c & 255;
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                        // Adding the in sum raises each right-half weight by one; after the
                        // pointer moves, the new centre pixel passes from the in sum to the out
                        // sum.
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;
                        stackPointer = (stackPointer + 1) % div;
                        sir = stack[stackPointer % div];
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];
                        ++yi;
                    }

                    yw += w;
                }

                for (x = 0; x < w; ++x) {
                    int routsum = 0;
                    int goutsum = 0;
                    int boutsum = 0;
                    int rinsum = 0;
                    int ginsum = 0;
                    int binsum = 0;
                    int rsum = 0;
                    int gsum = 0;
                    int bsum = 0;
                    // Starts r rows above the top; Math.max clamps those rows to row 0.
                    yi = -r * w;

                    int[] sir;
                    int z;
                    for (z = -r; z <= r; ++z) {
                        yw = Math.max(0, yi) + x;
                        sir = stack[z + r];
                        sir[0] = red[yw];
                        sir[1] = g[yw];
                        sir[2] = b[yw];
                        int rbs = rPlus1 - Math.abs(z);
                        rsum += red[yw] * rbs;
                        gsum += g[yw] * rbs;
                        bsum += b[yw] * rbs;
                        if (z > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }

                        // Stops advancing at the last row, so an image with fewer than r+1 rows
                        // repeats its bottom row in the window.
                        if (z < hm) {
                            yi += w;
                        }
                    }

                    yi = x;
                    int stackPointer = r;

                    for (z = 0; z < h; ++z) {
                        // Keeps the alpha byte of the original pixel and packs the three averaged
                        // channels beneath it.
                        pix[yi] = -16777216 & pix[yi] | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;
                        sir = stack[(stackPointer - r + div) % div];
                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];
                        if (x == 0) {
                            // vmin now holds row offsets (row index times w) of the bottom-edge
                            // row, computed on the first column only; the array is sized max(w,
                            // h), so both passes fit.
                            vmin[z] = Math.min(z + rPlus1, hm) * w;
                        }

                        // Reads the horizontally blurred arrays, not pix, which this pass is
                        // overwriting.
                        c = x + vmin[z];
                        sir[0] = red[c];
                        sir[1] = g[c];
                        sir[2] = b[c];
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;
                        stackPointer = (stackPointer + 1) % div;
                        sir = stack[stackPointer];
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];
                        yi += w;
                    }
                }

                bitmap.setPixels(pix, 0, w, 0, 0, w, h);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the source is returned; since pixels are written back only at
                // the end, a copy made for reuseSource false is left unchanged and discarded.
                return source;
            }
        }
    }
}

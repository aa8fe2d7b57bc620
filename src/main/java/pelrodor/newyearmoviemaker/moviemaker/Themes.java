/*
 * Each constant supplies a per-pixel rule, and blend applies it row by row into a new w*h array.
 * Both inputs must hold w*h pixels.
 */
package pelrodor.newyearmoviemaker.moviemaker;

/**
 * The transition themes. Each blends picture a into picture b (both w x h ARGB pixels) for a
 * fraction f from 0 (all a) to 1 (all b). toString() names the theme's frame folder.
 */
public enum Themes {
    FADE {
        @Override
        int pixel(int[] a, int[] b, int x, int y, int w, int h, float f) {
            // Interpolates each colour channel linearly and forces full alpha. For example, a
            // channel going from 0 to 200 at f = 0.5 gives 100.
            int p = a[y * w + x], q = b[y * w + x], mixed = 0xff000000;
            for (int shift = 0; shift < 24; shift += 8) {
                int from = p >> shift & 0xff, to = q >> shift & 0xff;
                mixed |= (int) (from + (to - from) * f) << shift;
            }
            return mixed;
        }
    },
    SLIDE {
        @Override
        int pixel(int[] a, int[] b, int x, int y, int w, int h, float f) {
            // Left of edge, a is shown shifted by w-edge, so a leaves to the left while b enters
            // from the right. With w 720 and f 0.5, x 360 shows b's column 0.
            int edge = (int) (w * (1 - f));
            return x < edge ? a[y * w + x + w - edge] : b[y * w + x - edge];
        }
    },
    WIPE {
        @Override
        int pixel(int[] a, int[] b, int x, int y, int w, int h, float f) {
            // Rows above h*f show b, so b grows down from the top until f 1 covers every row.
            return y < h * f ? b[y * w + x] : a[y * w + x];
        }
    };

    abstract int pixel(int[] a, int[] b, int x, int y, int w, int h, float f);

    public int[] blend(int[] a, int[] b, int w, int h, float f) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[y * w + x] = pixel(a, b, x, y, w, h, f);
            }
        }
        return out;
    }
}

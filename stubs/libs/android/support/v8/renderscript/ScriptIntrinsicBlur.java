// Stand-in for the RenderScript support library (android.support.v8.renderscript): shipped only with SDK build-tools and native, so done in plain Java here.
package android.support.v8.renderscript;

/** A separable box blur (a horizontal then a vertical pass) of the input into the output allocation. */
public class ScriptIntrinsicBlur {

    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /** Radius in pixels, kept to 1..25 as the intrinsic allows. */
    public void setRadius(float radius) {
        // The library throws for a radius outside 0 < r <= 25; this stub keeps any value, and
        // forEach rounds and clamps it.
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int r = Math.max(1, Math.min(25, Math.round(radius)));
        int[] tmp = new int[input.width * input.height];
        blurPass(input.pixels, tmp, input.width, input.height, r, true);
        blurPass(tmp, output.pixels, input.width, input.height, r, false);
    }

    private static void blurPass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = src[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    n++;
                }
                dst[horizontal ? line * w + i : i * w + line] =
                        (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }
}

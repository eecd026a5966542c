// Stand-in for the RenderScript support library (android.support.v8.renderscript): shipped only with SDK build-tools and native, so done in plain Java here.
package android.support.v8.renderscript;

/** Pixel layout of an allocation; only 8-bit RGBA is used, and that is what Allocation holds. */
public class Element {

    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}

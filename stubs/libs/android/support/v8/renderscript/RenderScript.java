// Stand-in for the RenderScript support library (android.support.v8.renderscript): shipped only with SDK build-tools and native, so done in plain Java here.
package android.support.v8.renderscript;

import android.content.Context;

/** A context object only: all the work is done in Java by the scripts themselves. */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * This does nothing here, while the library's destroy releases the context.
     */
    public void destroy() {
    }
}

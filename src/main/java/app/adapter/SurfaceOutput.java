/*
 * Holds either a request object (kind 0, passing 34 to the superclass) or a plain Surface (kind
 * 1). f() returns the request's h for kind 0, and n0.k_2.e of the Surface otherwise.
 */
package app.adapter;

import android.util.Size;
import android.view.Surface;

public final class SurfaceOutput extends j0.o0_2 {

	public final Object surface;
    public final int kind;

    public SurfaceOutput(x1_2 request, Size size) {
        super(size, 34);
        kind = 0;
        surface = request;
    }

    public SurfaceOutput(Surface surface, Size size, int i) {
        super(size, i);
        kind = 1;
        this.surface = surface;
    }

    public SurfaceOutput(Surface surface) {
        super(j0.o0_2.k, 0);
        kind = 1;
        this.surface = surface;
    }

    @Override
	public final y6.b_2 f() {
        switch (kind) {
            case 0:
				return ((x1_2) surface).h;
            default:
				return n0.k_2.e((Surface) surface);
        }
    }
}

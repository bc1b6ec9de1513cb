/*
 * Two parallel arrays of the given size, one for handles and one for values, indexed together.
 */
package ba;

import w9.y0_2;

public final class ResultHolder {
    public final y0_2[] handles;
    public final Object[] values;

    public ResultHolder(int size, f9.h_2 context) {
        this.values = new Object[size];
        this.handles = new y0_2[size];
    }
}

/*
 * Wraps a reference so that its string form reads Removed[...], marking it as removed.
 */
package ba;

public final class RemovedRef {
    public final kotlinx.coroutines.internal.a_2 ref;

    public RemovedRef(kotlinx.coroutines.internal.a_2 ref2) {
        this.ref = ref2;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.ref + "]";
    }
}

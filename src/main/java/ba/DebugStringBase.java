/*
 * Subclasses implement transform; toString appends a suffix from w9.s_2.b to the simple class
 * name.
 */
package ba;

public abstract class DebugStringBase {
    public abstract Object transform(Object obj);

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "@" + w9.s_2.b(this);
    }
}

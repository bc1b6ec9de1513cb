package app.attrs;

public abstract class AttrIds {
    /**
     * Array elements stay writable; a change is seen by every reader.
     */
    public static final int[] ids = {
            16842948, 16842993, 0x7F030094, 0x7F030095, 0x7F030096, 0x7F030097, 0x7F030098, 0x7F0300C2, 0x7F03010D, 0x7F030126, 0x7F030133
    };
}

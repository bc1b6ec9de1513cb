/*
 * Makes a fresh value on each provide call, chosen by kind: kinds 0, 2 and 3 give PigeonCodec
 * types 0, 1 and 2, and the rest give fixed constants.
 */
package unnamed;

import functions.ValueProvider;
import variants.Variant;

public final class ValueSupplier implements ValueProvider {
    public final int kind;

    public ValueSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object provide() {
        switch (this.kind) {
            case 0:
                return new PigeonCodec(0);
            case 1:
                return 33554432;
            case 2:
                return new PigeonCodec(1);
            case 3:
                return new PigeonCodec(2);
            case 4:
                return new Variant(1);
            // Any kind outside 0 to 4, including negatives, falls here and gets the message
            // string.
            default:
                return "targetHighSpeedFrameRate should be the same.";
        }
    }
}

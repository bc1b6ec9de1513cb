/*
 * Immutable wrapper around one nullable Boolean, written by PigeonCodec type 0 under tag 129 and
 * read back as -127.
 */
package unnamed;

import equality.Equality;
import lists.Logger2;

public final class ToggleMessage {
   public final Boolean enabled;

   public ToggleMessage(Boolean bl) {
      this.enabled = bl;
   }

   @Override
   public final boolean equals(Object any) {
      // Checking the type before identity means equals(null) returns false without a separate null
      // test.
      if (!(any instanceof ToggleMessage)) {
         return false;
      } else if (this == any) {
         return true;
      } else {
         ToggleMessage _toggleMessage = (ToggleMessage)any;
         return Equality.areEqual(Logger2.listOf(this.enabled), Logger2.listOf(_toggleMessage.enabled));
      }
   }

   @Override
   public final int hashCode() {
      // Hashes the same Logger2.listOf wrapper that equals compares, so two messages that compare
      // equal share a hash.
      return Logger2.listOf(this.enabled).hashCode();
   }

   @Override
   public final String toString() {
      return "ToggleMessage(enable=" + this.enabled + ")";
   }
}

/*
 * Immutable wrapper around one nullable Boolean, written by PigeonCodec type 0 under tag 130 and
 * read back as -126.
 */
package unnamed;

import equality.Equality;
import lists.Logger2;

public final class IsEnabledMessage {
   public final Boolean enabled;

   public IsEnabledMessage(Boolean bl) {
      this.enabled = bl;
   }

   @Override
   public final boolean equals(Object any) {
      if (!(any instanceof IsEnabledMessage)) {
         return false;
      } else if (this == any) {
         return true;
      } else {
         IsEnabledMessage _enabledMessage = (IsEnabledMessage)any;
         // Compares the Logger2.listOf wrappers of both enabled values. hashCode hashes that same
         // wrapper, so messages that compare equal share a hash.
         return Equality.areEqual(Logger2.listOf(this.enabled), Logger2.listOf(_enabledMessage.enabled));
      }
   }

   @Override
   public final int hashCode() {
      return Logger2.listOf(this.enabled).hashCode();
   }

   @Override
   public final String toString() {
      return "IsEnabledMessage(enabled=" + this.enabled + ")";
   }
}

/*
 * Lets an ElementSequence be used where a java.lang.Iterable is expected, such as in a for-each
 * loop.
 */
package collections;

import java.util.Iterator;

import iteration.ElementSequence;
import iteration.ElementSequenceIterator;
import markers.MappedMarker;

public final class SequenceIterable implements Iterable, MappedMarker {
   public final ElementSequence sequence;

   public SequenceIterable(ElementSequence _sq) {
      this.sequence = _sq;
   }

   @Override
   public final Iterator iterator() {
      ElementSequence _this_ = this.sequence;
      return new ElementSequenceIterator(_this_);
   }
}

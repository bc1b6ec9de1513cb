/*
 * Adapts one Iterator to IterableSource; iterator() returns that same object on every call, so it
 * can be traversed only once.
 */
package collections;

import java.util.Iterator;

public final class IteratorWrapper implements IterableSource {
   public final Iterator source;

   public IteratorWrapper(Iterator iterator) {
      this.source = iterator;
   }

   @Override
   public final Iterator iterator() {
      return this.source;
   }
}

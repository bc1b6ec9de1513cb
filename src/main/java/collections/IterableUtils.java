/*
 * Copies whatever an IterableSource yields into a List, draining its iterator once and choosing
 * the list's kind by how many elements arrive.
 */
package collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import lists.Logger2;

public abstract class IterableUtils extends IterableBase {
   /**
    * Empty input returns EmptyList.INSTANCE and one element returns Logger2.listOf of it. Only two
    * or more elements build a fresh ArrayList, e.g. a, b gives an ArrayList of size 2.
    */
   public static List toList(IterableSource iterableSource) {
      Iterator iterator = iterableSource.iterator();
      if (iterator.hasNext()) {
         Object next = iterator.next();
         if (!iterator.hasNext()) {
            return Logger2.listOf(next);
         } else {
            ArrayList arrayList = new ArrayList();
            arrayList.add(next);

            while (iterator.hasNext()) {
               arrayList.add(iterator.next());
            }

            return arrayList;
         }
      } else {
         return EmptyList.INSTANCE;
      }
   }
}

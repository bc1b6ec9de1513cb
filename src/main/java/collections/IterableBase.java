/*
 * Empty abstract class that adds no members to UtilsBase; IterableUtils extends it.
 */
package collections;

import support.UtilsBase;

public abstract class IterableBase extends UtilsBase {
}

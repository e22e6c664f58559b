package util.sparse;

import android.util.LongSparseArray;

import java.util.Iterator;

/**
 * A {@link LongSparseArray} whose values can be iterated with {@link #iterator()}.
 *
 * @param <E> {@code E} - the type of value
 */
public class IterableLongSparseArray<E> extends LongSparseArray<E>
  implements Iterable<E> {

  // iterates over the values in key order
  @Override
  public Iterator<E> iterator() {
    // Each call reads the live array by position. Adding or removing entries while iterating
    // shifts what the following calls return.
    return new Iterator<E>() {
      private int index = 0;

      @Override
      public boolean hasNext() {
        return index < size();
      }

      @Override
      public E next() {
        // The bound is not checked here, so callers must call hasNext() first.
        return valueAt(index++);
      }
    };
  }
}

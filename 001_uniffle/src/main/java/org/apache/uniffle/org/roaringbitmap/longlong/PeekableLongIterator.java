package org.apache.uniffle.org.roaringbitmap.longlong;

/**
 * Long iterator to navigate over longs (that would represent bitmap indexes).
 * This interface provides forward iteration logic.
 * Unlike in Java iterators, the next element can be checked without going
 * forward to it. That could be useful to check whether the next item equals
 * some particular element.
 *
 */
public interface PeekableLongIterator extends LongIterator {

  /**
   * If next element is less then expected it is going
   * to skip elements until it is greater or equal to
   * expected.
   *
   * @param minval the value to advance to
   */
  void advanceIfNeeded(long minval);

  /**
   * Provides next element of iterator without
   * going forward to it.
   *
   * @return next element
   */
  long peekNext();

  /**
   *
   * @return a copy of this iterator
   */
  @Override
  PeekableLongIterator clone();
}

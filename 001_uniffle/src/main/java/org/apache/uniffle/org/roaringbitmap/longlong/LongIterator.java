package org.apache.uniffle.org.roaringbitmap.longlong;

/**
 * Long iterator to navigate over longs (that would represent bitmap indexes).
 * This interface provides forward iteration logic.
 *
 */
public interface LongIterator extends Cloneable {
  /**
   *
   * @return a copy of this iterator
   */
  LongIterator clone();

  /**
   * @return true if the iterator has more values
   */
  boolean hasNext();

  /**
   * @return next value
   */
  long next();
}

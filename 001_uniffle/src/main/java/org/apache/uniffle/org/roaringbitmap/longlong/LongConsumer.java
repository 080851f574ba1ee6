package org.apache.uniffle.org.roaringbitmap.longlong;

/**
 * Interface of long consumers.
 */
public interface LongConsumer {
  /**
   * Receive that value.
   *
   * @param x long value
   */
  void accept(long x);
}

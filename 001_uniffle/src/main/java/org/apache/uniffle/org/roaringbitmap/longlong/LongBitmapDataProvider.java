package org.apache.uniffle.org.roaringbitmap.longlong;

/**
 * Exposes read and write methods for <i>64 bits</i> Roaring indexes.
 *
 */
public interface LongBitmapDataProvider extends ImmutableLongBitmapDataProvider {

  /**
   * @param x long value
   */
  void addLong(long x);

  /**
   * @param x long value
   */
  void removeLong(long x);

  /**
   * If you have made changes to this bitmap, you can consider adding a call to {@code trim} after
   * your modifications.  It is possible that this might reduce the heap memory use.  The effect may
   * not be measurable.
   */
  void trim();
}

/*
 * Exercises the 64-bit bitmap through its interfaces: it edits and counts a Roaring64NavigableMap
 * used as a LongBitmapDataProvider, reads its values back, and peeks and advances a
 * Roaring64Bitmap iterator.
 */
package org.apache.uniffle.org.roaringbitmap.longlong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class LongBitmapInterfacesTest {

  /**
   * 2^40 lies beyond the int range, so the upper 32 bits of these values are nonzero.
   */
  private static final long HIGH = 1L << 40;

  private static LongBitmapDataProvider bitmapOf(long... values) {
    LongBitmapDataProvider bitmap = new Roaring64NavigableMap();
    for (long value : values) {
      bitmap.addLong(value);
    }
    return bitmap;
  }

  @Test
  void bitmapIsEditedThroughTheProvider() {
    // The duplicate 3 is stored once, so the set is {3, HIGH, HIGH + 1}; removing HIGH leaves two
    // values, and trim must keep that count.
    LongBitmapDataProvider bitmap = bitmapOf(3, HIGH, 3, HIGH + 1);
    bitmap.removeLong(HIGH);
    bitmap.trim();
    assertEquals(2, bitmap.getLongCardinality());
    assertTrue(bitmap.contains(HIGH + 1));
    assertFalse(bitmap.contains(HIGH));
  }

  @Test
  void valuesAreWalkedInOrderByIteratorAndConsumer() {
    // Added out of order; both walks must give ascending order 2, 7, HIGH.
    LongBitmapDataProvider bitmap = bitmapOf(HIGH, 7, 2);
    List<Long> iterated = new ArrayList<>();
    for (LongIterator it = bitmap.getLongIterator(); it.hasNext(); ) {
      iterated.add(it.next());
    }
    List<Long> consumed = new ArrayList<>();
    // The cast picks this package's own LongConsumer as the target type of the method reference.
    bitmap.forEach((LongConsumer) consumed::add);
    assertEquals(Arrays.asList(2L, 7L, HIGH), iterated);
    assertEquals(iterated, consumed);
  }

  @Test
  void peekableIteratorPeeksAndAdvances() {
    Roaring64Bitmap bitmap = new Roaring64Bitmap();
    bitmap.addLong(1);
    bitmap.addLong(5);
    bitmap.addLong(HIGH);
    PeekableLongIterator it = bitmap.getLongIterator();
    // peekNext does not consume, so next still returns 1.
    assertEquals(1, it.peekNext());
    assertEquals(1, it.next());
    // Skips every value below 6, so 5 is passed over and HIGH comes next.
    it.advanceIfNeeded(6);
    assertEquals(HIGH, it.peekNext());
    assertEquals(HIGH, it.next());
    assertFalse(it.hasNext());
  }
}

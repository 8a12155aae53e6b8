/*
 * Hashes each key once with 128-bit MurmurHash3 over the bytes from the encoder, then hands the
 * two 64-bit halves to the filters of the chain. Lookups ask every filter, oldest first. Inserts
 * go only to the newest filter, and when it rejects a key, a new filter of targetSize times
 * scaleFactor to the power of its rank is appended. Filters come from the factory chosen on the
 * builder, and clear either empties them or drops the whole chain.
 */
package com.valbenia.probabilistic_filters;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of keys answering "may contain" (false positives possible, no false negatives) for the
 * keys it accepted. It chains filters: when the last one rejects a key, a larger one is added, up
 * to the maximum count set on the builder; past that, a rejected key is reported by an
 * {@link OperationResult} whose <code>presentAfter()</code> is false.
 *
 * @see ProbabilisticFilterBuilder
 */
public final class ProbabilisticFilter<T>
{
  /**
   * Turns a key into the bytes hashed by Murmur3; keys that encode to equal byte arrays are the
   * same key for the chain.
   */
  private final FilterEncoder<T> encoder;
  private final DecorableFilterFactory factory;
  /**
   * At least 1 when set through the builder; the chain never holds more filters than this.
   */
  private final int maxFilterCount;
  private final int targetSize;
  private final int scaleFactor;

  /**
   * Created on first insert, oldest and smallest first.
   */
  private final List<DecorableFilter> filters = new ArrayList<>();

  /**
   * Package-private: instances come from ProbabilisticFilterBuilder.build, whose setters have
   * already required counts and sizes of at least 1.
   */
  ProbabilisticFilter(FilterEncoder<T> anEncoder, DecorableFilterFactory aFactory, int aMaxFilterCount, int aTargetSize, int aScaleFactor)
  {
    this.encoder = anEncoder;
    this.factory = aFactory;
    this.maxFilterCount = aMaxFilterCount;
    this.targetSize = aTargetSize;
    this.scaleFactor = aScaleFactor;
  }

  /**
   * Hashes once and reuses the private overload; a chain with no filter yet answers false.
   */
  public boolean mayContain(T aKey)
  {
    final long[] hashes = hash(aKey);
    return mayContain(hashes[0], hashes[1]);
  }

  private boolean mayContain(long h1, long h2)
  {
    for (DecorableFilter filter : this.filters)
    {
      if (filter.mayContain(h1, h2))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * A key that any filter of the chain may hold is not inserted again.
   */
  public OperationResult tryInsert(T aKey)
  {
    final long[] hashes = hash(aKey);
    final long h1 = hashes[0];
    final long h2 = hashes[1];
    // Checked across the whole chain, not just the newest filter, so that a key accepted by an
    // older filter is not stored a second time.
    if (mayContain(h1, h2))
    {
      return OperationResult._101;
    }
    // Only the newest filter takes inserts; older filters were left behind when they rejected a
    // key and are only read from then on.
    if (!this.filters.isEmpty())
    {
      final OperationResult result = this.filters.get(this.filters.size() - 1).tryInsert(h1, h2);
      // A rejection, where presentAfter is false, falls through to growing the chain instead of
      // being returned.
      if (result.presentAfter())
      {
        return result;
      }
    }
    // With the default count of 1, the first rejection by the only filter ends here.
    if (this.filters.size() >= this.maxFilterCount)
    {
      return OperationResult._000;
    }
    // The current size is the rank of the new filter, so the first filter gets targetSize and each
    // later one is scaleFactor times its predecessor.
    final DecorableFilter newFilter = this.factory.newFilter(sizeOfFilter(this.filters.size()));
    this.filters.add(newFilter);
    // The key goes into the new, empty filter, and that filter's result is returned as is, even if
    // it also rejects the key.
    return newFilter.tryInsert(h1, h2);
  }

  /**
   * Example: target size 40 and scale factor 7 give 40, 280, then 1960 keys.
   */
  private int sizeOfFilter(int aRank)
  {
    // Multiplied in a long and capped at Integer.MAX_VALUE, so a large product yields the largest
    // int instead of a wrapped one. With the builder defaults, ranks 0, 1 and 2 give 1000, 2000
    // and 4000.
    long size = this.targetSize;
    for (int i = 0; i < aRank; i++)
    {
      size *= this.scaleFactor;
    }
    return (int) Math.min(size, Integer.MAX_VALUE);
  }

  /**
   * Forgets every key. With <code>aFreeMemory</code>, the filters themselves are dropped and
   * created again when needed; otherwise they are emptied and kept.
   */
  public void clear(boolean aFreeMemory)
  {
    if (aFreeMemory)
    {
      // Dropping the list makes the next insert start again at rank 0 with targetSize.
      this.filters.clear();
      return;
    }
    for (DecorableFilter filter : this.filters)
    {
      // Each filter keeps its capacity and the chain keeps its length, so inserts still go to the
      // last filter only.
      filter.clear(false);
    }
  }

  private long[] hash(T aKey)
  {
    return Murmur3.hash128(this.encoder.encode(aKey));
  }

  @Override
  public String toString()
  {
    // The simple class name followed by the list's own text of its filters.
    return this.getClass().getSimpleName() + this.filters;
  }

  /**
   * The 128-bit x64 variant of MurmurHash3 (seed 0), giving the two 64-bit hashes that the filters
   * take.
   */
  private static final class Murmur3
  {
    private static final long C1 = 0x87c37b91114253d5L;
    private static final long C2 = 0x4cf5ad432745937fL;

    static long[] hash128(byte[] data)
    {
      final int length = data.length;
      // Number of whole 16-byte blocks; each block is read as two little-endian longs that are
      // mixed into h1 and h2.
      final int nblocks = length >>> 4;
      long h1 = 0L;
      long h2 = 0L;
      for (int i = 0; i < nblocks; i++)
      {
        long k1 = getLong(data, i << 4);
        long k2 = getLong(data, (i << 4) + 8);
        k1 *= C1;
        k1 = Long.rotateLeft(k1, 31);
        k1 *= C2;
        h1 ^= k1;
        h1 = Long.rotateLeft(h1, 27);
        h1 += h2;
        h1 = h1 * 5 + 0x52dce729;
        k2 *= C2;
        k2 = Long.rotateLeft(k2, 33);
        k2 *= C1;
        h2 ^= k2;
        h2 = Long.rotateLeft(h2, 31);
        h2 += h1;
        h2 = h2 * 5 + 0x38495ab5;
      }
      // Offset of the 0 to 15 remaining bytes. For a 20-byte key, one block is mixed, tail is 16
      // and length & 15 is 4, so cases 4 down to 1 build k1 from bytes 16 to 19 and k2 stays zero.
      final int tail = nblocks << 4;
      long k1 = 0L;
      long k2 = 0L;
      switch (length & 15)
      {
        case 15: k2 ^= (data[tail + 14] & 0xffL) << 48; // fall through
        case 14: k2 ^= (data[tail + 13] & 0xffL) << 40; // fall through
        case 13: k2 ^= (data[tail + 12] & 0xffL) << 32; // fall through
        case 12: k2 ^= (data[tail + 11] & 0xffL) << 24; // fall through
        case 11: k2 ^= (data[tail + 10] & 0xffL) << 16; // fall through
        case 10: k2 ^= (data[tail + 9] & 0xffL) << 8; // fall through
        // k2 is mixed into h2 only when at least 9 bytes remain; shorter tails touch k1 alone.
        case 9:
          k2 ^= (data[tail + 8] & 0xffL);
          k2 *= C2;
          k2 = Long.rotateLeft(k2, 33);
          k2 *= C1;
          h2 ^= k2;
          // fall through
        case 8: k1 ^= (data[tail + 7] & 0xffL) << 56; // fall through
        case 7: k1 ^= (data[tail + 6] & 0xffL) << 48; // fall through
        case 6: k1 ^= (data[tail + 5] & 0xffL) << 40; // fall through
        case 5: k1 ^= (data[tail + 4] & 0xffL) << 32; // fall through
        case 4: k1 ^= (data[tail + 3] & 0xffL) << 24; // fall through
        case 3: k1 ^= (data[tail + 2] & 0xffL) << 16; // fall through
        case 2: k1 ^= (data[tail + 1] & 0xffL) << 8; // fall through
        case 1:
          k1 ^= (data[tail] & 0xffL);
          k1 *= C1;
          k1 = Long.rotateLeft(k1, 31);
          k1 *= C2;
          h1 ^= k1;
          break;
        default:
          break;
      }
      // Zero tail bytes add nothing to k1 or k2, so folding in the length is what keeps arrays
      // that differ only by trailing zero bytes apart.
      h1 ^= length;
      h2 ^= length;
      h1 += h2;
      h2 += h1;
      h1 = fmix64(h1);
      h2 = fmix64(h2);
      h1 += h2;
      h2 += h1;
      return new long[] { h1, h2 };
    }

    private static long getLong(byte[] data, int offset)
    {
      // Reads bytes offset to offset+7 with the last one most significant, which is little-endian:
      // bytes 01 00 00 00 00 00 00 00 give 1.
      long value = 0L;
      for (int i = 7; i >= 0; i--)
      {
        value = (value << 8) | (data[offset + i] & 0xffL);
      }
      return value;
    }

    private static long fmix64(long k)
    {
      k ^= k >>> 33;
      k *= 0xff51afd7ed558ccdL;
      k ^= k >>> 33;
      k *= 0xc4ceb9fe1a85ec53L;
      k ^= k >>> 33;
      return k;
    }
  }
}

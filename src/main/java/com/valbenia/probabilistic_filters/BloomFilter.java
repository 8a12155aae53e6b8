/*
 * Bloom filter over a bit set, keyed by two 64-bit hashes per element: probe i of k lands at (h1 +
 * i * h2) mod size, made non-negative. factory fixes a target false-positive rate and newFilter
 * sizes the bit array and k for an expected element count. Insert sets all k bits, lookup needs
 * all k set, and delete clears nothing, only reporting whether the key may be present.
 */
package com.valbenia.probabilistic_filters;

import com.valbenia.build.EBXReflection;

@EBXReflection
final class BloomFilter extends LongBitSet implements DecorableFilter
{
  /**
   * Equals -(ln 2)^2, about -0.48, so dividing n * ln(fpp), negative for fpp below 1, by it yields
   * a positive bit count.
   */
  private static final double SIZE_DIVISOR = Math.log(1.0 / Math.pow(2.0, Math.log(2)));
  private final int k;

  static DecorableFilterFactory factory(double targetFpp)
  {
    return new DecorableFilterFactory()
    {
      private final double fpp = targetFpp;

      @Override
      public DecorableFilter newFilter(int n)
      {
        final long size = (long) Math.ceil(n * Math.log(this.fpp) / SIZE_DIVISOR);
        // (size - 1) / n is long division, truncated before the ln 2 factor: n = 1000 and fpp 0.01
        // give 9586 bits, then 9585 / 1000 = 9, and 9 * 0.693 rounds to k = 6.
        final int k = (int) Math.round((size - 1L) / n * Math.log(2));
        return new BloomFilter(size, k);
      }
    };
  }

  private BloomFilter(long size, int hashCount)
  {
    super(size);
    this.k = hashCount;
  }

  private long toLocationInBitSet(int hashIndex, long h1, long h2)
  {
    // (h1 + i * h2)
    long ix = (h1 + hashIndex * h2) % size();
    return ix >= 0 ? ix : ix + size(); // for java int remainder,
    // "The sign of the result equals the sign of the dividend."
  }

  @Override
  public boolean mayContain(long h1, long h2)
  {
    for (int i = 0; i < this.k; i++)
    {
      if (!getBit(toLocationInBitSet(i, h1, h2)))
      {
        return false;
      }
    }
    return true;
  }

  @Override
  public OperationResult tryInsert(long h1, long h2)
  {
    boolean modified = false;
    for (int i = 0; i < this.k; i++)
    {
      modified |= !getAndSetBit(toLocationInBitSet(i, h1, h2));
    }
    if (modified)
    {
      return OperationResult._011;
    }
    return OperationResult._101;
  }

  @Override
  public OperationResult tryDelete(long h1, long h2)
  {
    boolean contains = mayContain(h1, h2);
    if (contains)
    {
      return OperationResult._101;
    }
    return OperationResult._000;
  }
}

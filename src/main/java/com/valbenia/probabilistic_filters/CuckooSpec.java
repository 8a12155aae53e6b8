/*
 * Chooses and applies the layout of a cuckoo filter: optimalSpec picks, for a target
 * false-positive rate, the bucket size and fingerprint width with the fewest bits per stored
 * element, and the resulting spec sizes the bit set and reads and writes fingerprints packed into
 * 64-bit words bucket by bucket. A zero fingerprint marks an empty slot, so toFingerPrint never
 * returns 0 while contains, tryInsert and trySwap scan wordsPerBucket words of countPerWord slots
 * each. CuckooFilter passes itself in, and trySwap calls back into it for alternate indices.
 */
package com.valbenia.probabilistic_filters;

import com.valbenia.build.EBXReflection;

@EBXReflection
final class CuckooSpec
{
  /**
   * Widths are listed in increasing order, so effectiveFingerPrintLength returns the narrowest
   * that fits; every constant ends with the 64-bit width.
   */
  private enum BucketSize
  {
    // fingerprints per bucket, load factor, allowed fingerprint sizes
    _1(1, 0.5, FingerPrintSize._64),
    _2(2, 0.84, FingerPrintSize._32, FingerPrintSize._64),
    _3(3, 0.84, FingerPrintSize._21, FingerPrintSize._64),
    _4(4, 0.95, FingerPrintSize._16, FingerPrintSize._32, FingerPrintSize._64),
    _6(6, 0.95, FingerPrintSize._21, FingerPrintSize._32, FingerPrintSize._64),
    _8(8, 0.98, FingerPrintSize._8, FingerPrintSize._16, FingerPrintSize._32, FingerPrintSize._64);

    private final int fingerprintsPerBucket;
    private final double loadFactor;
    private final FingerPrintSize[] possibleFingerPrints;

    BucketSize(int b, double loadFactor, FingerPrintSize... fgSizes)
    {
      this.fingerprintsPerBucket = b;
      this.loadFactor = loadFactor;
      this.possibleFingerPrints = fgSizes;
    }

    private FingerPrintSize effectiveFingerPrintLength(double minFgBits)
    {
      // Adds log2(2b) bits to the request: fpp 0.01 needs 6.64 bits, and with b = 4 minFg = 6.64 +
      // 3 = 9.64, so the 16-bit width is chosen.
      double minFg = minFgBits + Math.log(2 * this.fingerprintsPerBucket) / Math.log(2.0);
      for (FingerPrintSize fg : this.possibleFingerPrints)
      {
        if (fg.length >= minFg)
        {
          return fg;
        }
      }
      // Reached only when even 64 bits fall short, that is when minFgBits exceeds 64 - log2(2b).
      throw new IllegalArgumentException(
        "Max fingerprint size is 64 (fpp ~=1E-18), requested=" + minFgBits);
    }
  }

  private enum FingerPrintSize
  {
    /**
     * The 21-bit width fits three slots per word (63 bits), leaving the top bit unused; the other
     * widths divide 64 exactly.
     */
    _8(8), _16(16), _21(21), _32(32), _64(64);

    private final int length;
    private final int countPerWord;
    private final long mask;

    FingerPrintSize(int fingerPrintBits)
    {
      this.length = fingerPrintBits;
      // Sets the low length bits: _8 gives 0xFF, while _64 shifts by 0 and keeps all 64 bits.
      this.mask = -1L >>> (64 - length);
      this.countPerWord = 64 / fingerPrintBits;
    }

  }

  static CuckooSpec optimalSpec(double targetFpp, int recursionLevel)
  {
    // log2(1/fpp): a rate of 0.01 needs about 6.64 bits.
    final double minFgBits = Math.log(1.0 / targetFpp) / Math.log(2);

    // pick the bucket size with the fewest bits per record
    double bestBpr = Integer.MAX_VALUE;
    BucketSize bestBucket = null;
    // For fpp 0.01, bucket size 4 costs 16 / 0.95 ≈ 16.8 bits per record and bucket size 8 costs
    // 16 / 0.98 ≈ 16.3, so 8 slots of 16 bits win; the strict comparison keeps the earlier
    // constant on a tie.
    for (BucketSize bk : BucketSize.values())
    {
      FingerPrintSize fg = bk.effectiveFingerPrintLength(minFgBits);
      double bpr = fg.length / bk.loadFactor;
      if (bpr < bestBpr)
      {
        bestBucket = bk;
        bestBpr = bpr;
      }
    }
    if (null == bestBucket)
    {
      throw new IllegalArgumentException("The target FPPcannot be achieved");
    }
    FingerPrintSize fg = bestBucket.effectiveFingerPrintLength(minFgBits);

    return new CuckooSpec(bestBucket, fg, recursionLevel);
  }

  private final BucketSize bucketSize;
  private final FingerPrintSize fingerprint;
  private final int wordsPerBucket;
  private final int maxSwapDepth;

  CuckooSpec(BucketSize bucket, FingerPrintSize fingerprintSize, int recursionLevel)
  {
    this.bucketSize = bucket;
    this.fingerprint = fingerprintSize;
    // Bucket bits are rounded up to whole words: 6 slots of 21 bits need 126 bits, so 2 words of
    // three slots each; 8 slots of 16 bits also take 2 words.
    this.wordsPerBucket =
      (int) Math.ceil((double) this.bucketSize.fingerprintsPerBucket * this.fingerprint.length / 64);
    this.maxSwapDepth = recursionLevel;
  }

  int bucketCount(int targetEltCount)
  {
    int required = (int) (targetEltCount / this.bucketSize.fingerprintsPerBucket
      / this.bucketSize.loadFactor);
    // Rounds to the next power of two strictly above required: 1000 elements in 8-slot buckets at
    // 0.98 need (1000 / 8) / 0.98 = 127, giving 128; a required 128 gives 256, and 0 gives 1.
    return 1 << (32 - Integer.numberOfLeadingZeros(required));
  }

  long computeSize(int targetEltCount)
  {
    // Total bits in whole words, for example 128 buckets × 2 words × 64 = 16384 bits.
    return (long) bucketCount(targetEltCount) * this.wordsPerBucket * 64L;
  }

  long toFingerPrint(long hash)
  {
    // Takes the lowest non-zero width-sized chunk of the hash: with 16-bit fingerprints, hash
    // 0x50000 has a zero low chunk, so the next chunk, 0x5, is used.
    while (0 != hash)
    {
      long fg = hash & this.fingerprint.mask;
      if (0 != fg)
      {
        return fg;
      }
      hash >>>= this.fingerprint.length;
    }
    // zero marks an empty slot, so fall back to the fingerprint of -1
    return toFingerPrint(-1L);
  }

  /**
   * Compares slots lowest bits first across the bucket's words; an empty slot holds 0 and so never
   * matches a fingerprint from toFingerPrint.
   */
  boolean contains(CuckooFilter filter, int bucketIndex, long fingerPrint)
  {
    int wordIndex = bucketToWord(bucketIndex);
    for (int i = 0; i < this.wordsPerBucket; i++)
    {
      long word = filter.getWord(wordIndex + i);
      for (int j = 0; j < this.fingerprint.countPerWord; j++)
      {
        if (fingerPrint == (word & this.fingerprint.mask))
        {
          return true;
        }
        // Go to the next fg
        word >>>= this.fingerprint.length;
      }
    }
    return false;
  }

  /**
   * Writes into the first zero slot by OR-ing in the shifted fingerprint, which is exact because
   * that slot's bits are zero and toFingerPrint keeps fingerprints within the mask; a full bucket
   * returns false unchanged.
   */
  boolean tryInsert(CuckooFilter filter, int bucketIndex, long fingerPrint)
  {
    int wordIndex = bucketToWord(bucketIndex);
    for (int i = 0; i < this.wordsPerBucket; i++)
    {
      // Word corresponding to this fg
      int ix = wordIndex + i;
      long word = filter.getWord(ix);
      for (int j = 0; j < this.fingerprint.countPerWord; j++)
      {
        int shift = j * this.fingerprint.length;
        if (0 == (((word >>> shift) & this.fingerprint.mask)))
        {
          // place the fingerprint in the free slot
          filter.setWord(ix, word | (fingerPrint << shift));
          return true;
        }
      }
    }
    return false;
  }

  boolean trySwap(CuckooFilter filter, int initialBucketIndex, long fgToInsert, int recursionLevel)
  {
    // move an existing fingerprint to its alternate bucket, recursing up to maxSwapDepth,
    // then put the new fingerprint in the freed slot
    int wordIndex = bucketToWord(initialBucketIndex);
    for (int i = 0; i < this.wordsPerBucket; i++)
    {
      // Word corresponding to this fg
      int ix = wordIndex + i;
      long word = filter.getWord(ix);
      for (int j = 0; j < this.fingerprint.countPerWord; j++)
      {
        int shift = j * this.fingerprint.length;
        long fgToSwap = (word >>> shift) & this.fingerprint.mask;
        int altIx = filter.toAlternateIndex(initialBucketIndex, fgToSwap);
        // Recursion stops once recursionLevel reaches maxSwapDepth. The new fingerprint takes the
        // slot before the evicted one is placed, so a deeper swap cannot reuse the slot; the
        // slot is restored when the evicted fingerprint finds no place.
        if (initialBucketIndex != altIx)
        {
          // Clears the chosen slot with the inverted shifted mask, then writes the new fingerprint
          // there; with 16-bit fingerprints, slot 1 is bits 16 to 31.
          filter.setWord(ix, (word & ~(this.fingerprint.mask << shift)) | (fgToInsert << shift));
          // Depth starts at 0 in the filter's calls, so a maxSwapDepth of d allows chains of up to
          // d + 1 nested trySwap calls.
          if (tryInsert(filter, altIx, fgToSwap) || (recursionLevel < this.maxSwapDepth
            && trySwap(filter, altIx, fgToSwap, recursionLevel + 1)))
          {
            return true;
          }
          filter.setWord(ix, word);
        }
      }
    }
    return false;
  }

  /**
   * Buckets lie back to back: with 2 words per bucket, bucket 5 starts at word 10.
   */
  private final int bucketToWord(int bucketIndex)
  {
    return bucketIndex * this.wordsPerBucket;
  }

  @Override
  public String toString()
  {
    return this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + "[BS="
      + this.bucketSize.fingerprintsPerBucket + ", FG=" + this.fingerprint.length + "b]";
  }
}

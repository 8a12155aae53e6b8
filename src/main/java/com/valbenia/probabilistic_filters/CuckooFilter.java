/*
 * Cuckoo filter stored in a bit set's 64-bit words, each bucket a run of words holding fixed-width
 * fingerprints laid out by a CuckooSpec. The fingerprint comes from h1 and the primary bucket from
 * the low bits of h2; the alternate bucket XORs the index with a multiplied fingerprint, masked to
 * the power-of-two bucket count. Lookups check both buckets, inserts try a free slot in either and
 * then eviction chains, and delete only reports possible presence.
 */
package com.valbenia.probabilistic_filters;

import com.valbenia.build.EBXReflection;
import com.valbenia.spotbugs.SuppressFBWarnings;

@EBXReflection
final class CuckooFilter extends LongBitSet implements DecorableFilter
{
  private final CuckooSpec spec;

  static DecorableFilterFactory factory(double targetFpp, int recursionLevel)
  {
    return new DecorableFilterFactory()
    {
      private final CuckooSpec spec = CuckooSpec.optimalSpec(targetFpp, recursionLevel);

      @Override
      public DecorableFilter newFilter(int targetElementCount)
      {
        return new CuckooFilter(this.spec, targetElementCount);
      }
    };
  }

  /**
   * Being false, inserts return on the first bucket already holding the fingerprint, so a key is
   * never stored twice.
   */
  private final boolean supportsDeletion = false;
  private final long bucketIndexMask;

  private CuckooFilter(CuckooSpec cuckooSpec, int n)
  {
    super(cuckooSpec.computeSize(n));
    this.spec = cuckooSpec;
    // bucketCount returns a power of two, so count - 1 is an all-ones mask: 1024 buckets give
    // 1023, and toIndex keeps the low 10 bits of h2.
    this.bucketIndexMask = cuckooSpec.bucketCount(n) - 1;
  }

  @Override
  public boolean mayContain(long h1, long h2)
  {
    long fg = this.spec.toFingerPrint(h1);
    int bucketIndex = toIndex(h2);
    return this.spec.contains(this, bucketIndex, fg)
      || this.spec.contains(this, toAlternateIndex(bucketIndex, fg), fg);
  }

  @SuppressFBWarnings(value = "UC_USELESS_CONDITION", justification = "suppsupportsDeletion is false, code analysis reports unreachable code that can be ignored")
  @Override
  public OperationResult tryInsert(long h1, long h2)
  {
    long fg = this.spec.toFingerPrint(h1);
    int ix = toIndex(h2);
    boolean already = this.spec.contains(this, ix, fg);
    if (!this.supportsDeletion)
    {
      if (already)
      {
        // trust the mayContain and say everything is ok
        return OperationResult._101;
      }
    }
    int altIx = toAlternateIndex(ix, fg);
    already |= this.spec.contains(this, altIx, fg);
    if (!this.supportsDeletion)
    {
      if (already)
      {
        // trust the mayContain and say everything is ok
        return OperationResult._101;
      }
    }
    if (this.spec.tryInsert(this, ix, fg) || this.spec.tryInsert(this, altIx, fg)
      || this.spec.trySwap(this, ix, fg, 0) || this.spec.trySwap(this, altIx, fg, 0))
    {
      return already ? OperationResult._111 : OperationResult._011;
    }
    if (already)
    {
      return OperationResult._101;
    }
    return OperationResult._000;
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

  int toIndex(long hash)
  {
    return (int) (hash & this.bucketIndexMask);
  }

  int toAlternateIndex(int bucketIndex, long fingerprint)
  {
    // mix the fingerprint bits before combining them with the bucket index
    fingerprint = fingerprint * -4265267296055464877L;
    // Applying this twice with the same fingerprint gives back the original index, since (b ^ f) ^
    // f = b under the mask; trySwap relies on it to move a fingerprint between its two buckets.
    return (int) ((bucketIndex ^ fingerprint) & this.bucketIndexMask);
  }

  @Override
  public String toString()
  {
    return super.toString() + " " + "spec=" + this.spec;
  }
}

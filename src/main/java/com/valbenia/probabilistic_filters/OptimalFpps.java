/*
 * Constants to pass as the target probability to ProbabilisticFilterBuilder.withCuckoo. The fewer
 * false positives wanted, the larger the fingerprint and the more bits spent per key.
 */
package com.valbenia.probabilistic_filters;

/**
 * Target false positive probabilities for which a cuckoo filter takes the named layout with the
 * fewest bits per key: <code>fgNN</code> is the fingerprint size in bits and <code>bsN</code> (or
 * <code>bN</code>) the number of fingerprints per bucket. Each value lies strictly inside the range
 * where that layout is the optimal one.
 */
public final class OptimalFpps
{
  /**
   * 16-bit fingerprints, 4 per bucket: about 16.8 bits per key.
   */
  public static final double fg16_bs4 = 1.5E-4;

  /**
   * 21-bit fingerprints, 3 per bucket (one 64-bit word): 25 bits per key.
   */
  public static final double fg21_b3 = 4.0E-6;

  /**
   * Holds only constants and cannot be instantiated.
   */
  private OptimalFpps()
  {
  }
}

/*
 * Holds mutable settings that default to one filter, a scale factor of 2 and 1000 keys, with no
 * filter kind until withCuckoo is called. build copies the current numbers into each new
 * ProbabilisticFilter, so later setter calls leave filters already built unchanged, while the
 * factory object is shared between them.
 */
package com.valbenia.probabilistic_filters;

import java.nio.charset.StandardCharsets;

/**
 * Configures and builds {@link ProbabilisticFilter}s. A builder can be kept in a constant and
 * build many filters.
 */
public final class ProbabilisticFilterBuilder
{
  /**
   * Encodes a string as its UTF-8 bytes.
   */
  public static final FilterEncoder<String> STRING_ENCODER = aString -> aString.getBytes(StandardCharsets.UTF_8);

  private int maxFilterCount = 1;
  private int scaleFactor = 2;
  private int targetSize = 1000;
  private DecorableFilterFactory factory;

  public ProbabilisticFilterBuilder()
  {
  }

  /**
   * The number of filters a chain may grow to before rejecting keys.
   */
  public ProbabilisticFilterBuilder setMaxFilterCount(int aCount)
  {
    // The setters reject values below 1 and return the builder so calls can be chained.
    if (aCount < 1)
    {
      throw new IllegalArgumentException("At least one filter is required: " + aCount);
    }
    this.maxFilterCount = aCount;
    return this;
  }

  /**
   * How many times larger each filter of a chain is than the previous one.
   */
  public ProbabilisticFilterBuilder setScaleFactor(int aFactor)
  {
    // A factor of 1 is accepted and makes every filter of the chain the same size as the first.
    if (aFactor < 1)
    {
      throw new IllegalArgumentException("The scale factor must be positive: " + aFactor);
    }
    this.scaleFactor = aFactor;
    return this;
  }

  /**
   * The number of keys the first filter of a chain is sized for.
   */
  public ProbabilisticFilterBuilder setTargetSize(int aSize)
  {
    if (aSize < 1)
    {
      throw new IllegalArgumentException("The target size must be positive: " + aSize);
    }
    this.targetSize = aSize;
    return this;
  }

  /**
   * Uses cuckoo filters with the given false positive probability (see {@link OptimalFpps}); the
   * recursion level bounds the evictions tried on a full bucket.
   */
  public ProbabilisticFilterBuilder withCuckoo(double aTargetFpp, int aRecursionLevel)
  {
    // Replaces any factory set before; the last call wins.
    this.factory = CuckooFilter.factory(aTargetFpp, aRecursionLevel);
    return this;
  }

  public <T> ProbabilisticFilter<T> build(FilterEncoder<T> anEncoder)
  {
    // Fails here rather than on the first insert when no filter kind was chosen.
    if (this.factory == null)
    {
      throw new IllegalStateException("No filter kind has been chosen.");
    }
    return new ProbabilisticFilter<>(anEncoder, this.factory, this.maxFilterCount, this.targetSize, this.scaleFactor);
  }
}

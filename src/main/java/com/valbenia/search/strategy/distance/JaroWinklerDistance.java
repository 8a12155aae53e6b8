/*
 * Scores string similarity for search. getDistance handles null and equal strings, computes the
 * Jaro score in jaro, and adds the Winkler prefix bonus only when that score exceeds the
 * configured threshold.
 */
package com.valbenia.search.strategy.distance;

/**
 * Jaro-Winkler similarity between two strings, from 0 (nothing in common) to 1 (equal). As in
 * Winkler's definition, the bonus for a common prefix (up to 4 characters, 0.1 each) is given only
 * to a Jaro similarity above the threshold; a document matches when the similarity is above the
 * threshold too.
 */
public final class JaroWinklerDistance implements StringDistance
{
  private static final int MAX_PREFIX_LENGTH = 4;
  private static final float PREFIX_SCALE = 0.1f;

  private final float threshold;

  public JaroWinklerDistance(float aThreshold)
  {
    this.threshold = aThreshold;
  }

  @Override
  public float getThreshold()
  {
    return this.threshold;
  }

  /**
   * A null searched string is similar to nothing and gives 0.
   */
  @Override
  public float getDistance(String aQueryString, String aSearchedString)
  {
    // A null query string gives 0 as well.
    if (aQueryString == null || aSearchedString == null)
    {
      return 0.0f;
    }
    // Equal strings give 1 even when both are empty, whereas jaro alone returns 0 for an empty
    // string.
    if (aQueryString.equals(aSearchedString))
    {
      return 1.0f;
    }
    final float jaro = jaro(aQueryString, aSearchedString);
    if (jaro <= this.threshold)
    {
      return jaro;
    }
    final int maxPrefix = Math.min(MAX_PREFIX_LENGTH, Math.min(aQueryString.length(), aSearchedString.length()));
    int prefix = 0;
    while (prefix < maxPrefix && aQueryString.charAt(prefix) == aSearchedString.charAt(prefix))
    {
      prefix++;
    }
    // For example, MARTHA and MARHTA give 6 matches and 1 transposition, so Jaro is (1 + 1 + 5/6)
    // / 3 ≈ 0.944; if that is above the threshold, the prefix MAR adds 3 × 0.1 × 0.056, giving
    // about 0.961.
    return jaro + prefix * PREFIX_SCALE * (1.0f - jaro);
  }

  /**
   * Characters match when equal and no farther apart than half the longer length, minus one;
   * transpositions are half the matched characters found in a different order.
   */
  private static float jaro(String s1, String s2)
  {
    final int length1 = s1.length();
    final int length2 = s2.length();
    if (length1 == 0 || length2 == 0)
    {
      return 0.0f;
    }
    // Short strings get no slack: when the longer length is 1 to 3, max/2 - 1 is at most 0, so a
    // character matches only at the same index.
    final int window = Math.max(0, Math.max(length1, length2) / 2 - 1);
    final boolean[] matched1 = new boolean[length1];
    final boolean[] matched2 = new boolean[length2];
    int matches = 0;
    for (int i = 0; i < length1; i++)
    {
      final int start = Math.max(0, i - window);
      final int end = Math.min(length2 - 1, i + window);
      for (int j = start; j <= end; j++)
      {
        // Each character of s2 is used at most once, and the first free match in the window is
        // taken.
        if (!matched2[j] && s1.charAt(i) == s2.charAt(j))
        {
          matched1[i] = true;
          matched2[j] = true;
          matches++;
          break;
        }
      }
    }
    if (matches == 0)
    {
      return 0.0f;
    }
    int outOfOrder = 0;
    int k = 0;
    for (int i = 0; i < length1; i++)
    {
      if (!matched1[i])
      {
        continue;
      }
      // k walks the matched characters of s2 in order; both sides hold the same number of matches,
      // so k never runs past the end.
      while (!matched2[k])
      {
        k++;
      }
      if (s1.charAt(i) != s2.charAt(k))
      {
        outOfOrder++;
      }
      k++;
    }
    final float m = matches;
    final float transpositions = outOfOrder / 2.0f;
    return (m / length1 + m / length2 + (m - transpositions) / m) / 3.0f;
  }
}

/*
 * Immutable float score that orders, compares and hashes by its value. Instances come only from
 * the of factories, which reject negative values and hand back the shared MIN_SCORE for zero.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public final class Score implements Comparable<Score> {
  private final float value;

  /** Score min value */
  public static final Score MIN_SCORE = new Score(0);

  private Score(float aValue) {
    this.value = aValue;
  }

  /**
   * Unboxes the argument, so a null Float throws NullPointerException before the range check is
   * reached.
   */
  public static Score of(Float aScoreValue) {
    return of(aScoreValue.floatValue());
  }

  /** Factory method */
  public static Score of(float aScoreValue) {
    if (aScoreValue < 0) {
      throw new IllegalArgumentException("The value must be positive.");
    }
    // Zero, including -0.0f since it equals 0, returns the shared MIN_SCORE; NaN fails both
    // comparisons and so gets its own instance.
    if (aScoreValue == 0) {
      return MIN_SCORE;
    }
    return new Score(aScoreValue);
  }

  public float getFloatValue() {
    return this.value;
  }

  @Override
  public int compareTo(Score anotherScore) {
    // Float.compare gives ascending order by value, so Score.of(1.5f) sorts before Score.of(2f).
    return Float.compare(this.value, anotherScore.getFloatValue());
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Score)) {
      return false;
    }
    Score otherScore = (Score) other;

    return this.value == otherScore.value;
  }

  @Override
  public int hashCode() {
    return Float.hashCode(this.value);
  }

  @Override
  public String toString() {
    OToString oto = new OToString(this);
    oto.appendItem(this.value);
    return oto.finish();
  }
}

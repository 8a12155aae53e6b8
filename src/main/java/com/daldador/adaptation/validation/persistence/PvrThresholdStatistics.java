/*
 * Counts validation items per constraint against a fixed threshold and tells the caller whether
 * one more create-item action is still accepted. Counts live in a map, supplied or new, that each
 * check updates, so one instance must be reused across actions to keep running totals. A threshold
 * of 0 turns the check off.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.base.schema.definition.ConstraintKey;

import java.util.HashMap;
import java.util.Map;

public final class PvrThresholdStatistics {
  private final Map<ConstraintKey,Integer> constraintToCount;
  private final int threshold;
  
  public static enum ThresholdStatus {
    UNKNOWN, ACCEPTED, EXCEEDED_FIRST_TIME, EXCEEDED;
  }
  
  PvrThresholdStatistics(int threshold) {
    this(threshold, new HashMap<ConstraintKey,Integer>());
  }
  
  PvrThresholdStatistics(int threshold, Map<ConstraintKey,Integer> aConstraintToCountMap) {
    constraintToCount = aConstraintToCountMap;
    this.threshold = threshold;
  }
  
  
  
  
  /**
   * With threshold 2, the first and second items for a constraint raise its count to 1 and 2 and
   * return ACCEPTED. The third raises it to 3 and returns EXCEEDED_FIRST_TIME, and every later
   * item finds 3 > 2, is not counted and returns EXCEEDED.
   */
  public ThresholdStatus checkThresholdExceeded(PvrAction anOrder) {
    
    if (threshold == 0)
      return ThresholdStatus.ACCEPTED;
    
    // Other action types and threshold items are not counted and return UNKNOWN.
    if (!(anOrder instanceof PvrActionCreateValidationItem))
      return ThresholdStatus.UNKNOWN;
    PvrActionCreateValidationItem order = (PvrActionCreateValidationItem) anOrder;
    
    if (order.isThresholdItem())
      return ThresholdStatus.UNKNOWN;
    
    ConstraintKey constraint = order.getConstraint();
    int countForConstraint = constraintToCount.computeIfAbsent(constraint, k -> 0);
    boolean increment = false;
    if (countForConstraint <= threshold) {
      increment = true;
      countForConstraint++;
      constraintToCount.put(constraint, countForConstraint);
    }
    
    if (countForConstraint > threshold)
      return increment ? ThresholdStatus.EXCEEDED_FIRST_TIME : ThresholdStatus.EXCEEDED;
    
    return ThresholdStatus.ACCEPTED;
  }
}

package com.daldador.adaptation.xpath;

/**
 * Interface of Boolean predicates that
 * can be transformed into a possible slice boundary.
 *
 */
public interface XPpAtomicCandidateToSliceBoundary
{
  /**
   * This value is returned when it is impossible to calculate an internal ICC
   * criterion.
   */
  Object CANNOT_COMPUTE_ICC_CRITERION = new Object();

  /**
   * Gets the internal ICC criterion value acting as a slice upper or lower
   * bound, permitting slice matches of this predicate.
   * <p>
   * If it is impossible to have such boundary, the method returns the special
   * value {@link #CANNOT_COMPUTE_ICC_CRITERION}.
   */
  Object getInternalIccCriterion();

  /**
   * Corresponding Xpath Operator .
   */
  XPoAtomic getOperator();
}

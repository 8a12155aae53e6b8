/*
 * Holds the global actions and the per-difference actions computed for one constraint, together
 * with the constraint info they came from. The lists are stored as passed and are not copied.
 */
package com.daldador.adaptation.validation.differences;

import java.util.List;

/**
 * for a given constraint, list the validation actions that need to be executed.
 *
 */
final class PvrConstraintPlan
{
  private final List<PvrAction> globalValidation;
  /**
   * Local actions, one or two per diff step, in the order they were built.
   */
  private final List<PvrActionForDiffValidation> localValidation;
  private final PvrConstraintInfo constraintInfo;
  
  PvrConstraintPlan(PvrConstraintInfo aConstraintInfo,List<PvrAction> someGlobalActions,List<PvrActionForDiffValidation> someLocalActions)
  {
    constraintInfo=aConstraintInfo;
    globalValidation=someGlobalActions;
    localValidation=someLocalActions;
  }

  protected final List<PvrAction> getGlobalValidation() { return globalValidation; }
  protected final List<PvrActionForDiffValidation> getLocalValidation() { return localValidation; }
  protected final PvrConstraintInfo getConstraintInfo() { return constraintInfo; }
}

/*
 * Matches only the single constraint key given at construction. The dataset argument is ignored,
 * so the same key matches in every dataset.
 */
package com.valbenia.service;

import com.daldador.base.schema.definition.ConstraintKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;

/**
 * Validation restriction matching a single facet.
 *
 *
 * @see ValidationSpec#includeFacetMatching(ValidationRestriction)
 */
@EBXInternalAPI
public final class ValidationRestrictionIndividualConstraint implements ValidationRestriction
{
  private final ConstraintKey constraint;

  public ValidationRestrictionIndividualConstraint(ConstraintKey aConstraint)
  {
    this.constraint = aConstraint;
  }

  @Override
  public boolean matches(ConstraintKey aConstraintKey, DstDataset aDataset)
  {
    // A null key passed to the constructor fails here with NullPointerException on the first
    // match.
    return this.constraint.equals(aConstraintKey);
  }
}

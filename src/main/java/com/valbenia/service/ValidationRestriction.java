package com.valbenia.service;

import com.daldador.base.schema.definition.ConstraintKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;

/**
 * During validation, this interface specifies whether a Facet of a given dataset is included or excluded
 * of the validation process.
 * <br/>See {@link ValidationSpec#includeFacetMatching(ValidationRestriction)} and
 * {@link ValidationSpec#excludeFacetMatching(ValidationRestriction)}.
 */
@EBXInternalAPI
public interface ValidationRestriction
{
  /**
   * @param aConstraintKey
   *          ConstraintKey relative to the constraint.
   * @param aDataset
   *          Dataset where the facet relative to the Constraint is defined.
   * @return true if the constraint matches for given parameters.
   */
  public boolean matches(ConstraintKey aConstraintKey, DstDataset aDataset);
}

/*
 * Matches every constraint in every dataset. As an exclusion it removes all facets from
 * validation. As an inclusion it lets every facet through.
 */
package com.valbenia.service;

import com.daldador.base.schema.definition.ConstraintKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;

/**
 * Validation restriction matching all facets.
 *
 *
 * @see ValidationSpec#excludeFacetMatching(ValidationRestriction)
 */
@EBXInternalAPI
public final class ValidationRestrictionAll implements ValidationRestriction
{
  @Override
  public boolean matches(ConstraintKey aConstraintKey, DstDataset aDataset)
  {
    return true;
  }

}

package com.valbenia.service;

import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;

/**
 * Validation restriction for dependencies.<br/>
 * <ul style="list-style-type: disc">
 * <li>use {@link #matches(ConstraintKey, DstDataset)} to select constraints whose dependency type is unknown
 * </ul>
 *
 *
 * @see ValidationSpec#includeFacetMatching(ValidationRestriction)
 */
@EBXInternalAPI
public final class ValidationRestrictionUnknownDependency implements ValidationRestriction
{
  /**
   * Selects constraints that have an unknown dependency type.
   */
  @Override
  public boolean matches(ConstraintKey aConstraintKey, DstDataset aDataset)
  {
    SdpDependencyType aConstraint = aConstraintKey.getDependencyType();
    // Constraints without a dependency type never match.
    if (aConstraint == null)
    {
      return false;
    }

    return aConstraint.isUnknownDependency();
  }
}

/*
 * Static forwarders that let code in other packages reach the protected members of ValidationSpec.
 * Each call only delegates and keeps no state of its own.
 */
package com.valbenia.service;

import com.daldador.base.schema.definition.ConstraintKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;

/**
 * Bridge to manipulate the non-public members of {@link ValidationSpec}.<br/>
 *
 */
@EBXInternalAPI
public final class ValidationSpecBridge
{
  public static ValidationSpec copyValidationSpec(ValidationSpec aSpec)
  {
    // Only the copy checks for a null spec. The other forwarders fail with NullPointerException on
    // null.
    if (aSpec == null)
    {
      throw new IllegalArgumentException("A validation spec must be specified.");
    }
    // The copy keeps activation, logging and refresh policy, but drops the log title and
    // restrictions, so callers must add these again.
    return aSpec.copy();
  }

  public static void setLogTitle(String aTitle, ValidationSpec aSpec)
  {
    aSpec.setLogTitle(aTitle);
  }

  public static String getLogTitleOrNull(ValidationSpec aSpec)
  {
    return aSpec.getLogTitleOrNull();
  }

  public static boolean hasRestrictions(ValidationSpec aValidationSpec)
  {
    return aValidationSpec.hasRestrictions();
  }

  /**
   * An exclusion wins over an inclusion. For example, a key matching an include restriction, with
   * ValidationRestrictionAll as an exclude, is not validated.
   */
  public static boolean needsToBeValidated(ValidationSpec aValidationSpec, ConstraintKey aConstraintKey, DstDataset aDataset)
  {
    return aValidationSpec.needsToBeValidated(aConstraintKey, aDataset);
  }

  /**
   * Restrictions are stored in a HashSet, so adding the same instance twice has no effect.
   */
  public static void includeFacetsMatching(ValidationSpec validationSpec, ValidationRestriction aValidationRestriction)
  {
    validationSpec.includeFacetMatching(aValidationRestriction);
  }

  public static void excludeFacetsMatching(ValidationSpec validationSpec, ValidationRestriction aValidationRestriction)
  {
    validationSpec.excludeFacetMatching(aValidationRestriction);
  }

}

package com.valbenia.service;

import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.test.TestEnvironment;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.dataset.DstDataset;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Specification and parameters of a validation.
 * <br/>
 * Here are the parameters :
 *
 * <br/>
 * <table border="1" style="border-collapse: collapse;">
 * <tr>
 * <td><b>Parameter</b></td>
 * <td><b>Type</b></td>
 * <td><b>Description</b></td>
 * </tr>
 * <tr>
 * <td><tt>activationEnsured</tt></td>
 * <td>boolean</td>
 * <td>
 * Whether the validation must ensure activation.<br/>
 * Default value is <tt>true</tt>.
 * </td>
 * </tr>
 * <tr>
 * <td><tt>resultLogged</tt></td>
 * <td>boolean</td>
 * <td>
 * <tt>true</tt> if validation result should be logged.<br/>
 * <tt>false</tt> if validation result should not be logged.<br/>
 * Default value is <tt>true</tt>.
 * </td>
 * </tr>
 * <tr>
 * <td><tt>refreshPolicy</tt></td>
 * <td>{@link RefreshPolicy}</td>
 * <td>
 * It could be one of the following options: {@link RefreshPolicy#UP_TO_DATE}, {@link RefreshPolicy#AS_IS}
 * or {@link RefreshPolicy#NO_WAIT}.<br/>
 * Note that the default value is {@link RefreshPolicy#UP_TO_DATE}.
 * </td>
 * </tr>
 * </table>
 *
 * <br/>
 * Restrictions on the specification<br/>
 * It is possible to customize what exactly is validated:
 * <ul style="list-style-type: disc">
 * <li><b>Exclusion</b>: the facets matching an exclude restriction are not validated.<br/>
 * This code is used:
 *
 * <pre>
 * ValidationSpec spec = ...
 * ValidationSpecBridge.excludeFacetsMatching(spec, new ValidationRestrictionTooManyMessages());
 * </pre>
 *
 * </li>
 * <li><b>Inclusion</b>: if include restrictions are defined, only the facets matching one of them are validated.<br/>
 * We can do that with the following code:
 *
 * <pre>
 * ConstraintKey ck = ...
 * ValidationSpec spec = ...
 * ValidationSpecBridge.includeFacetsMatching(spec, new ValidationRestrictionIndividualConstraint(ck));
 * </pre>
 *
 * </li>
 * </ul>
 *
 * <br/>
 * Implementation reference<br/>
 * <ul>
 * <li>
 * <b>Log title</b>: an optional title for the validation logs.
 * </li>
 * </ul>
 */
@EBXPublicAPI
public final class ValidationSpec
{
  /**
   * Specifies whether the validation must ensure activation.<br/>
   * The default value is <tt>true</tt>.
   */
  private boolean activationEnsured = true;
  /**
   * Specifies whether the validation result has to be logged.<br/>
   * The default value is <tt>true</tt>.
   */
  private boolean resultLogged = true;
  /**
   * Never null, because setRefreshPolicy rejects null.
   */
  private RefreshPolicy refreshPolicy = RefreshPolicy.UP_TO_DATE;

  /**
   * Optional title for the validation logs.
   * There are no controls over the contents of the string.
   */
  private String logTitle;

  /**
   * Sets, so adding the same restriction object twice has no effect. The restriction classes here
   * define no equals, so duplicates are found by identity.
   */
  private final Set<ValidationRestriction> includeRestrictions = new HashSet<>();
  private final Set<ValidationRestriction> excludeRestrictions = new HashSet<>();

  /**
   * Asks whether activation is being ensured or not.<br/>
   * See {@link #activationEnsured}.
   *
   * @return <tt>true</tt> if activation is to being ensured.
   */
  public boolean isActivationEnsured()
  {
    return this.activationEnsured;
  }

  /**
   * Sets whether activation is ensured.
   *
   * @param ensureActivation
   *          the new activation status to set.
   */
  public void setActivationEnsured(boolean ensureActivation)
  {
    this.activationEnsured = ensureActivation;
  }

  /**
   * Asks whether the validation result has to be logged or not.<br/>
   * See {@link #resultLogged}.
   * Note that if the log is disabled by the {@link TestEnvironment} class, then this method always return false.
   *
   * @return <tt>true</tt> if validation result has to be logged.
   */
  public boolean isResultLogged()
  {
    // The test environment switch overrides whatever setResultLogged stored.
    if (TestEnvironment.isLogDisabled())
    {
      return false;
    }
    return this.resultLogged;
  }

  /**
   * Sets the new log validation status.
   *
   * @param logValidationResult
   *          the new validation status to set.
   */
  public void setResultLogged(boolean logValidationResult)
  {
    this.resultLogged = logValidationResult;
  }

  /**
   * This method specifies the refresh policy before validating data.
   *
   * @param aPolicy
   *          the refresh policy to apply, must not be null.
   */
  public void setRefreshPolicy(RefreshPolicy aPolicy)
  {
    if (aPolicy == null)
    {
      throw new IllegalArgumentException("A refresh policy must be defined.");
    }
    this.refreshPolicy = aPolicy;
  }

  /**
   *
   * @return refresh policy before the validation of data.
   */
  public RefreshPolicy getRefreshPolicy()
  {
    return this.refreshPolicy;
  }

  /**
   * Enumeration of the refresh policies of a validation.
   */
  @EBXPublicAPI
  public enum RefreshPolicy
  {
    /**
     * This is the default mode.
     */
    UP_TO_DATE,
    AS_IS,
    NO_WAIT
  }

  /**
   * Copies this specification, without its log title and restrictions.
   *
   * @return a copy of this specification.
   */
  protected ValidationSpec copy()
  {
    // The copy starts with no log title and empty include and exclude sets.
    ValidationSpec copy = new ValidationSpec();
    copy.activationEnsured = this.activationEnsured;
    copy.refreshPolicy = this.refreshPolicy;
    copy.resultLogged = this.resultLogged;
    return copy;
  }

  /**
   *
   * @param aLogTitle
   *          a title, not necessarily a valid file name. There are no controls over the contents of the string.
   */
  protected void setLogTitle(String aLogTitle)
  {
    this.logTitle = aLogTitle;
  }

  protected String getLogTitleOrNull()
  {
    return this.logTitle;
  }

  protected boolean hasRestrictions()
  {
    // True as soon as either set has an entry.
    return !this.includeRestrictions.isEmpty() || !this.excludeRestrictions.isEmpty();
  }

  protected void includeFacetMatching(ValidationRestriction aValidationRestriction)
  {
    this.includeRestrictions.add(aValidationRestriction);
  }

  protected void excludeFacetMatching(ValidationRestriction aValidationRestriction)
  {
    this.excludeRestrictions.add(aValidationRestriction);
  }

  /**
   *
   * @param aConstraintKey
   *          constraint to be tested.
   * @param aDataset
   *          dataset containing the constraint.
   * @return if the constraint should be validated, based on include and exclude rules.
   */
  protected boolean needsToBeValidated(ConstraintKey aConstraintKey, DstDataset aDataset)
  {
    if (aConstraintKey == null)
    {
      throw new IllegalArgumentException("A constraint must be specified.");
    }

    if (aDataset == null)
    {
      throw new IllegalArgumentException("A dataset must be specified.");
    }

    boolean needsValidation = false;

    // With no include restriction, every constraint is included.
    if (!this.includeRestrictions.isEmpty())
    {
      for (ValidationRestriction validationRestriction : this.includeRestrictions)
      {
        if (validationRestriction.matches(aConstraintKey, aDataset))
        {
          needsValidation = true;
          // One matching inclusion is enough, so HashSet iteration order does not change the
          // result.
          break;
        }
      }
    }
    else
    {
      needsValidation = true;
    }

    // Exclusions are checked only after inclusion passes. Exclusion wins: include {individual(ck)}
    // with exclude {all} rejects ck.
    if (needsValidation == false)
    {
      return false;
    }

    for (ValidationRestriction validationRestriction : this.excludeRestrictions)
    {
      if (validationRestriction.matches(aConstraintKey, aDataset))
      {
        return false;
      }
    }

    // Always true at this point.
    return needsValidation;

  }
}

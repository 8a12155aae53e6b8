package com.daldador.adaptation.validation;

import com.daldador.base.misc.OToString;

/**
 * The validation mode that identifies the types of constraints to be checked for validation.
 */
public final class VFrValidatorMode
{
  /**
   * The validation mode for explicit validation.
   */
  private static final VFrValidatorMode EXPLICIT_VALIDATION = new VFrValidatorMode("explicit validation");

  /**
   * The validation mode for on the fly validation.
   */
  private static final VFrValidatorMode ON_THE_FLY_VALIDATION = new VFrValidatorMode("on the fly validation");

  /**
   * The validation mode for structural constraints validation.
   */
  private static final VFrValidatorMode STRUCTURAL_VALIDATION = new VFrValidatorMode("structural constraints validation");

  /**
   * The validation mode for blocking constraints validation.
   */
  private static final VFrValidatorMode BLOCKING_VALIDATION = new VFrValidatorMode("blocking constraints validation");

  /**
   * The validation mode for user inputs validation.
   */
  private static final VFrValidatorMode USER_INPUTS_VALIDATION = new VFrValidatorMode("user inputs validation");

  /**
   * The validation mode for validation on transient content.
   */
  private static final VFrValidatorMode TRANSIENT_VALIDATION = new VFrValidatorMode("validation on transient content");

  /**
   * The six modes are the only instances, since the constructor is private; callers get them only
   * through these getters.
   */
  public static VFrValidatorMode getExplicitValidation()
  {
    return EXPLICIT_VALIDATION;
  }

  public static VFrValidatorMode getOnTheFlyValidation()
  {
    return ON_THE_FLY_VALIDATION;
  }

  public static VFrValidatorMode getStructuralValidation()
  {
    return STRUCTURAL_VALIDATION;
  }

  public static VFrValidatorMode getBlockingValidation()
  {
    return BLOCKING_VALIDATION;
  }

  public static VFrValidatorMode getUserInputsValidation()
  {
    return USER_INPUTS_VALIDATION;
  }

  public static VFrValidatorMode getTransientValidation()
  {
    return TRANSIENT_VALIDATION;
  }

  /**
   * Used only for display; two modes are told apart by reference, never by label.
   */
  private final String label;

  /* No direct allocation */
  private VFrValidatorMode(String aLabel)
  {
    label = aLabel;
  }

  /** Return the name of the validation mode. */
  public String getLabel()
  {
    return label;
  }
  
  /**
   * Return <code>true</code> if these are validation constraints to be applied for an explicit validation.
   */
  public boolean isExplicitValidation()
  {
    // Identity comparison is enough because no other instance can exist and equals is not
    // overridden.
    return this == EXPLICIT_VALIDATION;
  }

  /**
   * Return <code>true</code> if these are validation constraints to be applied for the on the fly validation.
   */
  public boolean isOnTheFlyValidation()
  {
    return this == ON_THE_FLY_VALIDATION;
  }

  /**
   * Return <code>true</code> if these are validation constraints to be applied for structural validation.
   */
  public boolean isStructuralValidation()
  {
    return this == STRUCTURAL_VALIDATION;
  }

  /**
   * Return <code>true</code> if these are validation constraints to be applied for blocking validation.
   */
  public boolean isBlockingValidation()
  {
    return this == BLOCKING_VALIDATION;
  }

  /**
   * Return <code>true</code> if these are validation constraints to be applied for user inputs validation.
   */
  public boolean isUserInputsValidation()
  {
    return this == USER_INPUTS_VALIDATION;
  }

  /**
   * Return <code>true</code> if these are validation constraints to be applied for validation on transient content.
   */
  public boolean isValidationOnTransientContent()
  {
    return this == TRANSIENT_VALIDATION;
  }

  /**
   * Only the label is printed, e.g. "explicit validation"; the output is never used to compare
   * modes.
   */
  @Override
  public String toString()
  {
    return new OToString(this).
    appendBasic(label).
    finish();
  }
}

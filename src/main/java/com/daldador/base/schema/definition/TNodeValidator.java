/*
 * Holds, for one schema node, one validator slot per validation mode plus a validation plan built
 * on first request. setupValidator fills the slots, and each getter returns its slot as stored,
 * which is null if that mode was never set up. getValidatorForPolicy maps an update policy onto
 * two of these slots. The plan exists only for instance root nodes and table nodes. For any other
 * node getValidationPlan returns null and repeats the node check on every call.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.validation.VFrValidator;
import com.daldador.adaptation.validation.VFrValidatorMode;
import com.valbenia.service.ValueContextForUpdate;

public final class TNodeValidator
{
  private final TNode node;
  private VFrValidator validator;
  private VFrValidator validatorOnTheFly;
  private VFrValidator validatorOnStructuralConstraints;
  private VFrValidator validatorOnBlockingConstraints;
  private VFrValidator validatorOnUserInputs;
  private VFrValidator validatorOnTransientContent;
  private PvrValidationPlan pvrValidationPlan;

  protected TNodeValidator(TNode aNode)
  {
    this.node = aNode;
  }

  private final void setupValidationPlan()
  {
    // Only instance root nodes and table nodes get a plan; for other nodes the field stays null.
    if (this.node.isInstanceRootNode() || this.node.isTableNode())
    {
      this.pvrValidationPlan = new PvrValidationPlan(this.node);
    }
  }

  protected final void setupValidator(
    VFrValidator validator,
    VFrValidatorMode aValidationMode)
  {
    // The mode tests run in this order and the first one that is true wins, so a mode that answers
    // true to several tests fills only the earliest slot. A second call for the same mode replaces
    // the earlier validator, and a mode matching none of the tests throws.
    if (aValidationMode.isOnTheFlyValidation())
      this.validatorOnTheFly = validator;
    else if (aValidationMode.isExplicitValidation())
      this.validator = validator;
    else if (aValidationMode.isStructuralValidation())
      this.validatorOnStructuralConstraints = validator;
    else if (aValidationMode.isBlockingValidation())
      this.validatorOnBlockingConstraints = validator;
    else if (aValidationMode.isUserInputsValidation())
      this.validatorOnUserInputs = validator;
    else if (aValidationMode.isValidationOnTransientContent())
      this.validatorOnTransientContent = validator;
    else throw new IllegalArgumentException("Unknown validation mode '"+aValidationMode.getLabel()+"'.");
  }

  public final VFrValidator getValidatorForExplicitValidation()
  {
    return this.validator;
  }

  public final VFrValidator getValidatorForValidationOnTheFly()
  {
    return this.validatorOnTheFly;
  }

  public final VFrValidator getValidatorForValidationOnStructuralConstraints()
  {
    return this.validatorOnStructuralConstraints;
  }

  public final VFrValidator getValidatorForValidationOnBlockingConstraints()
  {
    return this.validatorOnBlockingConstraints;
  }

  public final VFrValidator getValidatorForValidationOnUserInputs()
  {
    return this.validatorOnUserInputs;
  }

  public final VFrValidator getValidatorForValidationOnTransientContent()
  {
    return this.validatorOnTransientContent;
  }

  /**
   * USER_INPUTS returns the user-inputs validator and FULL returns the transient-content
   * validator, not the explicit one. A null policy or any other policy throws
   * IllegalArgumentException.
   */
  public VFrValidator getValidatorForPolicy(ValueContextForUpdate.ValidationPolicy aPolicy)
  {
    if (aPolicy == null)  {
      throw new IllegalArgumentException("A validation policy must be specified.");
    }
    else if (aPolicy == ValueContextForUpdate.ValidationPolicy.USER_INPUTS) {
      return this.validatorOnUserInputs;
    }
    else if (aPolicy == ValueContextForUpdate.ValidationPolicy.FULL) {
      return this.validatorOnTransientContent;
    }
    throw new IllegalArgumentException("Unsupported validation policy [" + aPolicy.name() + "]");
  }

  public PvrValidationPlan getValidationPlan()
  {
    // Built lazily on first request; while it stays null, each call checks the node again.
    if (this.pvrValidationPlan == null)
    {
      setupValidationPlan();
    }
    return this.pvrValidationPlan;
  }
}

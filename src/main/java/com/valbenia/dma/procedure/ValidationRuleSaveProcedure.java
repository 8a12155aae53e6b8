package com.valbenia.dma.procedure;

import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.schema.scripting.ValidationRule;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This procedure is used to save modeled script for validation rule.<br/>
 * This procedure is for internal use only.<br/>
 * <b>API can be modified without notice.</b>
 * 
 */
@SuppressWarnings("deprecation")
@EBXInternalAPI
public final class ValidationRuleSaveProcedure implements Procedure
{

  /**
   * Entity whose list of validation rules is rewritten as a whole on every operation.
   */
  private final DmpEntity entity;

  private final ValidationRule script;

  /**
   * Only read when saving. True appends the script, false replaces the rule with the same uuid.
   */
  private final boolean isNewConstraint;

  private final boolean isDeletion;

  private final boolean isDuplication;

  /**
   * Constructor.
   * @param element
   *          element to use.
   * @param script
   *          the script to add/replace
   * @param isNewConstraint
   *          is the script a new one ?
   * @param isDeletion
   *          is this deletion ?
   * @param isDuplication
   *          is this duplication ?
   */
  public ValidationRuleSaveProcedure(final DmpEntity element, final ValidationRule script, final boolean isNewConstraint, final boolean isDeletion, final boolean isDuplication)
  {
    this.entity = element;
    this.script = script;
    this.isNewConstraint = isNewConstraint;
    this.isDeletion = isDeletion;
    this.isDuplication = isDuplication;

  }

  @Override
  public void execute(final ProcedureContext aContext)
      throws Exception
  {
    // Runs with all privileges. The entity must be in update mode before any setter is called.
    aContext.setAllPrivileges(true);
    this.entity.switchToUpdateMode(aContext.getSession());

    // Deletion takes precedence over duplication, and duplication over saving, if several flags
    // are set.
    if (this.isDeletion)
    {
      this.doDelete(aContext);
    }
    else if (this.isDuplication)
    {
      this.doDuplication(aContext);
    }
    else
    {
      this.doSave(aContext);
    }

  }

  /**
   * Rules are matched by uuid. Every rule with the script's uuid is removed. Finding none is
   * reported as a concurrent deletion and nothing is committed.
   */
  private void doDelete(final ProcedureContext aContext)
      throws OperationException
  {

    final List<ValidationRule> validationRules = this.entity.getValidationRules();
    final List<ValidationRule> newValidationRules = new ArrayList<>();
    if (validationRules != null)
    {
      boolean ok = false;
      final Iterator<ValidationRule> it = validationRules.iterator();
      while (it.hasNext())
      {
        final ValidationRule validationRule = it.next();
        if (validationRule.getUuid().equals(this.script.getUuid()))
        {
          ok = true;
        }
        else
        {
          newValidationRules.add(validationRule);
        }
      }
      if (ok)
      {
        this.entity.setValidationRules(newValidationRules);
        this.entity.commitUpdates(aContext);
      }
      else
      {
        throw OperationException.createError("Validation rule  to delete has been concurrently deleted.");
      }
    }
    else
    {
      throw OperationException.createError("Validation rule to delete has been concurrently deleted.");
    }

  }

  /**
   * The copy is appended after all existing rules, not next to the original. If several rules
   * share the uuid, the last one found is copied.
   */
  private void doDuplication(final ProcedureContext aContext)
      throws OperationException
  {
    final List<ValidationRule> validationRules = this.entity.getValidationRules();
    final List<ValidationRule> newValidationRules = new ArrayList<>();
    if (validationRules != null)
    {
      ValidationRule newValidationRule = null;

      final Iterator<ValidationRule> it = validationRules.iterator();
      while (it.hasNext())
      {
        final ValidationRule rule = it.next();
        if (rule.getUuid().equals(this.script.getUuid()))
        {
          newValidationRule = rule.copy();
        }
        newValidationRules.add(rule);
      }
      // Failing here keeps the entity unchanged when the rule vanished in the meantime.
      if (newValidationRule == null)
      {
        throw OperationException.createError("Validation rule  to duplicate has been concurrently deleted.");
      }

      newValidationRules.add(newValidationRule);
      this.entity.setValidationRules(newValidationRules);
      this.entity.commitUpdates(aContext);
    }
    else
    {
      throw OperationException.createError("Validation rule  to duplicate has been concurrently deleted.");
    }

  }

  /**
   * A null list is treated as empty. When updating, every rule with the script's uuid is replaced
   * in place, keeping its position. If none matches, the list is committed unchanged.
   */
  private void doSave(final ProcedureContext aContext)
      throws OperationException
  {

    List<ValidationRule> validationRules = this.entity.getValidationRules();
    final List<ValidationRule> newValidationRules = new ArrayList<>();
    if (validationRules == null)
    {
      validationRules = new ArrayList<>();
    }

    if (this.isNewConstraint)
    {
      newValidationRules.addAll(validationRules);
      // New rules always go to the end of the list. No uuid check is made, so the same uuid can
      // appear twice.
      newValidationRules.add(this.script);
    }
    else
    {
      final Iterator<ValidationRule> it = validationRules.iterator();
      while (it.hasNext())
      {
        final ValidationRule rule = it.next();
        if (rule.getUuid().equals(this.script.getUuid()))
        {
          newValidationRules.add(this.script);
        }
        else
        {
          newValidationRules.add(rule);
        }
      }
    }

    this.entity.setValidationRules(newValidationRules);
    this.entity.commitUpdates(aContext);
  }

  /**
   * Execute procedure for saving a validation rule on element.
   * 
   * @param entity
   *          entity on which the script must be applied.
   * @param rule
   *          the script to modify
   * @param isNewConstraint
   *          is the script a new one ?
   * @throws OperationException
   *           on procedure error
   */
  public static void executeSaveProcedure(final DmpEntity entity, final ValidationRule rule, final boolean isNewConstraint)
      throws OperationException
  {
    // The tracking text contains the rule predicate, so rule must not be null.
    final ValidationRuleSaveProcedure proc = new ValidationRuleSaveProcedure(entity, rule, isNewConstraint, false, false);
    final String trackingInfo = "Saving Validation rule : " + rule.getRulePredicate();
    UnitOfWork.execute(proc, trackingInfo, entity.getHome());

  }

  /**
   * Executes procedure for deleting validation rule on element.
   * 
   * @param entity
   *          the element on which the script must be applied
   * @param constraint
   *          the script to delete
   */
  public static void executeDeleteProcedure(final DmpEntity entity, final ValidationRule constraint)
  {
    // The flags select deletion. The constraint only provides the uuid to remove and the tracking
    // text.
    final ValidationRuleSaveProcedure proc = new ValidationRuleSaveProcedure(entity, constraint, false, true, false);
    final String trackingInfo = "Deleting Validation rule : " + constraint.getRulePredicate();
    UnitOfWork.execute(proc, trackingInfo, entity.getHome());

  }

  /**
   * Executes procedure for duplicating validation rule on element.
   * 
   * @param entity
   *          the element on which the script must be applied
   * @param rule
   *          the script to duplicate
   */
  public static void executeDuplicateProcedure(final DmpEntity entity, final ValidationRule rule)
  {
    // The flags select duplication. The rule only provides the uuid of the rule to copy.
    final ValidationRuleSaveProcedure proc = new ValidationRuleSaveProcedure(entity, rule, false, false, true);
    final String trackingInfo = "Duplicating Validation rule : " + rule.getRulePredicate();
    UnitOfWork.execute(proc, trackingInfo, entity.getHome());

  }
}

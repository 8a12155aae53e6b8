package com.valbenia.dma.procedure;

import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.schema.scripting.DMAComputationRule;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

/**
 * This procedure is used to save modeled script for computation.<br/>
 * This procedure is for internal use only.<br/>
 * <b>API can be modified without notice.</b>
 * 
 */
@SuppressWarnings("deprecation")
@EBXInternalAPI
public final class ComputationRuleSaveProcedure implements Procedure
{

  /**
   * Element whose computation rule is set or removed.
   */
  private final DmpElement element;

  /**
   * Rule to store. It is not used by deletion.
   */
  private final DMAComputationRule rule;

  private final boolean isDeletion;

  /**
   * Constructor.
   * @param element
   *          the element on which the constraint will be modified
   * @param rule
   *          the constraint
   * @param isDeletion
   *          is this operation an addition or a deletion
   */
  public ComputationRuleSaveProcedure(DmpElement element, DMAComputationRule rule, boolean isDeletion)
  {
    super();
    this.element = element;
    this.rule = rule;
    this.isDeletion = isDeletion;

  }

  @Override
  public void execute(ProcedureContext aContext)
      throws Exception
  {
    // Runs with all privileges so the update is not refused because of the session's permissions.
    aContext.setAllPrivileges(true);
    if (this.isDeletion)
    {
      this.doDelete(aContext);
    }
    else
    {
      this.doSave(aContext);
    }
  }

  /**
   * Removes whatever rule the element currently holds. The rule given to the constructor is not
   * compared with it.
   */
  private void doDelete(ProcedureContext aContext)
      throws OperationException
  {
    DMAComputationRule rule = this.element.getComputationRule();
    // A null rule means it is already gone. Failing here reports the concurrent deletion instead
    // of committing a no-op.
    if (rule == null)
    {
      throw OperationException.createError("Computation rule to delete has been concurrently deleted.");
    }
    this.element.setComputationRule(null);
    this.element.commitUpdates(aContext);
  }

  private void doSave(ProcedureContext aContext)
      throws OperationException
  {
    // Replaces any existing rule. A null rule here would clear it, like a deletion without the
    // concurrency check.
    this.element.setComputationRule(this.rule);
    this.element.commitUpdates(aContext);
  }

  /**
   * 
   * Execute procedure for saving a computation rule on element.
   * 
   * @param element
   *          element on which the constraint must be applied.
   * @param rule
   *          the computation rule
   * @throws OperationException
   *           on procedure error
   */
  public static void executeSaveProcedure(final DmpElement element, final DMAComputationRule rule)
      throws OperationException
  {
    final ComputationRuleSaveProcedure proc = new ComputationRuleSaveProcedure(element, rule, false);
    String trackingInfo = "Saving computation rule";
    UnitOfWork.execute(proc, trackingInfo, element.getHome());
  }

  /**
   * Executes procedure for deleting computation rule on element.
   * 
   * @param element
   *          the element on which computation rule must be applied
   * @param rule
   *          the computation rule to delete
   */
  public static void executeDeleteProcedure(final DmpElement element, final DMAComputationRule rule)
  {
    final ComputationRuleSaveProcedure proc = new ComputationRuleSaveProcedure(element, rule, true);
    String trackingInfo = "Deleting computation rule";
    UnitOfWork.execute(proc, trackingInfo, element.getHome());
  }

}

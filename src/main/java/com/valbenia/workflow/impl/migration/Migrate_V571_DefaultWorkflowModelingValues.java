/*
 * Fills in the default view modeling values of the workflow execution configuration record when
 * they are absent. migrate finds the execution dataspace and its instance record, then tests one
 * field as a marker for the whole group. Only when that field is null does it run a procedure in a
 * unit of work that writes all six defaults together. Procedure failures are rethrown as a
 * BootException.
 */
package com.valbenia.workflow.impl.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.execution.WfiPaths;

/**
 * Migrates the new 5.7.1 Workflow modeling default values for views, if they are
 * not set.
 */
public final class Migrate_V571_DefaultWorkflowModelingValues
{
  /**
   * Repository used to look up the dataspace and to create the system session.
   */
  private final Repository repository;

  /**
   * Tracking text given to both the session and the unit of work.
   */
  private static final String trackingInfo = (_ProductInfo.getProductName(For.LOG)) +
    ": migration of workflow modeling values for version 5.7.1 or higher.";

  private Migrate_V571_DefaultWorkflowModelingValues(Repository aRepository)
  {
    this.repository = aRepository;
  }

  /**
   * Create the migrator.
   *
   * @param aRepository Repository where the migration must be done.
   */
  public static Migrate_V571_DefaultWorkflowModelingValues getInstance(Repository aRepository)
  {
    return new Migrate_V571_DefaultWorkflowModelingValues(aRepository);
  }


  /**
   * Migrates the database containing workflow execution instances.
   */
  public void migrate() throws BootException
  {
    // A missing dataspace leaves nothing to migrate, so the call returns without logging.
    AdaptationHome home = repository.lookupHome(WorkflowExecutionsHomeSpec.BRANCH);
    if (home == null)
    {
      return;
    }
    Adaptation workflowExecutionInstance = home.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
    if (workflowExecutionInstance == null)
    {
      // No instance record: migration is not necessary.
      return;
    }
    // Only the condition progress strategy is tested. If it is set, all six defaults are treated
    // as present, so a partly filled record is left unchanged.
    boolean mustMigrate = workflowExecutionInstance.get(WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForCondition)==null;
    if (!mustMigrate)
    {
      // No null values: migration is not necessary.
      return;
    }

    VM.log.kernelInfo("Beginning migration of new workflow modeling values for " +
      _ProductInfo.getProductName(For.LOG) + " 5.7.1S or higher");

    try
    {
      migrate_core(workflowExecutionInstance);
    }
    catch (OperationException e)
    {
      // Wraps the OperationException and keeps it as the cause, so callers handle a single boot
      // failure type.
      throw new BootException("Error during default workflow modeling values.", e);
    }
  }

  private void migrate_core(final Adaptation workflowExecutionInstance) throws OperationException
  {
    SessionImpl session = SessionImpl.createSessionForSystem(repository);
    session.setTrackingInfo(trackingInfo);

    AdaptationHome dataspace = workflowExecutionInstance.getHome();

    Procedure dataMigration = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // The update context is obtained through the record's adaptation name, and its values take
        // effect only through the doModifyContent call below.
        ValueContextForUpdate vc = aContext.getContext(workflowExecutionInstance.getAdaptationName());
        
        // The three display flags default to false.
        vc.setValue(Boolean.FALSE, WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_AutomaticallyOpenTheFirstStep);
        vc.setValue(Boolean.FALSE, WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_QuickLaunching);
        vc.setValue(Boolean.FALSE, WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_HiddenInGraphicalViewForScriptTask);
        
        // The three progress strategies are stored as the formatted text of the asynchronous mode,
        // not as the enum constant.
        vc.setValue(WfsPNode.ExecutionModeOfNextStep.ASYNCHRONOUS.format(), WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForCondition);
        vc.setValue(WfsPNode.ExecutionModeOfNextStep.ASYNCHRONOUS.format(), WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForScriptTask);
        vc.setValue(WfsPNode.ExecutionModeOfNextStep.ASYNCHRONOUS.format(), WfiPaths._TechnicalConfiguration_ViewsCustomization_DefaultModelingValues_ProgressStrategyForUserTask);
      
        // Writing all six values in one modification keeps the marker field and the other defaults
        // in the same change.
        aContext.doModifyContent(workflowExecutionInstance,vc);
      }

    };

    // UnitOfWork.execute returns a failure instead of throwing it, so a non-null result is
    // rethrown here and reaches migrate.
    OperationException ex = UnitOfWork.execute(dataMigration, trackingInfo, dataspace);
    if (ex != null)
    {
      throw ex;
    }
  }
}

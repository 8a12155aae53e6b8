package com.daldador.adaptation.validation;

import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.validation.persistence.PvrAction;
import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <h3>Purpose and usage</h3>
 * A container to which one can register {@link PvrActionContainer} and that is responsible for executing
 * them when a certain count has been reached. Also a facade for determining whether those actions can avoid the creation
 * of a validation data space.
 *
 */
public final class PvrActionGroup
{
  /**
   * EMPTY means no container held any action, AVOID_VAL_DSP_CREATION means every action may skip
   * the validation dataspace, EXECUTE means at least one action cannot, and THRESHOLD means the
   * action budget ran out.
   */
  private enum AnalysisResult
  {
    EMPTY,
    AVOID_VAL_DSP_CREATION,
    EXECUTE,
    THRESHOLD;
  }

  private static final int COMMIT_THRESHOLD = 50000;
  private static final int AVOID_VAL_DSP_LEEWAY = 20;

  private final List<PvrActionContainer> containers = new ArrayList<PvrActionContainer>();
  private final PvrValidationDataspaceManager valDspMgr;
  private int count = 0;

  /**
   * Create an action group.
   * 
   * @param valDspMgr A manager instance used when {@link #notifyActionCountChange(int)} exceeds the action limit
   */
  /*package*/ PvrActionGroup( final PvrValidationDataspaceManager valDspMgr )
  {
    this.valDspMgr = valDspMgr;
  }

  /*package*/ void register( final PvrActionContainer pvrActionContainer )
  {
    this.containers.add( pvrActionContainer );
  }

  /*package*/ boolean mayAvoidCreationOfValidationDataspace()
  {
    // Once the validation dataspace exists, execution is never skipped.
    if( this.valDspMgr.hasValidationDataspaceBeenCreated() )
    {
      return false;
    }
    // Skipping is allowed only when the functional dataspace is a DMA home.
    return DmaHomeSpec.isDMAHome( this.valDspMgr.getFunctionalDataspace() );
  }

  private AnalysisResult analyzeActions( final Iterable<PvrActionContainer> subgroupOrNull )
  {
    final Iterable<PvrActionContainer> subgroup = subgroupOrNull == null ? this.containers : subgroupOrNull;

    AnalysisResult result = AnalysisResult.EMPTY;
    // Each container uses up its action count from this budget but gets back at most 20 of its
    // avoidable actions. For example, 30 avoidable actions cost 30 - 20 = 10.
    int remaining = PvrActionGroup.COMMIT_THRESHOLD;

    for( final PvrActionContainer container : subgroup )
    {
      int leeway = 0;
      final Collection<PvrAction> actions = container.getActions();
      for( final PvrAction action : actions )
      {
        if( action.mayAvoidValidationDataspaceCreation() )
        {
          leeway++;
          result = AnalysisResult.AVOID_VAL_DSP_CREATION;
        }
        else
        {
          // The first action that cannot avoid creation ends the scan, so EXECUTE takes precedence
          // over a THRESHOLD reached by later containers.
          return AnalysisResult.EXECUTE;
        }
      }

      leeway = Math.min( PvrActionGroup.AVOID_VAL_DSP_LEEWAY, leeway );
      remaining += leeway;
      remaining -= actions.size();
      if( remaining < 0 )
      {
        // THRESHOLD is neither EMPTY nor AVOID_VAL_DSP_CREATION, so the caller executes.
        return AnalysisResult.THRESHOLD;
      }
    }

    return result;
  }

  /**
   * Actually execute the actions of all containers.
   */
  protected void executeActions()
  {
    executeActions( this.containers );
  }

  /**
   * Execute only the containers within the specified collection.
   */
  protected void executeActions( final Iterable<PvrActionContainer> subgroupOrNull )
  {
    final AnalysisResult result = analyzeActions( subgroupOrNull );

    if( result == AnalysisResult.EMPTY )
    {
      // No action to execute
      return;
    }

    // Skipping needs both checks: every action may skip creation, and the dataspace state allows
    // it.
    if( result == AnalysisResult.AVOID_VAL_DSP_CREATION && mayAvoidCreationOfValidationDataspace() )
    {
      // We avoid creation of the validation home. It is acceptable here to skip the execution for these persistence operations
      return;
    }

    final Procedure proc = ctx ->
    {
      // A null subgroup means every container registered at the time the procedure runs.
      final Iterable<PvrActionContainer> subgroup = subgroupOrNull == null ? getContainers() : subgroupOrNull;

      for( final PvrActionContainer container : subgroup )
      {
        container.executeActions( ctx );
      }
    };

    final String info = "Persisting validation report modifications";
    // The validation dataspace is created only here, after the skip checks, so it exists only when
    // something is written.
    final DspDataspace validationDataspace = this.valDspMgr.getOrCreateValidationDataspace( null );
    // UnitOfWork returns its failure instead of throwing it, so it is wrapped in an unchecked
    // exception here.
    final OperationException operationException = UnitOfWork.execute( proc, info, validationDataspace );
    if( operationException != null )
    {
      throw new EbxRuntimeException( "Error while persisting validation report modifications", operationException );
    }
  }

  /*package*/ boolean avoidCreationOfValidationDataspace()
  {
    return analyzeActions( null ) == AnalysisResult.AVOID_VAL_DSP_CREATION && mayAvoidCreationOfValidationDataspace();
  }

  /*package*/ List<PvrActionContainer> getContainers()
  {
    return this.containers;
  }

  /*package*/ PvrValidationDataspaceManager getDataspaceManager()
  {
    return this.valDspMgr;
  }

  /*package*/ ValidationScope getScope()
  {
    return this.valDspMgr.getScope();
  }

  /*package*/ void notifyActionCountChange( final int diff )
  {
    this.count += diff;
    // The count is cumulative across calls; the test probe can force a batch below the threshold.
    if( this.count >= PvrActionGroup.COMMIT_THRESHOLD || ValidationProbeForTest.isForceNextBatch() )
    {
      executeActions();
    }
  }
}

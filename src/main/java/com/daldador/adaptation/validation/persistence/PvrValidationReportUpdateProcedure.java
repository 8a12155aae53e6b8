/*
 * Procedure that applies a batch of validation actions within one procedure context. In a first
 * pass, dataspace-level actions run at once in iteration order, while dataset-level actions are
 * only collected. If any were collected, they then run in their original order against the
 * validation dataset, which is fetched or created only at that point. Actions of any other type
 * are skipped.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.boot.VM;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.List;

final class PvrValidationReportUpdateProcedure implements Procedure {
  
  private final PvrDataspaceImpl pvrDataspace;
  private final Iterable<PvrAction> actions;
  
  PvrValidationReportUpdateProcedure(PvrDataspaceImpl pvrDataspace, Iterable<PvrAction> actions) {
    this.pvrDataspace = pvrDataspace;
    this.actions = actions;
  }
  
  
  public void execute(ProcedureContext aContext) throws Exception {
    // The context is set up first, so both passes run with it.
    PvrRepositoryManager.setupProcedureContext(aContext);
    List<PvrActionForValidationDataset> actionsToExecute = new ArrayList<>();
    for (PvrAction order : actions) {
      if (order instanceof PvrActionForValidationDataset) {
        PvrActionForValidationDataset datasetOrder = (PvrActionForValidationDataset) order;
        actionsToExecute.add(datasetOrder);
      } else if (order instanceof PvrActionForValidationDataspace) {
        ((PvrActionForValidationDataspace) order).execute(pvrDataspace, aContext);
      }
      
    }
    // Returning here avoids creating the validation dataset when only dataspace actions were
    // given.
    if (actionsToExecute.isEmpty())
      return;
    
    PvrDataset validationDataset = pvrDataspace.getOrCreatePvrDataset(aContext);
    try {
      for (PvrActionForValidationDataset order : actionsToExecute) {
        if (VM.log.validationIsDebug())
          VM.log.validationDebug("Executing " + order);
        validationDataset.executeAction(order, aContext);
      }
    } catch (OperationException ex) {
      // An OperationException from a dataset action leaves execute wrapped in a RuntimeException,
      // not as an OperationException.
      throw new RuntimeException(ex);
    }
  }
}

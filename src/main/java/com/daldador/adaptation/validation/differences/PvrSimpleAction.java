package com.daldador.adaptation.validation.differences;

import com.daldador.base.schema.definition.TNode;

/**
 * intermediate class for all actions that work just with one node and multiple steps.
 * 
 *
 */
abstract class PvrSimpleAction extends PvrAction
{
  private final TNode node;
  
  PvrSimpleAction(TNode node) { this.node=node; }
  @Override TNode getNodeToVisit() { return node; }
  @Override boolean needToBeExecuted(PvrTaskInstance aTaskInstance)
  {
    // A table-scope task is skipped once its table has been fully validated; a task on any other
    // scope always runs.
    if (aTaskInstance.getScope().isTableScope() && aTaskInstance.getPersistencePlanContext().hasTableBeenValidated()) return false;
    return true;
  }
}

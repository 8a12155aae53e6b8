/*
 * Activation rule for the read-only diagram service: isAvailableFor always returns true, so the
 * rule never hides it. The declaration uses the single shared INSTANCE.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.valbenia.userservice.permission.ServiceActivationRuleForDataset;
import com.valbenia.userservice.permission.ServiceActivationRuleForDatasetContext;

final class WorkflowDiagramReadOnlyServiceActivationRule
    implements ServiceActivationRuleForDataset
{
  static final ServiceActivationRuleForDataset INSTANCE =
      new WorkflowDiagramReadOnlyServiceActivationRule();

  @Override
  public boolean isAvailableFor(ServiceActivationRuleForDatasetContext aContext)
  {
    return true;
  }

}

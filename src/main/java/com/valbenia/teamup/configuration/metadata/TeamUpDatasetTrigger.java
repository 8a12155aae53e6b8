/*
 * Dataset-level trigger whose setup and after-delete hooks both do nothing, so deleting such a
 * dataset runs no extra work.
 */
package com.valbenia.teamup.configuration.metadata;

import com.valbenia.schema.trigger.AfterDeleteInstanceContext;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

public class TeamUpDatasetTrigger extends InstanceTrigger {

  @Override
  public void setup(TriggerSetupContext aContext) {}

  @Override
  public void handleAfterDelete(AfterDeleteInstanceContext aContext) throws OperationException {}
}

/*
 * Table trigger that clears the cached auto-increment state for a record after that record is
 * created or modified. Setup does nothing, and both handlers pass the affected record to
 * AutoIncrement.resetCache.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;

@EBXReflection
public final class RtaAutoIncrementTrigger
    extends TableTrigger
{

  public RtaAutoIncrementTrigger()
  {
    super();
  }

  @Override
  public void setup(TriggerSetupContext aContext)
  {
    // nothing
  }

  @Override
  public void handleAfterCreate(AfterCreateOccurrenceContext aContext)
      throws OperationException
  {
    refreshSchemaAutoIncrementCache(aContext.getAdaptationOccurrence());
  }

  @Override
  public void handleAfterModify(AfterModifyOccurrenceContext aContext)
      throws OperationException
  {
    refreshSchemaAutoIncrementCache(aContext.getAdaptationOccurrence());
  }

  /**
   * Shared by both handlers, which differ only in the type of context they receive.
   */
  private void refreshSchemaAutoIncrementCache(Adaptation anAutoIncrRecord)
  {
    AutoIncrement.resetCache(anAutoIncrRecord);
  }

}

package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

import java.util.Date;

/**
 * Read-only function returning the next replay date, updated through observer notifications.
 */
@EBXReflection
public final class NextReplayFunctionInGlobalConfiguration implements ValueFunction,NextReplayObserver
{
  /**
   * Field updated by observer and read by function.
   */
  private long nextReplayDate;
  
  /* (non-Javadoc)
   * @see com.valbenia.schema.ValueFunction#getValue(com.daldador.adaptation.Adaptation)
   */
  @Override
  public Object getValue(Adaptation anAdaptation)
  {
    // Before any notification the field is 0, so the date is the epoch (1970-01-01).
    return new Date(nextReplayDate);
  }

  /* (non-Javadoc)
   * @see com.valbenia.schema.ValueFunction#setup(com.valbenia.schema.ValueFunctionContext)
   */
  @Override
  public void setup(ValueFunctionContext aContext)
  {
    // Each function instance registers itself on setup and only receives dates from then on.
    FederationThreadsNotificator.getInstance().addNextReplayObserver(this);
  }

  /* (non-Javadoc)
   * @see com.valbenia.d3.master.NextReplayObserver#updateNextReplayDate(long)
   */
  @Override
  public void updateNextReplayDate(long aDate)
  {
    // Stores milliseconds since the epoch, as getValue reads them with new Date(long).
    nextReplayDate = aDate;
  }

}

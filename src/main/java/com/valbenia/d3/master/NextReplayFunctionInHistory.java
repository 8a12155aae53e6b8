package com.valbenia.d3.master;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.DeliveryModeImpl;
import com.valbenia.d3.master.status.DeliveryStatus;
import com.valbenia.d3.master.status.DeliveryStatusDetailedLibrary;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

import java.util.Date;

/**
 * Read-only function in history, updated through observer notifications - used in 'wait' status
 * to show the next replay date.
 */
@EBXReflection
public final class NextReplayFunctionInHistory implements ValueFunction,NextReplayObserver
{
  /**
   * Field updated by observer and read by function.
   */
  private long nextReplayDate;

  /* (non-Javadoc)
   * @see com.valbenia.d3.master.NextReplayObserver#updateNextReplayDate(long)
   */
  @Override
  public void updateNextReplayDate(long aDate)
  {
    // A single date is shared by every record this function evaluates.
    nextReplayDate = aDate;    
  }
  
  /* (non-Javadoc)
   * @see com.valbenia.schema.ValueFunction#getValue(com.daldador.adaptation.Adaptation)
   */
  @Override
  public Object getValue(Adaptation aRecord)
  {
    // A missing or unparseable status yields no date.
    DeliveryStatus status = DeliveryStatus.parse(aRecord.getString(MasterPaths._History._Status));
    if(status == null) return null;

    // Not a wait status
    if(DeliveryStatusDetailedLibrary.getStatus(DeliveryModeImpl.FEDERATION_MODE).getWaitStatus() != status) return null;

    // Only records in the federation wait status show a date, and all of them show the same next
    // replay date.
    return new Date(nextReplayDate);
  }

  /* (non-Javadoc)
   * @see com.valbenia.schema.ValueFunction#setup(com.valbenia.schema.ValueFunctionContext)
   */
  @Override
  public void setup(ValueFunctionContext aContext)
  {
    // Registers on setup; until the first notification, getValue returns the epoch for wait
    // records.
    FederationThreadsNotificator.getInstance().addNextReplayObserver(this);
  }
}

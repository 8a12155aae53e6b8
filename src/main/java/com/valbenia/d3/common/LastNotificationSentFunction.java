/*
 * Exposes the time of the last notification as a computed value. setup registers this instance
 * with the engine thread, which then calls updateLastSentDate after each send; the field is
 * volatile because the engine thread writes it and other threads read it.
 */
package com.valbenia.d3.common;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

import java.util.Date;

@EBXReflection
public final class LastNotificationSentFunction implements ValueFunction
{
  // -1 means that no notification has been sent yet
  private volatile long lastNotificationSentDate = -1L;

  @Override
  public Object getValue(Adaptation aDataSetOrRecord)
  {
    // The sentinel -1 gives null; any other value becomes a Date from epoch milliseconds.
    if(lastNotificationSentDate==-1L)
    {
      return null;
    }
    return new Date(lastNotificationSentDate);
  }

  @Override
  public void setup(ValueFunctionContext aContext)
  {
    // Replaces any instance registered earlier, so only the most recently set up function receives
    // updates.
    D3nEngineThread.getInstance().getLastNotificationSentReference().set(this);
  }
  
  public void updateLastSentDate(long aDate)
  {
    lastNotificationSentDate=aDate;
  }
}

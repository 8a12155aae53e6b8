/*
 * Adds a history-purge request flag and a from/to date range to the inherited requester profile
 * and timestamp. Like the inherited timestamp, each date is stored as a long and converted to and
 * from Date through DateUtils.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.DateUtils;
import com.valbenia.build.EBXReflection;

import java.util.Date;

@EBXReflection
public final class RtaPurgeHistoryBean extends RtaProfileAndTimestampBean
{
  private boolean historyPurgeRequest;
  /**
   * Both bounds start at the same initial value as the inherited timestamp until a setter stores a
   * date.
   */
  private long historyPurgeRequestFrom = -99L;
  private long historyPurgeRequestTo = -99L;

  public boolean isHistoryPurgeRequest()
  {
    return this.historyPurgeRequest;
  }

  public void setHistoryPurgeRequest(boolean historyPurge)
  {
    this.historyPurgeRequest = historyPurge;
  }



  public Date getHistoryPurgeRequestFrom()
  {
    return DateUtils.getDateOrNull(this.historyPurgeRequestFrom);
  }
  
  public void setHistoryPurgeRequestFrom(Date aHistoryPurgeFrom)
  {
    this.historyPurgeRequestFrom = DateUtils.fromDateOrNull(aHistoryPurgeFrom);
  }

  public Date getHistoryPurgeRequestTo()
  {
    return DateUtils.getDateOrNull(this.historyPurgeRequestTo);
  }
  
  public void setHistoryPurgeRequestTo(Date historyPurgeTo)
  {
    this.historyPurgeRequestTo = DateUtils.fromDateOrNull(historyPurgeTo);
  }
}

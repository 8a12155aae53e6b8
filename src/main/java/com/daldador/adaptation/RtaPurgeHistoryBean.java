/*
 * Carries a request to purge history with a from date and a to date, plus the requesting profile
 * and timestamp inherited from the base bean.
 */
package com.daldador.adaptation;

import java.util.Date;

/** Bean holding a history purge request. */
public final class RtaPurgeHistoryBean extends RtaProfileAndTimestampBean
{

  /**
   * The flag defaults to false and both dates to null until set, and the setters store values as
   * given.
   */
  private boolean historyPurgeRequest;
  private Date historyPurgeRequestFrom;

  public boolean isHistoryPurgeRequest()
  {
    return historyPurgeRequest;
  }

  public void setHistoryPurgeRequest(boolean newValue)
  {
    historyPurgeRequest = newValue;
  }

  public Date getHistoryPurgeRequestFrom()
  {
    return historyPurgeRequestFrom;
  }

  public void setHistoryPurgeRequestFrom(Date newvalue)
  {
    historyPurgeRequestFrom = newvalue;
  }

  private Date historyPurgeRequestTo;

  public Date getHistoryPurgeRequestTo()
  {
    return historyPurgeRequestTo;
  }

  public void setHistoryPurgeRequestTo(Date newvalue)
  {
    historyPurgeRequestTo = newvalue;
  }
}

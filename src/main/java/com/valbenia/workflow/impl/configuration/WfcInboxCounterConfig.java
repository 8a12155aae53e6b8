/*
 * Reads the inbox counter cache expiry and the UI refresh periodicity from the technical
 * configuration record, each cast to Integer from the stored value.
 */
package com.valbenia.workflow.impl.configuration;

import com.valbenia.persistence.MdpEntityOnInstance;
import com.valbenia.workflow.impl.execution.WfiPaths;

public final class WfcInboxCounterConfig extends MdpEntityOnInstance
{
  protected WfcInboxCounterConfig()
  {
    super();
  }

  public Integer getCacheExpiry()
  {
    return (Integer) this.mdpAdapter().get(WfiPaths._TechnicalConfiguration_TemporalTask_InboxCounterConfig_InboxCounterCacheExpiry);
  }

  public Integer getRefreshPeriodicity()
  {
    return (Integer) this.mdpAdapter().get(WfiPaths._TechnicalConfiguration_TemporalTask_InboxCounterConfig_InboxCounterRefreshPeriodicityOnUI);
  }
}

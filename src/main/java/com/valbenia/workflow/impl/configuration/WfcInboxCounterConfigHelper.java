/*
 * Reads the inbox counter settings, the cache expiry and the UI refresh periodicity, from the
 * workflow executions adaptation reached through the owning helper. Each getter builds and
 * initialises a new read-only config object, so this class keeps no values between calls.
 */
package com.valbenia.workflow.impl.configuration;

/**
 * Inbox Counter Configuration.
 *
 */
public final class WfcInboxCounterConfigHelper
{
    /**
     * Owning helper, used only to reach the workflow executions adaptation.
     */
    private final WfcHelper container;
    
    protected WfcInboxCounterConfigHelper(WfcHelper aWfcHelper)
    {
        this.container = aWfcHelper;
    }

    /**
     * The adapter must be initialised for read before any getter on the config object is called.
     */
    private WfcInboxCounterConfig newWfcInboxCounterConfigForRead()
    {
        WfcInboxCounterConfig wfcInboxCounterConfig = new WfcInboxCounterConfig();
        wfcInboxCounterConfig.mdpAdapter()
                .initForRead(
                        this.container.getContainer().getWorkflowExecutionsAdaptation());
        return wfcInboxCounterConfig;
    }
    
    /**
     * 
     * @return the cache expiry of inbox counters.
     */
    public Integer getInboxCounterCacheExpiry()
    {
        return newWfcInboxCounterConfigForRead().getCacheExpiry();
    }
    
    /**
     * 
     * @return Refresh periodicity of the inbox counter on UI.
     */
    public Integer getInboxCounterRefreshPeriodicityOnUI()
    {
        return newWfcInboxCounterConfigForRead().getRefreshPeriodicity();
    }
}

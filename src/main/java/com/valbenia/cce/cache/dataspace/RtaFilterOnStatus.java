package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static helpers only. The constructor throws even when called through reflection.
 */
@EBXInternalAPI
public final class RtaFilterOnStatus
{
    
    private RtaFilterOnStatus()
    {
        throw new ShouldNotBeCalledException("do not instantiate");
    }

    

    /**
     * A null status, or a status without a history purge, never counts as a purge request.
     */
    static boolean acceptStatusForHistoryPurge(RtaStatusBean aStatus)
    {
        if(aStatus == null)
        {
            return false;
        }
        return acceptStatusForHistoryPurge(aStatus.getHistoryPurge());
    }


    /**
     * Checks whether a {@code RtaPurgeHistoryBean} is in a state containing a purge request.
     * @param aHistoryPurge The requested history purge.
     * @return {@code true} if a history purge request is currently present.
     */
    public static boolean acceptStatusForHistoryPurge(RtaPurgeHistoryBean aHistoryPurge)
    {
        if(aHistoryPurge == null)
        {
            return false;
        }
        return aHistoryPurge.isHistoryPurgeRequest();
    }
}

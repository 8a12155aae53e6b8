package com.valbenia.workflow.impl;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.workflow.impl.execution.WfiWorkItems;
import com.valbenia.workflow.rest.definition.CacheData;
import com.valbenia.workflow.rest.definition.json.WorkItemsDTO;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

@EBXInternalAPI
public final class WorkflowInboxCounterCache
{
    private static final int INBOX_COUNTERS_CACHE_DEFAULT_EXPIRATION_TIME_SEC = 600;

    private static final int INBOX_COUNTERS_DEFAULT_REFRESH_PERIODICITY_SEC = 5;

    /**
     * ConcurrentHashMap lets the purge remove entries while forEach iterates, without
     * ConcurrentModificationException. Keys are user ids alone, not paired with a repository.
     */
    private static final Map<String, CacheData<WorkItemsDTO>> INBOX_COUNTERS = new ConcurrentHashMap<>();

    // Utility class, cannot be instantiated
    private WorkflowInboxCounterCache()
    {
    };

    /**
     *
     * @param aRepository      : the repository
     * @param aSessionImpl     : the current session
     * @return The inbox counter for the current session user
     */
    public static WorkItemsDTO getInboxWorkItems(final Repository aRepository, final SessionImpl aSessionImpl)
    {
        final String userId = aSessionImpl.getUserReference().getUserId();

        // A null or blank user id gets null and never touches the cache.
        if ((userId != null) && (userId.trim().length() != 0))
        {
            final Integer pollingPeriodicity = getPollingPeriodicitySec(aRepository);
            final Integer cacheExpiration = getCacheExpirationSec(aRepository);
            final CacheData<WorkItemsDTO> cache = INBOX_COUNTERS.get(userId);

            // A missing or expired entry triggers a fresh fetch; otherwise the cached data is
            // returned unchanged.
            if ((cache == null) || cache.isExpired(cacheExpiration))
            {
                final WorkItemsDTO data = fetchWorkflowItems(aRepository, aSessionImpl);
                // An expiration or periodicity of zero or less turns caching off: data is fetched
                // on every call and never stored.
                if ((cacheExpiration > 0) && (pollingPeriodicity > 0))
                {
                    INBOX_COUNTERS.put(userId, new CacheData<WorkItemsDTO>(data));
                }

                // Clean up expired data.
                if (INBOX_COUNTERS.size() > 1)
                {
                    // Purging happens only on a cache miss, so stale entries of inactive users
                    // remain until some user misses.
                    purgeExpiredInboxCounterCache(cacheExpiration);
                }

                return data;
            }

            return cache.getData();
        }

        return null;
    }

    /**
     *
     * @param aRepository : the repository
     * @return The inbox counter cache expiration in seconds from the {@link WorkflowRepository}
     */
    public static Integer getCacheExpirationSec(final Repository aRepository)
    {
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aRepository);
        Integer cacheExpiration = workflowRepository.getInboxCounterCacheExpiry();

        // With no repository setting, expiration falls back to 600 seconds (ten minutes).
        if (cacheExpiration == null)
        {
            cacheExpiration = INBOX_COUNTERS_CACHE_DEFAULT_EXPIRATION_TIME_SEC;
        }

        return cacheExpiration;
    }

    /**
     *
     * @param aRepository : the repository
     * @return The inbox refresh periodicity in seconds from the {@link WorkflowRepository}
     */
    public static Integer getPollingPeriodicitySec(final Repository aRepository)
    {
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aRepository);
        Integer periodicity = workflowRepository.getInboxCounterRefreshPeriodicityOnUI();

        // With no repository setting, polling falls back to 5 seconds.
        if (periodicity == null)
        {
            periodicity = INBOX_COUNTERS_DEFAULT_REFRESH_PERIODICITY_SEC;
        }

        return periodicity;
    }

    /**
     * Flush the inbox counter cache for a given user
     *
     * @param aName : the user id
     */
    public static void flushInboxCounterCache(final String aName)
    {
        // Null or blank names are ignored rather than passed to remove.
        if ((aName != null) && (aName.trim().length() > 0))
        {
            INBOX_COUNTERS.remove(aName);
        }
    }

    /**
     * Remove the invalid data from the cache
     *
     * @param cacheExpiration : cache expiration time
     */
    public static void purgeExpiredInboxCounterCache(final Integer cacheExpiration)
    {
        // Clean up expired data.
        INBOX_COUNTERS.forEach((key, cache) -> {
            if (cache.isExpired(cacheExpiration))
            {
                INBOX_COUNTERS.remove(key);
            }
        });
    }

    private static WorkItemsDTO fetchWorkflowItems(final Repository aRepository, final SessionImpl aSessionImpl)
    {
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aRepository);

        final WfiWorkItems workItemsForUser = WfiWorkItems.collectWfiWorkItemsForSession(aSessionImpl, true, workflowRepository, null);

        final WorkItemsDTO workItems = new WorkItemsDTO();
        // A null deadline flag becomes FALSE, so the DTO never carries null there.
        workItems.isReachedDeadline = Optional.ofNullable(workItemsForUser.isReachedDeadline()).orElse(Boolean.FALSE);
        workItems.size = workItemsForUser.getSize();

        return workItems;
    }

}

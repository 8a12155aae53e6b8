/*
 * Gives the staging framework a workflow publication service for each factory passed in.
 */
package com.valbenia.staging.workflow.publication;

import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.FlatStagingServiceProvider;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

public final class StgWorkflowPublicationServiceProvider
    implements FlatStagingServiceProvider<WfiProcessPublication>
{
    /**
     * @see com.valbenia.staging.element.FlatStagingServiceProvider#getService(com.valbenia.staging.element.StagingFactory)
     */
    @Override
    public FlatStagingService<WfiProcessPublication> getService(StagingFactory factory)
    {
        // Each call builds a new service whose repository and helper come from this factory.
        return new StgWorkflowPublicationService(factory);
    }
    
}

/*
 * Test hooks that start or stop the workflow engine for a given repository.
 */
package com.valbenia.workflow.impl;

import com.valbenia.instance.Repository;
import com.valbenia.service.extensions.TestHelperWorkflowUtils;

public final class TestHelperWorkflowUtilsImpl implements TestHelperWorkflowUtils
{

    @Override
    public void startWorkingThreads(final Repository aRepository)
    {
        // The WorkflowRepository is looked up on each call, and this class keeps no state of its
        // own.
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aRepository);
        workflowRepository.startWorkingThreads();
    }

    @Override
    public void shutdownWorkflowRepository(final Repository aRepository)
    {
        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aRepository);
        workflowRepository.stop();
    }

}

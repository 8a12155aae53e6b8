package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 *
 * Context given to scripted task
 *
 * @see com.valbenia.workflow.ScriptTask
 *
 */
@EBXPublicAPI
public interface ScriptTaskContext extends ProcessExecutionContext, DataContext
{

}

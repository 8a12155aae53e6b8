package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

/**
 * Context of evaluation of a {@link ConditionBean}. This context can access to the last user task result.
 */
@EBXPublicAPI
public interface ConditionBeanContext extends ProcessExecutionContext
{
  /**
   * @see ProcessExecutionContext#getSession()
   */
  @Override
  Session getSession();
  
  /**
   * <p>
   * Returns the last user task result of the process instance.
   * </p>
   * @return  the last user task result of the workflow containing the node.
   * @throws OperationException when failed.
   */
  UserTaskResult getLastUserTaskResult()
    throws OperationException;
}

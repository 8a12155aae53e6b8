/*
 * Provides a wait-task bean whose start callback takes no action on the given context.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.workflow.WaitTaskBean;
import com.valbenia.workflow.WaitTaskOnStartContext;

final class WaitTaskBeanDefault extends WaitTaskBean
{
  @Override
  public void onStart(WaitTaskOnStartContext aContext)
  {
    // Do nothing on start
  }
}

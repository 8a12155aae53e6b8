/*
 * Scheduled system task that, on each run, asks the handler supplied by a subclass to delete its
 * expired or released temporary folders; it declares no parameters.
 */
package com.valbenia.staging.temporary;

import com.valbenia.build.EBXReflection;
import com.valbenia.scheduler.ScheduledExecutionContext;
import com.valbenia.scheduler.ScheduledSystemTask;

import java.util.List;

@EBXReflection
public abstract class StgDeleteTemporaryFoldersTask extends ScheduledSystemTask
{
  public static final String TASK_NAME = "DeleteExpiredStagingTemporaryFolders";
  
  @Override
  public List<String> getParameterNames()
  {
    return null;
  }
  
  public abstract StgTemporaryFolderHandler getHandler();
  
  @Override
  public void execute(ScheduledExecutionContext aContext)
  {
    getHandler().close();
  }
}

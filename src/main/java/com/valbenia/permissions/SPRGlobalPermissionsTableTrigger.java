/*
 * Sets defaults for each new transient occurrence of the global-permissions table:
 * handleNewContext writes Boolean.FALSE to the two values at _adminPermissionsIsAllowedPath and
 * _adminPermissionsIsRepositoryManagementAllowedPath, and setup does nothing.
 */
package com.valbenia.permissions;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;

@EBXReflection
public final class SPRGlobalPermissionsTableTrigger extends TableTrigger implements SPRGlobalPermissionsInstancePaths
  {
    @Override
    public void setup(TriggerSetupContext aContext)
      {

      }

    @Override
    public void handleNewContext(NewTransientOccurrenceContext aContext)
      {
        aContext.getOccurrenceContextForUpdate().setValue(Boolean.FALSE, _adminPermissionsIsAllowedPath);
        aContext.getOccurrenceContextForUpdate().setValue(Boolean.FALSE, _adminPermissionsIsRepositoryManagementAllowedPath);
      }
  }

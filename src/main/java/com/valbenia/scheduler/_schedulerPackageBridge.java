/*
 * Public static pass-throughs that let code outside this package call ScheduledSystemTask's
 * configuration and input methods. Each method forwards its argument unchanged.
 */
package com.valbenia.scheduler;

import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

public final class _schedulerPackageBridge
{

  public static boolean isConfigurable(final ScheduledSystemTask aTask)
  {
    return aTask.isConfigurable();
  }

  public static void displayConfiguration(final ScheduledSystemTask aTask, final UIResponseContext aResponse)
  {
    aTask.displayConfiguration(aResponse);
  }

  public static void editConfiguration(final ScheduledSystemTask aTask, final UIResponseContext aResponse)
  {
    aTask.editConfiguration(aResponse);
  }

  public static void validateInput(final ScheduledSystemTask aTask, final UIRequestContext aRequest)
  {
    aTask.validateInput(aRequest);
  }

}

/*
 * Converts a DefaultViewMode to its node display flag string, using the DEFAULT mode's flag when
 * the argument is null.
 */
package com.valbenia.schema.dynamic;

import com.valbenia.build.EBXInternalAPI;

/**
 * @exclude
 *
 */
@EBXInternalAPI
public final class DefaultViewModeBridge
{
  public static String getNodeDisplayModeFlag(DefaultViewMode aDefaultViewMode)
  {
    if (aDefaultViewMode != null)
    {
      return aDefaultViewMode.getNodeDisplayNodeFlag();
    }
    return DefaultViewMode.DEFAULT.getNodeDisplayNodeFlag();
  }
}

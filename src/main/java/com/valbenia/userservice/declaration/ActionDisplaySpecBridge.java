/*
 * Static pass-through methods let code outside ActionDisplaySpec read its default-menu
 * availability and position. Each call simply forwards to the given spec and adds no logic of its
 * own.
 */
package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXInternalAPI;

/**
 * Exposes the protected accessors of {@link ActionDisplaySpec} to the service definitions.
 */
@EBXInternalAPI
public final class ActionDisplaySpecBridge
{
  private ActionDisplaySpecBridge()
  {
    // Not instantiable
  }

  public static boolean isAvailableInDefaultMenu(final ActionDisplaySpec aSpec)
  {
    return aSpec.isAvailableInDefaultMenu();
  }

  /**
   * -1 when no position in the default menu has been specified.
   */
  public static int getPositionInDefaultMenu(final ActionDisplaySpec aSpec)
  {
    return aSpec.getPositionInDefaultMenu();
  }
}

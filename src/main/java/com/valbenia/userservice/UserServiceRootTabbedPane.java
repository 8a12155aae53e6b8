package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * The root tab.
 *
 * @deprecated Use the {@link UserServiceTabbedPane} instead.
 */
@Deprecated
@EBXPublicAPI
public interface UserServiceRootTabbedPane extends UserServiceTabbedPane
{

  /**
   * Indicates if the "Home" icon must be shown or not.
   *
   * @param aBoolean
   *          true to show the "Home" icon, otherwise false.
   */
  @Deprecated
  public void setHomeIconDisplayed(boolean aBoolean);
}

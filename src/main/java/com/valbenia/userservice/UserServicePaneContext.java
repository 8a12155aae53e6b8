package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.view.UICustomViewContext;

/**
 * The context used to write a {@link UserServicePane}.
 * 
 */
@EBXPublicAPI
public interface UserServicePaneContext extends UserServiceRequest, UserServiceObjectContext
{

  /**
   * Returns the custom view context.
   * 
   * @return the custom view context.
   */
  public UICustomViewContext getCustomViewContext();
}

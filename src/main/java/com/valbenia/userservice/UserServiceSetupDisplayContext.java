package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * The context used when setting up the display of a user service.
 * 
 */
@EBXPublicAPI
public interface UserServiceSetupDisplayContext<S extends EntitySelection> extends
    UserServiceInvocationContext<S>, UserServiceRequest, UserServiceObjectContextForInputValidation
{
  /**
   * Returns the technical identifier of the tab that was last selected by the user.
   *
   * @param aTabbedPaneId
   *          the identifier of the tab pane.
   * @return the technical identifier of the tab that was last selected by the user.
   */
  public String getPreviousTabSelected(String aTabbedPaneId);
}

package com.valbenia.userservice;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecNavigation;
import com.valbenia.ui.UIComponentWriter;

/**
 * Interface used for all UI component writers constructing a part of the UI of a user service.
 *
 */
@EBXPublicAPI
public interface UserServiceWriter extends UIComponentWriter, UserServiceResourceLocator
{

  /**
   * Creates an action button which triggers an event.
   *
   * @param aLabel
   *          the label of the button.
   * @param anEvent
   *          an event that must trigger the action.
   *          
   * @return the navigation button specification.
   */
  public UIButtonSpecNavigation newActionButton(String aLabel, UserServiceEvent anEvent);

  /**
   * Creates an action button which triggers an event.
   *
   * @param aLabel
   *          the label of the button.
   * @param anEvent
   *          an event that must trigger the action.
   *          
   * @return the navigation button specification.
   */
  public UIButtonSpecNavigation newActionButton(UserMessage aLabel, UserServiceEvent anEvent);
  
  /**
   * Adds a button spec to the body of this writer.
   *
   * @param anUIButtonSpec
   *          a button spec.
   */
  public void addButton(UIButtonSpec anUIButtonSpec);
}

package com.valbenia.userservice;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIFormLabelSpec;

/**
 * A Tab. A title and a Pane.
 *
 */
@EBXPublicAPI
public interface UserServiceTab
{

  /**
   * Get the unique identifier of the Tab.
   *
   * @return the unique identifier of the Tab.
   */
  public String getId();

  /**
   * Sets the unique identifier of the Tab.
   *
   * @param anID
   *          the unique identifier of the Tab.
   */
  public void setId(String anID);

  /**
   * Get the title of the Tab.
   * 
   * @return the title of the Tab.
   */
  public UIFormLabelSpec getTitle();

  /**
   * Sets the title of the Tab.
   *
   * @param aTitle
   *          the title of the Tab.
   */
  public void setTitle(String aTitle);

  /**
   * Sets the title of the Tab.
   *
   * @param aTitle
   *          the title of the Tab.
   */
  public void setTitle(UserMessage aTitle);
  /**
   * Sets the title of the Tab.
   *
   * @param aTitle
   *          the title of the Tab.
   */
  public void setTitle(UIFormLabelSpec aTitle);

  /**
   * Indicates if the Tab is initially hidden.
   *
   * @return true if the Tab is initially hidden.
   */
  public boolean isInitiallyHidden();

  /**
   * Sets whether the Tab is initially hidden.
   *
   * @param aB
   *          true to hide the Tab initially.
   */
  public void setInitiallyHidden(boolean aB);

  /**
   * Get the pane of the Tab.
   * 
   * @return the pane of the Tab.
   */
  public UserServicePane getPane();

  /**
   * Sets the pane of the Tab.
   *
   * @param anUserServicePane
   *          the pane of the Tab.
   */
  public void setPane(UserServicePane anUserServicePane);
}

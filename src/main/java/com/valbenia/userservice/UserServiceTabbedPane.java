package com.valbenia.userservice;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIFormLabelSpec;

import java.util.List;

/**
 * A pane made of tabs.
 *
 */
@EBXPublicAPI
public interface UserServiceTabbedPane extends UserServicePane
{
  /**
   * Get the unique identifier of the tab pane.
   *
   * @return the unique identifier of the tab pane.
   */
  public String getId();

  /**
   * Gets the identifier of the selected tab.
   *
   * @return the identifier of the tab selected.
   */
  public String getSelectedTabId();
  
  /**
   * Selects the tab defined by the proposed identifier.
   *
   * @param anID
   *          the identifier of the tab to select.
   */
  public void selectTab(String anID);

  /**
   * Adds a tab to this tab pane.
   *
   * @param anUserServiceTab
   *          a tab.
   */
  public void addTab(UserServiceTab anUserServiceTab);

  /**
   * Adds a set of tabs to this tab pane.
   *
   * @param someUserServiceTabs
   *          a set of tabs.
   */
  public void addAllTabs(List<UserServiceTab> someUserServiceTabs);

  /**
   * Adds a set of tabs to this tab pane.
   *
   * @param someUserServiceTabs
   *          a set of tabs.
   */
  public void addAllTabs(UserServiceTab... someUserServiceTabs);

  /**
   * Creates a Tab without a title.
   *
   * @param anUserServicePane
   *          the pane of the Tab.
   * @return a Tab with the pane.
   */
  public UserServiceTab newTab(UserServicePane anUserServicePane);

  /**
   * Creates a Tab without a title.
   *
   * @param anID
   *          a technical and unique identifier.
   * @param anUserServicePane
   *          the pane of the Tab.
   * @return a Tab with the pane.
   */
  public UserServiceTab newTab(String anID, UserServicePane anUserServicePane);

  /**
   * Creates a Tab with a title.
   *
   * @param aTitle
   *          the title of the tab
   * @param anUserServicePane
   *          the pane of the Tab.
   * @return a Tab with a title and a pane.
   */
  public UserServiceTab newTab(UserMessage aTitle, UserServicePane anUserServicePane);

  /**
   * Creates a Tab with a title.
   *
   * @param aTitle
   *          the title of the tab
   * @param anUserServicePane
   *          the pane of the Tab.
   * @return a Tab with a title and a pane.
   */
  public UserServiceTab newTab(UIFormLabelSpec aTitle, UserServicePane anUserServicePane);

  /**
   * Creates tabs from the nodes located under a path of an object.
   *
   * @param anObjectKey
   *          an object key which identifies an object in the user service.
   * @param aParentPath
   *          a parent path which captures some nodes in the object.
   * @return a list of Tabs.
   */
  public List<UserServiceTab> newTabsFromPath(ObjectKey anObjectKey, Path aParentPath);

  /**
   * Creates a Tab for the node located by a path of an object.
   *
   * @param anObjectKey
   *          an object key which identifies an object in the user service.
   * @param aParentPath
   *          a parent path which captures some nodes in the object.
   * @return a Tab.
   */
  public UserServiceTab newTab(ObjectKey anObjectKey, Path aParentPath);

}

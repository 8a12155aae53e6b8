/*
 * Base for internal tabbed pane implementations, which must accept a flag marking the pane as a
 * sub-root tabbed pane.
 */
package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.userservice.UserServiceTabbedPane;

@EBXInternalAPI
public abstract class UserServiceTabbedPaneBaseImpl implements UserServiceTabbedPane
{

  public abstract void setIsSubRootTabbedPane(boolean isSubRootTabbedPane);  
  
}

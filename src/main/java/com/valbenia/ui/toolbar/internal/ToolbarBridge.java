/*
 * Gives internal callers static access to the beans, services, location checks and child lists
 * behind the public toolbar interfaces. Each method casts its argument to this package's
 * implementation class, so it only accepts objects built by those classes; any other
 * implementation of the interface throws ClassCastException. The returned beans are the live ones,
 * so changing them changes the toolbar.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.toolbar.Toolbar;
import com.valbenia.ui.toolbar.ToolbarActionButton;
import com.valbenia.ui.toolbar.ToolbarActionMenuItem;
import com.valbenia.ui.toolbar.ToolbarButton;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.ToolbarMenuButton;
import com.valbenia.ui.toolbar.ToolbarMenuGroup;
import com.valbenia.ui.toolbar.ToolbarMenuItem;
import com.valbenia.ui.toolbar.ToolbarSubMenuItem;

import java.util.List;

@EBXInternalAPI
public final class ToolbarBridge
{
  public static CtbBeanAbstract getBean(Toolbar aToolbar)
  {
    return ((ToolbarImpl) aToolbar).getBean();
  }

  public static CtbBeanAbstract getBean(ToolbarMenuGroup aGroup)
  {
    return ((ToolbarMenuGroupImpl) aGroup).getBean();
  }

  public static CtbBeanMenuButton getBean(ToolbarMenuButton aButton)
  {
    return ((ToolbarMenuButtonImpl) aButton).getBean();
  }

  public static CtbBeanActionButton getBean(ToolbarActionButton aButton)
  {
    return ((ToolbarActionButtonImpl) aButton).getBean();
  }

  public static CtbBeanActionMenuItem getBean(ToolbarActionMenuItem aMenuItem)
  {
    return ((ToolbarActionMenuItemImpl) aMenuItem).getBean();
  }

  /**
   * The cast to CtbBeanToolbar holds for a ToolbarImpl, whose bean field is always a
   * CtbBeanToolbar.
   */
  public static CtbBeanToolbar getToolbar(Toolbar aToolbar)
  {
    return (CtbBeanToolbar) ((ToolbarImpl) aToolbar).getBean();
  }

  public static boolean isValidForLocation(Toolbar aToolbar, ToolbarLocation aLocation)
  {
    return ((ToolbarImpl) aToolbar).isValidForLocation(aLocation);
  }

  public static ServiceKey getService(ToolbarActionButton actionButton)
  {
    // Null when the button has no action.
    return ((ToolbarActionButtonImpl) actionButton).getService();
  }

  public static ServiceKey getService(ToolbarActionMenuItem actionMenuItem)
  {
    return ((ToolbarActionMenuItemImpl) actionMenuItem).getService();
  }

  public static List<ToolbarMenuGroup> getGroups(ToolbarMenuButton menuButton)
  {
    // Each call builds new wrapper objects over the current child beans, returned in an
    // unmodifiable list; the wrappers still write through to the shared beans.
    return ((ToolbarMenuButtonImpl) menuButton).getGroups();
  }

  public static List<ToolbarMenuGroup> getGroups(ToolbarSubMenuItem subMenuItem)
  {
    return ((ToolbarSubMenuItemImpl) subMenuItem).getGroups();
  }

  public static List<ToolbarMenuItem> getMenuItems(ToolbarMenuGroup groupMenuItem)
  {
    return ((ToolbarMenuGroupImpl) groupMenuItem).getMenuItems();
  }

  public static List<ToolbarButton> getButtons(Toolbar aToolbar)
  {
    // Only action and menu buttons are returned; separators are skipped.
    return ((ToolbarImpl) aToolbar).getButtons();
  }
}

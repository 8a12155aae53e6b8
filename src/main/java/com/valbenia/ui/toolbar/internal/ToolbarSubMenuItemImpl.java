/*
 * Wraps a CtbBeanSubMenuItem bean as a ToolbarSubMenuItem whose children are menu groups. Each
 * addGroup or addServiceGroup call creates a ToolbarMenuGroupImpl that takes this submenu's name
 * as its toolbar name. The group is configured as a service group where asked, then its bean is
 * appended as a child node of the submenu bean. getGroups later re-wraps those children.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.toolbar.ToolbarMenuGroup;
import com.valbenia.ui.toolbar.ToolbarSubMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ToolbarSubMenuItemImpl extends AbstractToolbarFragment implements ToolbarSubMenuItem
{
  /**
   * Holds the wrapped bean; every change made here is written straight into it.
   */
  private final CtbBeanSubMenuItem subMenu;
  
  protected ToolbarSubMenuItemImpl(String toolbarName
                                  ,UserMessage aLabel)
  {
    subMenu = new CtbBeanSubMenuItem();
    CtbBridge.setToolbar(
        subMenu
       ,toolbarName);
    // With a null label, an empty documentation is still stored.
    LabelDescription documentation = new LabelDescription();
    if(aLabel != null)
    {
      documentation.setLocalizedDocumentationsForEBXLocales(
          aLabel
         ,null);
    }
    subMenu.setDocumentation(documentation);
  }
  
  protected ToolbarSubMenuItemImpl(CtbBeanSubMenuItem subMenuItem)
  {
    subMenu = subMenuItem;
  }
  
  @Override
  public final void setDescription(String aDescription)
  {
    setDescription(UserMessage.createInfo(aDescription));
  }
  
  @Override
  public final void setDescription(UserMessage aDescription)
  {
    // Keeps the existing label and replaces only the description, creating a documentation first
    // when the bean has none.
    LabelDescription documentation = subMenu.getDocumentation();
    if(documentation == null)
    {
      documentation = new LabelDescription();
    }
    documentation.setLocalizedDocumentationsForEBXLocales(
        documentation.getLabelAsUserMessage()
       ,aDescription);
    subMenu.setDocumentation(documentation);
  }
  
  @Override
  protected final CtbBeanAbstract getBean()
  {
    return subMenu;
  }
  
  @Override
  public final ToolbarMenuGroup addGroup()
  {
    // An unlabelled group; its bean is attached before the wrapper is returned, so later calls on
    // the wrapper edit the attached child.
    ToolbarMenuGroupImpl group = new ToolbarMenuGroupImpl(subMenu.getName());
    addGroup(group);
    return group;
  }
  
  @Override
  public final ToolbarMenuGroup addGroup(String aLabel)
  {
    return addGroup(UserMessage.createInfo(aLabel));
  }
  
  @Override
  public final ToolbarMenuGroup addGroup(UserMessage aLabel)
  {
    ToolbarMenuGroupImpl group = new ToolbarMenuGroupImpl(subMenu.getName()
                                                         ,aLabel);
    addGroup(group);
    return group;
  }
  
  private final void addGroup(ToolbarMenuGroup aGroup)
  {
    // The cast holds because every group attached here is created by this class as a
    // ToolbarMenuGroupImpl.
    subMenu.addChildNode(((ToolbarMenuGroupImpl)aGroup).getBean());
  }
  
  @Override
  public final void addServiceGroup(ServiceGroupKey aGroupKey)
  {
    // The group is configured as a service group before it is attached, and no wrapper is handed
    // back to the caller.
    ToolbarMenuGroupImpl group = new ToolbarMenuGroupImpl(subMenu.getName());
    group.setGroupKey(aGroupKey);
    addGroup(group);
  }
  
  @Override
  public final void addServiceGroup(ServiceGroupKey aGroupKey
                              ,boolean isSmartFiltering)
  {
    ToolbarMenuGroupImpl group = new ToolbarMenuGroupImpl(subMenu.getName());
    group.setGroupKey(aGroupKey
                     ,isSmartFiltering);
    addGroup(group);
  }
  
  @Override
  public final void addServiceGroup(ServiceGroupKey aGroupKey
                              ,List<ServiceKey> excludedServices
                              ,boolean isSmartFiltering)
  {
    ToolbarMenuGroupImpl group = new ToolbarMenuGroupImpl(subMenu.getName());
    group.setGroupKey(aGroupKey
                     ,excludedServices
                     ,isSmartFiltering);
    addGroup(group);
  }
  
  /**
   * Casts every child to CtbBeanMenuGroup, which holds as long as children are added only through
   * the addGroup methods here. New wrappers are built on each call, and the returned list is
   * unmodifiable.
   */
  protected final List<ToolbarMenuGroup> getGroups()
  {
    List<ToolbarMenuGroup> groups = new ArrayList<ToolbarMenuGroup>();
    Iterator<CtbBeanAbstract> iterator = subMenu.getChildItemsIterator();
    while(iterator.hasNext())
    {
      CtbBeanAbstract child = iterator.next();
      groups.add(new ToolbarMenuGroupImpl((CtbBeanMenuGroup)child));
    }
    return Collections.unmodifiableList(groups);
  }
}

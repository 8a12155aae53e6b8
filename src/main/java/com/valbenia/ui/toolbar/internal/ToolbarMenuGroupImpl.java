/*
 * Wraps a CtbBeanMenuGroup bean as a ToolbarMenuGroup, so every change made through this object
 * lands directly in the wrapped bean. Action items and submenus added here are created as new
 * beans, take the group's own name as their toolbar name, are appended as child nodes of the group
 * bean, and are returned wrapped in their own Impl classes. A group built from a toolbar name
 * starts as LOCAL type. setGroupKey switches it to SERVICE_GROUP and setMenuBuilder switches it to
 * MENU_BUILDER, so the recorded type comes from whichever of these ran last. getMenuItems reads
 * the children back in iteration order.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.toolbar.ToolbarActionMenuItem;
import com.valbenia.ui.toolbar.ToolbarMenuGroup;
import com.valbenia.ui.toolbar.ToolbarMenuItem;
import com.valbenia.ui.toolbar.ToolbarSubMenuItem;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilderKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ToolbarMenuGroupImpl extends AbstractToolbarFragment implements ToolbarMenuGroup
{
  /**
   * The single bean that all methods read and write; getBean hands it to the fragment base class
   * and to ToolbarSubMenuItemImpl, which attaches it as a child node.
   */
  private final CtbBeanMenuGroup beanMenuGroup;
  
  protected ToolbarMenuGroupImpl(String toolbarName)
  {
    this(toolbarName
        ,null);
  }
  
  protected ToolbarMenuGroupImpl(String toolbarName
                                ,UserMessage aLabel)
  {
    beanMenuGroup = new CtbBeanMenuGroup();
    CtbBridge.setToolbar(
        beanMenuGroup
       ,toolbarName);
    LabelDescription documentation = new LabelDescription();
    // With a null label, the empty LabelDescription is still stored on the bean.
    if(aLabel != null)
    {
      documentation.setLocalizedDocumentationsForEBXLocales(
          aLabel
          ,null);
    }
    beanMenuGroup.setDocumentation(documentation);
    // New groups start as LOCAL; setGroupKey or setMenuBuilder overwrite this type.
    beanMenuGroup.setType(CtbMenuGroupType.LOCAL.name());
  }
  
  /**
   * Wraps an existing bean as is, leaving its toolbar, documentation and type untouched;
   * ToolbarSubMenuItemImpl.getGroups uses it to re-wrap child beans.
   */
  protected ToolbarMenuGroupImpl(CtbBeanMenuGroup aGroup)
  {
    beanMenuGroup = aGroup;
  }
  
  @Override
  protected final CtbBeanAbstract getBean()
  {
    return beanMenuGroup;
  }
  
  @Override
  public final void setDescription(String aDescription)
  {
    setDescription(UserMessage.createInfo(aDescription));
  }
  
  @Override
  public final void setDescription(UserMessage aDescription)
  {
    // If the bean has no documentation yet, a fresh one is used and its label is read back from
    // that empty documentation.
    LabelDescription documentation = beanMenuGroup.getDocumentation();
    if(documentation == null)
    {
      documentation = new LabelDescription();
    }
    // The current label is passed back alongside the new description, so only the description
    // changes.
    documentation.setLocalizedDocumentationsForEBXLocales(
        documentation.getLabelAsUserMessage()
       ,aDescription);
    beanMenuGroup.setDocumentation(documentation);
  }
  
  public final ToolbarActionMenuItem addActionItem(ServiceKey aServiceKey)
  {
    return addActionItem(
        aServiceKey
       ,null);
  }
  
  /**
   * Binds the item to a service: the key is formatted into the service bean, so a null key fails
   * at format(). The selection spec is stored as given, which is null from the one-argument
   * overload.
   */
  public final ToolbarActionMenuItem addActionItem(ServiceKey aServiceKey
                                                  ,HesSelectionSpec aSelection)
  {
    CtbBeanActionMenuItem actionMenuItem = new CtbBeanActionMenuItem();
    CtbBeanService service = new CtbBeanService();
    service.setServiceKey(aServiceKey.format());
    service.setSelection(aSelection);
    actionMenuItem.setService(service);
    // Child beans take the group's name as their toolbar name, just as this group took its parent
    // submenu's name.
    CtbBridge.setToolbar(
        actionMenuItem
       ,beanMenuGroup.getName());
    // The bean is appended to the children before it is wrapped, so the returned wrapper and
    // getMenuItems work on the same bean.
    beanMenuGroup.addChildNode(actionMenuItem);
    return new ToolbarActionMenuItemImpl(actionMenuItem);
  }
  
  @Override
  public final ToolbarActionMenuItem addActionItem()
  {
    CtbBeanActionMenuItem actionMenuItem = new CtbBeanActionMenuItem();
    CtbBridge.setToolbar(
        actionMenuItem
       ,beanMenuGroup.getName());
    beanMenuGroup.addChildNode(actionMenuItem);
    return new ToolbarActionMenuItemImpl(actionMenuItem);
  }
  
  @Override
  public final ToolbarActionMenuItem addActionItem(String actionLabel)
  {
    return addActionItem(UserMessage.createInfo(actionLabel));
  }
  
  @Override
  public final ToolbarActionMenuItem addActionItem(UserMessage actionLabel)
  {
    // A labelled item with no service attached; the label becomes the documentation label and the
    // description is null.
    CtbBeanActionMenuItem actionMenuItem = new CtbBeanActionMenuItem();
    LabelDescription documentation = new LabelDescription();
    documentation.setLocalizedDocumentationsForEBXLocales(actionLabel, null);
    actionMenuItem.setDocumentation(documentation);
    CtbBridge.setToolbar(
        actionMenuItem
       ,beanMenuGroup.getName());
    beanMenuGroup.addChildNode(actionMenuItem);
    return new ToolbarActionMenuItemImpl(actionMenuItem);
  }
  
  protected final void setGroupKey(ServiceGroupKey aGroupKey)
  {
    setGroupKey(
        aGroupKey
       ,false);
  }
  
  protected final void setGroupKey(ServiceGroupKey aGroupKey
                                  ,boolean isSmartFiltering)
  {
    setGroupKey(
        aGroupKey
       ,null
       ,isSmartFiltering);
  }
  
  /**
   * Turns the group into a service group. The policy is SMART_FILTERING when the flag is set and
   * DEFAULT_FILTERING otherwise. A null exclusion list excludes nothing. The shorter overloads
   * pass null exclusions, and the one-argument form also turns smart filtering off.
   */
  protected final void setGroupKey(ServiceGroupKey aGroupKey
                                  ,List<ServiceKey> excludedService
                                  ,boolean isSmartFiltering)
  {
    CtbBeanServiceGroup serviceGroup = new CtbBeanServiceGroup();
    serviceGroup.setServiceGroupKey(aGroupKey.format());
    if(isSmartFiltering)
    {
      serviceGroup.setFilteringPolicy(CtbServiceGroupFilteringPolicy.SMART_FILTERING.name());
    }
    else
    {
      serviceGroup.setFilteringPolicy(CtbServiceGroupFilteringPolicy.DEFAULT_FILTERING.name());
    }
    if(excludedService != null)
    {
      for(ServiceKey serviceKey : excludedService)
      {
        serviceGroup.excludeService(serviceKey);
      }
    }
    // Only the type is switched here; a menu builder set earlier stays on the bean.
    beanMenuGroup.setServiceGroup(serviceGroup);
    beanMenuGroup.setType(CtbMenuGroupType.SERVICE_GROUP.name());
  }
  
  protected final void setMenuBuilder(CtbMenuBuilderKey aMenuBuilderKey)
  {
    setMenuBuilder(aMenuBuilderKey
                  ,false);
  }
  
  protected final void setMenuBuilder(CtbMenuBuilderKey aMenuBuilderKey
                                     ,boolean isSmartFiltering)
  {
    setMenuBuilder(aMenuBuilderKey
                  ,null
                  ,null
                  ,isSmartFiltering);
  }
  
  /**
   * Follows the same steps as setGroupKey, but for a menu builder, which can also exclude whole
   * service groups; either exclusion list may be null and is then skipped.
   */
  protected final void setMenuBuilder(CtbMenuBuilderKey aMenuBuilderKey
                                     ,List<ServiceGroupKey> excludedGroupKey
                                     ,List<ServiceKey> excludedService
                                     ,boolean isSmartFiltering)
  {
    CtbBeanMenuBuilder beanMenuBuilder = new CtbBeanMenuBuilder();
    beanMenuBuilder.setMenuBuilderKey(aMenuBuilderKey.format());
    if(isSmartFiltering)
    {
      beanMenuBuilder.setFilteringPolicy(CtbServiceGroupFilteringPolicy.SMART_FILTERING.name());
    }
    else
    {
      beanMenuBuilder.setFilteringPolicy(CtbServiceGroupFilteringPolicy.DEFAULT_FILTERING.name());
    }
    if(excludedGroupKey != null)
    {
      for(ServiceGroupKey groupKey : excludedGroupKey)
      {
        beanMenuBuilder.excludeServiceGroup(groupKey);
      }
    }
    if(excludedService != null)
    {
      for(ServiceKey serviceKey : excludedService)
      {
        beanMenuBuilder.excludeService(serviceKey);
      }
    }
    beanMenuGroup.setMenuBuilder(beanMenuBuilder);
    beanMenuGroup.setType(CtbMenuGroupType.MENU_BUILDER.name());
  }
  
  @Override
  public final ToolbarSubMenuItem addSubMenu(String aLabel)
  {
    return addSubMenu(UserMessage.createInfo(aLabel));
  }
  
  @Override
  public final ToolbarSubMenuItem addSubMenu(UserMessage aLabel)
  {
    ToolbarSubMenuItemImpl subMenu = new ToolbarSubMenuItemImpl(
        beanMenuGroup.getName()
       ,aLabel);
    addSubMenu(subMenu);
    return subMenu;
  }
  
  private final void addSubMenu(ToolbarSubMenuItem aSubMenu)
  {
    // The cast relies on the submenu being a ToolbarSubMenuItemImpl, which the public addSubMenu
    // always supplies.
    beanMenuGroup.addChildNode(((ToolbarSubMenuItemImpl)aSubMenu).getBean());
  }
  
  /**
   * Fixed type flags: a group is neither an action item nor a submenu item, only a group item.
   */
  public final boolean isActionItem()
  {
    return false;
  }
  
  public final boolean isSubMenuItem()
  {
    return false;
  }
  
  public final boolean isGroupItem()
  {
    return true;
  }
  
  /**
   * Builds new wrappers on each call, in the order the bean's children iterate. A child that is
   * neither an action item nor a submenu is left out. The list cannot be modified, but the
   * wrappers still write through to the live child beans.
   */
  protected final List<ToolbarMenuItem> getMenuItems()
  {
    List<ToolbarMenuItem> items = new ArrayList<ToolbarMenuItem>();
    Iterator<CtbBeanAbstract> iterator = beanMenuGroup.getChildItemsIterator();
    while(iterator.hasNext())
    {
      CtbBeanAbstract child = iterator.next();
      if(child.isActionMenuItem())
      {
        items.add(new ToolbarActionMenuItemImpl((CtbBeanActionMenuItem)child));
      }
      if(child.isSubMenuItem())
      {
        items.add(new ToolbarSubMenuItemImpl((CtbBeanSubMenuItem)child));
      }
    }
    return Collections.unmodifiableList(items);
  }
  
  /**
   * Reads the menu builder straight from the wrapped bean, where setMenuBuilder stores it.
   */
  public final CtbBeanMenuBuilder getMenuBuilder()
  {
    return beanMenuGroup.getMenuBuilder();
  }
}

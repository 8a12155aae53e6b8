/*
 * Adapts the public ToolbarMenuButton API onto a CtbBeanMenuButton bean: a toolbar button that
 * opens a menu made of groups. Documentation and display settings work as on action buttons.
 * Groups are ToolbarMenuGroupImpl wrappers whose beans become children of the menu bean in call
 * order. Plain and labeled groups are returned for the caller to fill, while service groups are
 * configured from a ServiceGroupKey, with optional excluded services and a smart-filtering flag,
 * and are not returned. getGroups reads the children back as new group wrappers.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecBridge;
import com.valbenia.ui.toolbar.ToolbarMenuButton;
import com.valbenia.ui.toolbar.ToolbarMenuGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("deprecation")
public final class ToolbarMenuButtonImpl extends AbstractToolbarFragment implements ToolbarMenuButton
{
  private final CtbBeanMenuButton menu;

  protected ToolbarMenuButtonImpl(String toolbarName)
  {
    // With no label, no documentation is set; setDescription creates it later if needed.
    this(toolbarName, null);
  }

  protected ToolbarMenuButtonImpl(String toolbarName, UserMessage aLabel)
  {
    menu = new CtbBeanMenuButton();
    CtbBridge.setToolbar(menu, toolbarName);

    if(aLabel != null)
      this.setDocumentation(aLabel, null);

    CtbBeanButtonDisplay display = new CtbBeanButtonDisplay();
    // The default display is text only with no icon, the same as a new action button.
    display.setLayout(UIButtonSpecBridge.format(UIButtonLayout.TEXT_ONLY));
    display.setIcon(null);
    menu.setDisplay(display);
  }

  protected ToolbarMenuButtonImpl(CtbBeanMenuButton menu)
  {
    // Wraps an existing bean unchanged; ToolbarImpl.getButtons uses this constructor when it reads
    // buttons back.
    this.menu = menu;
  }

  @Override
  protected final CtbBeanMenuButton getBean()
  {
    return menu;
  }

  public final void setDocumentation(UserMessage aLabel, UserMessage aDescription)
  {
    // Replaces the whole documentation, so any earlier description is dropped unless it is passed
    // again.
    LabelDescription documentation = new LabelDescription();
    documentation.setLocalizedDocumentationsForEBXLocales(aLabel, aDescription);
    menu.setDocumentation(documentation);
  }

  @Override
  public final void setIcon(String iconReference)
  {
    // A null or empty reference clears the icon; any other value becomes a CSS-type icon
    // reference.
    if(StringUtils.isEmpty(iconReference))
    {
      menu.getDisplay().setIcon(null);
    }
    else
    {
      CtbBeanToolbarItemButtonIcon icon = new CtbBeanToolbarItemButtonIcon();
      icon.setReference(iconReference);
      icon.setType("css");
      menu.getDisplay().setIcon(icon);
    }
  }

  @Override
  public final void setRelief(UIButtonRelief aRelief)
  {
    // Not supported
  }

  @Override
  public final void setLayout(UIButtonLayout aLayout)
  {
    menu.getDisplay().setLayout(UIButtonSpecBridge.format(aLayout));
  }

  @Override
  public final void setHighlighted(boolean isHighlighted)
  {
    menu.getDisplay().setHighlightedButton(isHighlighted);
  }

  @Override
  public final ToolbarMenuGroup addGroup()
  {
    // The new group is given the menu bean's name and attached before it is returned, so anything
    // the caller adds to it lands in this menu.
    ToolbarMenuGroupImpl group = new ToolbarMenuGroupImpl(menu.getName());
    this.addGroup(group);
    return group;
  }

  @Override
  public final ToolbarMenuGroup addGroup(String aLabel)
  {
    return this.addGroup(UserMessage.createInfo(aLabel));
  }

  @Override
  public final ToolbarMenuGroup addGroup(UserMessage aLabel)
  {
    // Passing a ToolbarMenuGroupImpl selects the private addGroup(ToolbarMenuGroup) overload, not
    // the String or UserMessage overloads.
    ToolbarMenuGroupImpl group = new ToolbarMenuGroupImpl(menu.getName(), aLabel);
    this.addGroup(group);
    return group;
  }

  private void addGroup(ToolbarMenuGroup aGroup)
  {
    // The cast holds because every group added here is created in this class as a
    // ToolbarMenuGroupImpl.
    menu.addChildNode(((ToolbarMenuGroupImpl) aGroup).getBean());
  }

  @Override
  public final void addServiceGroup(ServiceGroupKey aGroupKey)
  {
    // The service group is attached but not returned, so it can only be reached later through
    // getGroups.
    ToolbarMenuGroupImpl group = new ToolbarMenuGroupImpl(menu.getName());
    group.setGroupKey(aGroupKey);
    this.addGroup(group);
  }

  @Override
  public final void addServiceGroup(ServiceGroupKey aGroupKey, boolean isSmartFiltering)
  {
    ToolbarMenuGroupImpl group = new ToolbarMenuGroupImpl(menu.getName());
    group.setGroupKey(aGroupKey, isSmartFiltering);
    this.addGroup(group);
  }

  @Override
  public final void addServiceGroup(ServiceGroupKey aGroupKey, List<ServiceKey> excludedServices,
    boolean isSmartFiltering)
  {
    ToolbarMenuGroupImpl group = new ToolbarMenuGroupImpl(menu.getName());
    group.setGroupKey(aGroupKey, excludedServices, isSmartFiltering);
    this.addGroup(group);
  }

  protected final List<ToolbarMenuGroup> getGroups()
  {
    List<ToolbarMenuGroup> groups = new ArrayList<>();

    // Every child is cast to CtbBeanMenuGroup, which holds for the beans added through addGroup; a
    // child of any other bean type would throw ClassCastException.
    final Iterator<CtbBeanAbstract> iterator = this.menu.getChildItemsIterator();
    while(iterator.hasNext())
    {
      CtbBeanAbstract bean = iterator.next();
      groups.add(new ToolbarMenuGroupImpl((CtbBeanMenuGroup) bean));
    }

    // The caller cannot change the list, but each wrapper still writes to the shared group bean.
    return Collections.unmodifiableList(groups);
  }

  @Override
  public final void setIcon(UIButtonIcon buttonIcon)
  {
    // Maps the predefined icon to its CSS class and reuses the string setter, so a null or empty
    // class clears the icon.
    this.setIcon(UIButtonSpecBridge.getCssClass(buttonIcon));
  }

  @Override
  public final void setDescription(String aDescription)
  {
    setDescription(UserMessage.createInfo(aDescription));
  }

  @Override
  public final void setDescription(UserMessage aDescription)
  {
    // Keeps the current label and replaces only the description, creating a documentation object
    // first when the bean has none.
    LabelDescription documentation = menu.getDocumentation();
    if(documentation == null)
      documentation = new LabelDescription();

    documentation.setLocalizedDocumentationsForEBXLocales(
      documentation.getLabelAsUserMessage(),
      aDescription);

    menu.setDocumentation(documentation);
  }
}

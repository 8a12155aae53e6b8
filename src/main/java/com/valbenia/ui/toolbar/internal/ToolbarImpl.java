/*
 * Builds a toolbar as a tree of beans. The root CtbBeanToolbar stores the toolbar's name and the
 * names of its allowed locations. addActionButton and addMenuButton create wrappers whose beans
 * are appended as child nodes in call order, and addSeparator appends a bare separator bean. The
 * returned wrapper stays linked to its child bean, so configuring it after adding still changes
 * the toolbar. getButtons walks the children and wraps them again.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.toolbar.Toolbar;
import com.valbenia.ui.toolbar.ToolbarButton;
import com.valbenia.ui.toolbar.ToolbarLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@EBXInternalAPI
public final class ToolbarImpl extends AbstractToolbarFragment implements Toolbar
{
  private final CtbBeanToolbar toolbar;

  public ToolbarImpl(String aToolbarName, ToolbarLocation... toolbarLocations)
  {
    this.toolbar = new CtbBeanToolbar();

    // Locations are stored as enum names, so isValidForLocation compares by name; calling with no
    // locations stores an empty list.
    List<String> locations = new ArrayList<>();
    for(int i=0; i<toolbarLocations.length; i++)
      locations.add(toolbarLocations[i].name());
    this.toolbar.setLocation(locations);
    this.toolbar.setName(aToolbarName);
  }

  public ToolbarImpl(CtbBeanToolbar aToolbar)
  {
    this.toolbar = aToolbar;
  }

  @Override
  public final ToolbarActionButtonImpl addActionButton(String aLabel)
  {
    return this.addActionButton(UserMessage.createInfo(aLabel));
  }

  @Override
  public final ToolbarActionButtonImpl addActionButton(UserMessage aLabel)
  {
    // The child receives the toolbar's name, not a reference to the toolbar bean.
    ToolbarActionButtonImpl button = new ToolbarActionButtonImpl(toolbar.getName(), aLabel);
    this.addButton(button);
    return button;
  }

  @Override
  public final ToolbarMenuButtonImpl addMenuButton(String aLabel)
  {
    return this.addMenuButton(UserMessage.createInfo(aLabel));
  }

  @Override
  public final ToolbarMenuButtonImpl addMenuButton(UserMessage aLabel)
  {
    ToolbarMenuButtonImpl button = new ToolbarMenuButtonImpl(toolbar.getName(), aLabel);
    this.addButton(button);
    return button;
  }

  private void addButton(ToolbarButton aButton)
  {
    // The cast holds for the button types created in this class, which all extend
    // AbstractToolbarFragment.
    toolbar.addChildNode(((AbstractToolbarFragment) aButton).getBean());
  }

  @Override
  public final void addSeparator()
  {
    CtbBeanSeparator separator = new CtbBeanSeparator();
    toolbar.addChildNode(separator);
  }

  @Override
  protected final CtbBeanAbstract getBean()
  {
    return toolbar;
  }

  protected final boolean isValidForLocation(ToolbarLocation aLocation)
  {
    // For example, a toolbar built with two locations returns true for either of them and false
    // for any other location.
    return toolbar.getLocation().contains(aLocation.name());
  }

  protected final List<ToolbarButton> getButtons()
  {
    List<ToolbarButton> groups = new ArrayList<>();

    // Separators and any other child kinds are skipped, so the list can be shorter than the child
    // list; each call creates new wrappers over the same beans.
    this.getBean().getChildItemsIterator().forEachRemaining(bean ->
    {
      if(bean.isActionButton())
        groups.add(new ToolbarActionButtonImpl((CtbBeanActionButton) bean));
      else if(bean.isMenuButton())
        groups.add(new ToolbarMenuButtonImpl((CtbBeanMenuButton) bean));

    });

    return Collections.unmodifiableList(groups);
  }
}

/*
 * A sub-menu item node in the custom toolbar tree, whose children are menu groups. It has no node
 * properties of its own to set up, reports its node type and item-type label, and is stored under
 * the sub-menu-item path of the toolbar node. isEmpty asks each child group whether it is empty,
 * and getCopy rebuilds the node together with deep copies of all its children.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.schema.Path;

import java.util.Iterator;

/**
 * Custom toolbar bean to describe a Sub Menu Item.
 *
 */
@EBXReflection
public final class CtbBeanSubMenuItem extends CtbBeanAbstract
{
  // No property to setup
  @Override
  protected void setupNodeProperties(SchemaCompiler aCompiler) {}

  @Override
  public boolean isSubMenuItem()
  {
    return true;
  }

  @Override
  public Path getPathInAdaptation()
  {
    return MetaModel_All._Root_ToolbarNode._SubMenuItem;
  }

  @Override
  public UserMessage getItemTypeLabel()
  {
    return UserToolbarMessages.get_Toolbar_Node_ItemType_SubMenuItem();
  }

  @Override
  public CtbNodeType getNodeType()
  {
    return CtbNodeType.SUB_MENU_ITEM;
  }

  /**
   * The sub-menu item is empty when no child group has content, so it returns true when there are
   * no children at all. Every child must be a CtbBeanMenuGroup, or the cast throws
   * ClassCastException. The loop stops at the first non-empty group.
   */
  public final boolean isEmpty()
  {
    Iterator<CtbBeanAbstract> childItemsIterator = this.getChildItemsIterator();

    while (childItemsIterator.hasNext())
    {
      CtbBeanMenuGroup child = (CtbBeanMenuGroup) childItemsIterator.next();

      if (!child.isEmpty())
      {
        return false;
      }
    }

    return true;
  }

  @Override
  public CtbBeanAbstract getCopy()
  {
    CtbBeanSubMenuItem newSubMenuItem = new CtbBeanSubMenuItem();
    newSubMenuItem.setDocumentation(this.getDocumentation());
    newSubMenuItem.setName(this.getName());
    // Each child is copied through its own getCopy before it is attached, so the copy gets its own
    // subtree. Documentation and name are passed on as the same references.
    Iterator<CtbBeanAbstract> iterator = this.getChildItemsIterator();
    while (iterator.hasNext())
    {
      CtbBeanAbstract child = iterator.next();
      newSubMenuItem.addChildNode(child.getCopy());
    }
    return newSubMenuItem;
  }
}

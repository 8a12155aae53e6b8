/*
 * Derives a node's type flag from which sub-structure of the node is present, testing them in a
 * fixed order. It returns the flag of the first match, or null if none is set. For example, a node
 * holding both an action button and a toolbar yields ACTION_BUTTON.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * Value function computing the {@link CtbNodeType} flag of a node
 * 
 */
public final class CtbNodeTypeFunction implements ValueFunction {

  /**
   * Nothing to prepare, because the value depends only on the record passed to getValue.
   */
  @Override
  public void setup(ValueFunctionContext aContext) {
  }

  @Override
  public Object getValue(Adaptation aDataSetOrRecord) {
    // the function works for both DATASET and RECORD
    CtbAdapterNode node = new CtbAdapterNode(aDataSetOrRecord);
    if (node.getActionButton() != null) {
      return CtbNodeType.ACTION_BUTTON.getFlag();
    }

    if (node.getActionMenuItem() != null) {
      return CtbNodeType.ACTION_MENU_ITEM.getFlag();
    }

    if (node.getMenuButton() != null) {
      return CtbNodeType.MENU_BUTTON.getFlag();
    }

    if (node.getMenuGroup() != null) {
      return CtbNodeType.GROUP_MENU_ITEM.getFlag();
    }

    if (node.getSeparator() != null) {
      return CtbNodeType.SEPARATOR.getFlag();
    }

    if (node.getSubMenuItem() != null) {
      return CtbNodeType.SUB_MENU_ITEM.getFlag();
    }

    if (node.getToolbar() != null) {
      return CtbNodeType.TOOLBAR.getFlag();
    }
    // A node with none of the sub-structures has no type.
    return null;
  }

}

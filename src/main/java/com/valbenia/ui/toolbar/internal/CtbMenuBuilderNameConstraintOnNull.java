/*
 * Decides whether a toolbar node's property is mandatory by reading the node's menu group and
 * parsing its stored type string through CtbMenuGroupType.parse. The property is required only
 * when the type is MENU_BUILDER.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

/**
 * Makes the property mandatory for menu groups of type {@link CtbMenuGroupType#MENU_BUILDER}
 * 
 */
@EBXReflection
public final class CtbMenuBuilderNameConstraintOnNull<T> extends CtbMandatoryPropertyConstraintOnNull<T> {

  public CtbMenuBuilderNameConstraintOnNull() {
  }

  @Override
  public boolean isMandatory(CtbAdapterNode aNode, Path aPropertyPath) {
    // A missing node, a node without a menu group, or an empty or unrecognised type string each
    // yield false, so the property stays optional instead of failing.
    if (aNode == null) {
      return false;
    }
    CtbBeanMenuGroup menuGroup = aNode.getMenuGroup();
    if (menuGroup == null) {
      return false;
    }
    String menuGroupType = menuGroup.getType();
    CtbMenuGroupType type = CtbMenuGroupType.parse(menuGroupType);
    if (type == null) {
      return false;
    }
    return type.isMenuBuilder();
  }

}

/*
 * Makes the toolbar name property mandatory only on nodes whose type is a toolbar; for every other
 * node type it is optional.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

@EBXReflection
public final class CtbToolbarNameConstraintOnNull<T> extends CtbMandatoryPropertyConstraintOnNull<T>
{
  @Override
  public boolean isMandatory(CtbAdapterNode aNode, Path aPropertyPath)
  {
    final CtbNodeType nodeType = aNode.getNodeType();
    return nodeType.isToolbar();
  }
}

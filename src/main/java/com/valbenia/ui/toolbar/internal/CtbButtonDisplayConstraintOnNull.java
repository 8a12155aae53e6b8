package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;

/**
 * A constraint on null making the display properties mandatory for Action Buttons and Menu
 * Buttons.
 *
 */
@EBXReflection
public final class CtbButtonDisplayConstraintOnNull<T> extends CtbMandatoryPropertyConstraintOnNull<T>
{
  /**
   * Only properties under the display group of an action button or a menu button are mandatory.
   * Every other node type and property is optional.
   */
  @Override
  public boolean isMandatory(CtbAdapterNode aNode, Path aPropertyPath)
  {
    CtbNodeType nodeType = aNode.getNodeType();
    if (nodeType.isAction_Button())
    {
      return aPropertyPath.startsWith(MetaModel_All._Root_ToolbarNode._ActionButton_Display);
    }
    if (nodeType.isMenu_Button())
    {
      return aPropertyPath.startsWith(MetaModel_All._Root_ToolbarNode._MenuButton_Display);
    }
    // Otherwise not mandatory
    return false;
  }
}

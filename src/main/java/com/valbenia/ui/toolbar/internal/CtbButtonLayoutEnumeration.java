/*
 * The allowed button layout values, stored as strings, together with their localized display
 * labels. getValues finds the parent node of the current record through its stored primary key and
 * offers icon-only to every button. The text layouts are offered only when the parent is not in a
 * toolbar for tiles. checkOccurrence and displayOccurrence both parse the string with
 * UIButtonSpecBridge. An unparseable value causes an exception in checkOccurrence and an "unknown"
 * label in displayOccurrence. Setup and user documentation do nothing.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.PrimaryKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpecBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * An enumeration of String values for the button layouts.
 */
@EBXReflection
public final class CtbButtonLayoutEnumeration implements ConstraintEnumeration<String>
{
  /**
   * The path goes up three levels from the validated value and then reads the node's parent field,
   * which holds the parent's primary key as a string.
   */
  private static final Path PARENT_PATH = Path.PARENT.add(Path.PARENT.add(Path.PARENT.add(MetaModel_All._Root_ToolbarNode._Parent)));

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // Only parseability is checked here. Whether the layout is allowed for a tile toolbar is not
    // enforced in this method.
    UIButtonLayout uiButtonLayout = UIButtonSpecBridge.parseUIButtonLayout(aValue);
    if (uiButtonLayout == null)
    {
      // Not supposed to happen
      throw new InvalidSchemaException(UserToolbarMessages.get_Toolbar_ButtonLayout_Unkwnon(aValue));
    }
  }
  @Override
  public void setup(ConstraintContext aContext)
  {
    // Nothing to set up
  }
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    // Nothing to document
    return null;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    // parent ends up null when the parent field is null or when no record in the same table
    // matches that key. In both cases the Optional chain yields null instead of throwing.
    String parentPk = (String) aContext.getValue(PARENT_PATH);
    CtbAdapterNode parent = Optional.ofNullable(parentPk)
        .map(pk -> aContext.getAdaptationTable().lookupAdaptationByPrimaryKey(PrimaryKey.parseString(pk)))
        .map(CtbAdapterNode::new)
        .orElse(null);
    // The order is fixed: icon-only always comes first, then text with icon on the left, text with
    // icon on the right, and text only. A tile toolbar gets the single-entry list [icon-only], and
    // any other parent gets all four.
    List<String> layouts = new ArrayList<>();
    // add icon only
    layouts.add(UIButtonSpecBridge.format(UIButtonLayout.ICON_ONLY));

    // all other layouts are not allowed in toolbars for tiles
    if (!CtbAdapterNode.isInToolbarForTile(parent))
    {
      // Add layout with text and icon on left
      layouts.add(UIButtonSpecBridge.format(UIButtonLayout.TEXT_AND_ICON_LEFT));
      // Add layout with text and icon on right
      layouts.add(UIButtonSpecBridge.format(UIButtonLayout.TEXT_AND_ICON_RIGHT));
      // Add layout text only
      layouts.add(UIButtonSpecBridge.format(UIButtonLayout.TEXT_ONLY));
    }
    return layouts;
  }
  /**
   * Each parsed layout maps to its own localized message. An unparseable value, or a layout not
   * listed here, gets the "unknown layout" message with the raw value.
   */
  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    UIButtonLayout uiButtonLayout = UIButtonSpecBridge.parseUIButtonLayout(aValue);
    if (uiButtonLayout == null)
    {
      return UserToolbarMessages.get_Toolbar_ButtonLayout_Unkwnon(aValue).formatMessage(aLocale);
    }
    if (UIButtonLayout.ICON_ONLY.equals(uiButtonLayout))
    {
      return UserToolbarMessages.get_Toolbar_ButtonLayout_IconOnly().formatMessage(aLocale);
    }
    if (UIButtonLayout.TEXT_AND_ICON_LEFT.equals(uiButtonLayout))
    {
      return UserToolbarMessages.get_Toolbar_ButtonLayout_TextAndIconOnLeft().formatMessage(aLocale);
    }
    if (UIButtonLayout.TEXT_AND_ICON_RIGHT.equals(uiButtonLayout))
    {
      return UserToolbarMessages.get_Toolbar_ButtonLayout_TextAndIconOnRight().formatMessage(aLocale);
    }
    if (UIButtonLayout.TEXT_ONLY.equals(uiButtonLayout))
    {
      return UserToolbarMessages.get_Toolbar_ButtonLayout_TextOnly().formatMessage(aLocale);
    }
    // Not supposed to happen
    return UserToolbarMessages.get_Toolbar_ButtonLayout_Unkwnon(aValue).formatMessage(aLocale);
  }
}

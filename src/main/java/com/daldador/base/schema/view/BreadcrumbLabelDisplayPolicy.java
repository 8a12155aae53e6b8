/*
 * A fixed set of three breadcrumb label display policies, each pairing the flag string used in the
 * schema with a user message for tables and one for relationships. parseString maps a schema value
 * to one of the constants, and the is-methods test identity against them. Because the constructor
 * is private, these constants are the only instances.
 */
package com.daldador.base.schema.view;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.xsdSchema.MetaModelMessages;

@EBXReflection
public final class BreadcrumbLabelDisplayPolicy
{
  /**
   * The "inherit" flag, which BreadcrumbProperties.setup rejects on table nodes.
   */
  public static final BreadcrumbLabelDisplayPolicy INHERIT = new BreadcrumbLabelDisplayPolicy("inherit",
  MetaModelMessages.get_SimpleType_BreadcrumbLabel_Inherited_Table(),
  MetaModelMessages.get_SimpleType_BreadcrumbLabel_Inherited_Relation());


  public static final BreadcrumbLabelDisplayPolicy VISIBLE = new BreadcrumbLabelDisplayPolicy("true",
  MetaModelMessages.get_SimpleType_BreadcrumbLabel_Visible_Table(),
  MetaModelMessages.get_SimpleType_BreadcrumbLabel_Visible_Relation());


  public static final BreadcrumbLabelDisplayPolicy HIDDEN = new BreadcrumbLabelDisplayPolicy("false",
  MetaModelMessages.get_SimpleType_BreadcrumbLabel_Hidden_Table(),
  MetaModelMessages.get_SimpleType_BreadcrumbLabel_Hidden_Relation());


  private final String flagString;

  private final UserMessage tableLabel;

  private final UserMessage relationshipLabel;


  private BreadcrumbLabelDisplayPolicy(String aFlagString, UserMessage tableLabel, UserMessage relationLabel)
  {
    this.flagString = aFlagString;
    this.tableLabel = tableLabel;
    this.relationshipLabel = relationLabel;
  }

  public final String getFlagString()
  {
    return this.flagString;
  }

  /**
   * Trims the value and compares it with each flag, ignoring case; for example " TRUE " returns
   * VISIBLE. An empty value or any other text throws IllegalArgumentException.
   */
  public static BreadcrumbLabelDisplayPolicy parseString(String aFlag)
  {
    if (StringUtils.isEmpty(aFlag))
    {
      throw new IllegalArgumentException("BreadcrumbLabelDisplay value must be specified.");
    }

    String display = aFlag.trim();

    if (VISIBLE.flagString.equalsIgnoreCase(display))
      return VISIBLE;
    if (HIDDEN.flagString.equalsIgnoreCase(display)) {
      return HIDDEN;
    }
    if (INHERIT.flagString.equalsIgnoreCase(display)) {
      return INHERIT;
    }
    throw new IllegalArgumentException("Unknown BreadcrumbLabelDisplay value: " + display);
  }

  public final UserMessage getLabelForTable()
  {
    return this.tableLabel;
  }

  public final UserMessage getLabelForRelationship()
  {
    return this.relationshipLabel;
  }

  public boolean isInherit()
  {
    // Identity comparison is enough because no instance other than the three constants can be
    // created.
    return (this == INHERIT);
  }

  public boolean isVisible()
  {
    return (this == VISIBLE);
  }

  public boolean isHidden()
  {
    return (this == HIDDEN);
  }
}

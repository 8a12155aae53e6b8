package com.valbenia.ui;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * The icon for a label, related to its schema node.
 */
@EBXPublicAPI
public final class UIFormRowIcon
{
  private final String cssClass;

  /**
   * Icon for an attribute node.
   */
  public static final UIFormRowIcon ATTRIBUTE = new UIFormRowIcon("ebx_attribute");

  /**
   * Icon for a primary key node.
   */
  public static final UIFormRowIcon PRIMARY_KEY = new UIFormRowIcon("ebx_primary_key");

  /**
   * Icon for a foreign key node.
   */
  public static final UIFormRowIcon FOREIGN_KEY = new UIFormRowIcon("ebx_foreign_key");

  /**
   * Icon for a node that is both a primary key and a foreign key.
   */
  public static final UIFormRowIcon PRIMARY_FOREIGN_KEY = new UIFormRowIcon("ebx_primary_foreign_key");

  /**
   * Icon for a group node.
   */
  public static final UIFormRowIcon GROUP = new UIFormRowIcon("ebx_Group");

  /**
   * Blank icon, used for table nodes.
   */
  public static final UIFormRowIcon BLANK = new UIFormRowIcon("");

  /**
   * Returns the most relevant icon for the given node.
   *
   * @param aNode the node to get the icon for.
   * @return the icon for the given node.
   */
  public static UIFormRowIcon getIconForNode(SchemaNode aNode)
  {
    // Assumes every SchemaNode passed in is a TNode.
    final TNode node=(TNode)aNode;
    if (node.getType().isSimpleType())
    {
      if (node.isTableOccurrenceNode())
      {
        // Only simple-type fields inside a table occurrence get key icons. The combined case is
        // checked first so that neither single key icon wins. Simple-type nodes outside a record
        // get ATTRIBUTE.
        final boolean isPK = node.isPrimaryKey();
        final boolean isFK = node.hasEnumerationTableRef();
        if (isPK && isFK)
        {
          return PRIMARY_FOREIGN_KEY;
        }
        else
        {
          if (isPK)
          {
            return PRIMARY_KEY;
          }
          if (isFK)
          {
            return FOREIGN_KEY;
          }
          return ATTRIBUTE;
        }
      }
      return ATTRIBUTE;
    }
    if (node.getType().isComplexType())
    {
      // Table nodes get BLANK. Every other complex node, and any node of neither type, falls
      // through to GROUP.
      if (node.isTableNode())
      {
        return BLANK;
      }
      if (node.isTableOccurrenceNode())
      {
        return GROUP;
      }
    }
    // any other node is displayed as a group
    return GROUP;
  }

  /**
   * The constructor is private, so the six constants are the only instances and can be compared by
   * identity.
   */
  private UIFormRowIcon(String cssClass)
  {
    this.cssClass = cssClass;
  }

  /**
   * @return the CSS class.
   */
  protected String getCSSClass()
  {
    return cssClass;
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendBasic(this.cssClass).finish();
  }

}

package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;

/**
 * The different modes to compute the association.
 */
@EBXInternalAPI
public final class AssociationMode 
{
  /** The token for the by foreign key mode. */
  public static final String TOKEN_TABLEREF_INVERSE = "tableRefInverse";

  /** The token for the by link table mode. */
  public static final String TOKEN_LINK_TABLE = "linkTable";

  /** The token for the by XPath mode. */
  public static final String TOKEN_XPATH = "xpathLink";
  
  private final String name;
  private final UserMessage label;

  /**
   * These three constants are the only instances, since the constructor is private. This is why
   * the is...() methods can compare by identity.
   */
  private static final AssociationMode TABLEREF_INVERSE =
    new AssociationMode(
      TOKEN_TABLEREF_INVERSE,
      UserMessages.get_OsdAssociation_ByForeignKey_Label());
  private static final AssociationMode LINK_TABLE =
    new AssociationMode(
      TOKEN_LINK_TABLE,
      UserMessages.get_OsdAssociation_ByLinkTable_Label());
  private static final AssociationMode XPATH = 
    new AssociationMode(
      TOKEN_XPATH,
      UserMessages.get_OsdAssociation_ByXPath_Label());

  private AssociationMode(String aName, UserMessage aLabel)
  {
    this.name = aName;
    this.label = aLabel;
  }
  
  /**
   * Parses a string corresponding to the value of the <i>mode</i> attribute of osd:association.
   * 
   * @param aValue
   *          a value of the <i>mode</i> attribute of osd:association.
   * 
   * @return Return the specified association mode.
   */
  public static AssociationMode parse(String aValue)
  {
    // The tableRefInverse token is matched case-sensitively, while the other two ignore case.
    // "LINKTABLE" parses, but "TableRefInverse" does not.
    if (TABLEREF_INVERSE.getName().equals(aValue))
    {
      return TABLEREF_INVERSE;
    }
    else if (LINK_TABLE.getName().equalsIgnoreCase(aValue))
    {
      return LINK_TABLE;
    }
    else if (XPATH.getName().equalsIgnoreCase(aValue))
    {
      return XPATH;
    }
    else
    {
      // A null value also ends here, since neither equals nor equalsIgnoreCase matches null.
      throw new IllegalArgumentException(
        "Unknown osd:association mode value ["
          + aValue
          + "].");
    }
  }
  
  /**
   * Return the by foreign key mode.
   * 
   * @return The by foreign key mode.
   */
  public static AssociationMode getTableRefInverse()
  {
    return TABLEREF_INVERSE;
  }

  /** 
   * Return the by link table mode.
   * 
   * @return The by link table mode.
   */
  public static AssociationMode getLinkTable()
  {
    return LINK_TABLE;
  }

  /**
   * Return the by XPath mode.
   * 
   * @return The by XPath mode.
   */
  public static AssociationMode getXPath()
  {
    return XPATH;
  }
  
  /**
   * Indicate if this mode is the by foreign key mode.
   * 
   * @return <i>true</i> if this mode is the by foreign key mode, <i>false</i> else.
   */
  public boolean isTableRefInverse()
  {
    // Identity comparison is valid because parse and the getters only ever return the shared
    // constants.
    return this == TABLEREF_INVERSE;
  }
  
  /**
   * Indicate if this mode is the by link table mode.
   * 
   * @return <i>true</i> if this mode is the by link table mode, <i>false</i> else.
   */
  public boolean isLinkTable()
  {
    return this == LINK_TABLE;
  }

  /**
   * Indicate if this mode is the by XPath mode.
   * 
   * @return <i>true</i> if this mode is the by XPath mode, <i>false</i> else.
   */
  public boolean isXPath()
  {
    return this == XPATH;
  }
  
  /**
   * Returns the token of this mode.
   */
  public String getName()
  {
    return this.name;
  }
  
  public UserMessage getLabel()
  {
    return this.label;
  }

  @Override
  public String toString()
  {
    // Only the token is shown, for example AssociationMode[linkTable].
    return new OToString(this).appendBasic(getName()).finish();
  }
  
}

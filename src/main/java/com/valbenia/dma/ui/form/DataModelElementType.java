package com.valbenia.dma.ui.form;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;

/**
 * The different categories of node element available when displaying the data model element.
 */
@EBXInternalAPI
public enum DataModelElementType
{
  /**
   * These flags are the exact strings accepted by parse and returned by getFlag.
   */
  FIELD("Field"),
  GROUP("Group"),
  TABLE("Table"),
  ASSOCIATION("Association");

  private final String flag;

  private DataModelElementType(final String aFlag)
  {
    flag = aFlag;
  }

  /**
   * Returns <code>true</code> if and only if the current type is equals to FIELD.
   *
   * @return <code>true</code> if and only if the current type is equals to {@link #FIELD}.
   */
  public final boolean isField()
  {
    return this == FIELD;
  }

  /**
   * Returns <code>true</code> if and only if the current type is equals to GROUP.
   *
   * @return <code>true</code> if and only if the current type is equals to {@link #GROUP}.
   */
  public final boolean isGroup()
  {
    return this == GROUP;
  }

  /**
   * Returns <code>true</code> if and only if the current type is equals to TABLE.
   *
   * @return <code>true</code> if and only if the current type is equals to {@link #TABLE}.
   */
  public final boolean isTable()
  {
    return this == TABLE;
  }

  /**
   * Returns <code>true</code> if and only if the current type is equals to ASSOCIATION.
   *
   * @return <code>true</code> if and only if the current type is equals to {@link #ASSOCIATION}.
   */
  public final boolean isAssociation()
  {
    return this == ASSOCIATION;
  }

  /**
   * Parse an entity type from a {@link String}.
   * 
   * @param aValue
   *          the value of the unique id to parse as an entity type.
   * @return the resulting parsed type.
   * @throws IllegalArgumentException
   *           if the given <code>value</code> is <code>null</code> or empty or if it does not
   *           represent a valid {@link DataModelElementType}.
   */
  public static final DataModelElementType parse(final String aValue)
  {
    // Null and empty input are rejected first, so the flag comparisons below never see them.
    if (StringUtils.isEmpty(aValue))
    {
      throw new IllegalArgumentException("A value must be specified.");
    }
    else if (FIELD.flag.equals(aValue))
    {
      return FIELD;
    }
    else if (GROUP.flag.equals(aValue))
    {
      return GROUP;
    }
    else if (TABLE.flag.equals(aValue))
    {
      return TABLE;
    }
    else if (ASSOCIATION.flag.equals(aValue))
    {
      return ASSOCIATION;
    }
    // Any text that matches no flag ends up here.
    throw new IllegalArgumentException("Unsupported value [" + aValue + "]");
  }

  /**
   * Returns the flag associated to this element type.
   * 
   * @return the flag associated to this element type.
   */
  public final String getFlag()
  {
    return flag;
  }

}

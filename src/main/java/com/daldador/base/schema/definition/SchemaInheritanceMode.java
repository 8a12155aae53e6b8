/*
 * A two-valued type, NONE and ALL, where each value has a one-character flag used for parsing and
 * a lowercase label. parseFlag and parseString return the shared instances, so the identity checks
 * in isNone and isAll also hold for parsed values.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;

/**
 * Define if the tree of children datasets will inherit of some properties of their parent datasets.
 */
@EBXInternalAPI
public final class SchemaInheritanceMode
{
  private final String flagString;
  private final String label;
  
  private static final char NONE_FLAG = 'N';
  private static final char ALL_FLAG = 'A';
  
  /**
   * Children datasets do not inherits of any features of their parent datasets. 
   */
  public static final SchemaInheritanceMode NONE = new SchemaInheritanceMode(NONE_FLAG, "none");
  /**
   * Children datasets will inherit of some features of their parent datasets.
   */
  public static final SchemaInheritanceMode ALL = new SchemaInheritanceMode(ALL_FLAG, "all");
  
  private SchemaInheritanceMode(char aFlag, String aLabel)
  {
    this.flagString = String.valueOf(aFlag);
    this.label = aLabel;
  }
  
  public String getLabel() { return label; }
   
  public String toParsableString() { return flagString; }
  
  /**
   * Only an uppercase "A" or "N" is accepted; an empty string or one longer than one character is
   * rejected before the switch.
   */
  protected static SchemaInheritanceMode parseFlag(String aFlag) throws IllegalArgumentException
  {
    if (aFlag.length() != 1) throw new IllegalArgumentException("Invalid inheritance mode flag ["+aFlag+"]: it should be one character length.");
    switch (aFlag.charAt(0))
    {
    case ALL_FLAG: return ALL;
    case NONE_FLAG: return NONE;
    default: throw new IllegalArgumentException("Unknown flag: "+aFlag);  
    }
  }
  
  /**
   * Only the first character counts and it is upper-cased, so "all", "Always" and "a" all give
   * ALL; an empty value throws from substring.
   */
  protected static SchemaInheritanceMode parseString(String value)
  {
    return parseFlag(value.substring(0, 1).toUpperCase());
  }
  
  /**
   * Stricter than parseString: only the exact labels "none" and "all" are valid, so "All" or "a"
   * fail here.
   */
  protected static boolean isValidValue(String aValue)
  {
    if (StringUtils.isEmpty(aValue))
      return false;
    
    if (NONE.label.equals(aValue))
      return true;
    
    if (ALL.label.equals(aValue))
      return true;
    
    return false;
  }
  
  @Override
  public String toString()
  {
    return new OToString(this).appendBasic(label).finish();
  }
  
  public boolean isNone() {return this == NONE;}
  
  public boolean isAll() {return this == ALL;}
}

package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.UidUtils;
import com.valbenia.build.EBXInternalAPI;

/**
 * Technical key that identifies a schema in a repository.
 */

@EBXInternalAPI
public final class SchemaKey
{
  /**
   * Equality and hash use the index alone; the formatted id plays no part.
   */
  private final String id;
  private final int index;
  
  /**
   * Invalid key for schema key (for NULL values).
   */
  private static final SchemaKey INVALID_KEY = new SchemaKey(-1);
  
  /**
   * Location for schemas which are generated at runtime (and should not be persisted).
   * 
   */
  protected static final SchemaKey TRANSIENT = new SchemaKey(-9);
  
  protected SchemaKey(int anIndex)
  {
    this.id = UidUtils.formatIdForInt(anIndex, 3);
    this.index = anIndex;
  }
  
  /**
   * Parse a key in string format to retrieve a Schema key.
   * 
   * @return Parsed {@link SchemaKey} instance; {@link #INVALID_KEY} if the string value has invalid format.
   */
  public static SchemaKey parse(String aString)
  {
    // Null, empty and unparseable strings all return the shared INVALID_KEY, whose index is -1.
    if (aString == null)
      return INVALID_KEY;
    if (aString.length() == 0)
      return INVALID_KEY;

    int index;
    try
    {
      index = UidUtils.parseIdToInt(aString);
    }
    catch (NumberFormatException e)
    {
      return INVALID_KEY;
    }
    
    return new SchemaKey(index);
  }
  
  /**
   * Standard Object equality.
   */
  @Override
  public boolean equals(Object x)
  {
    if (x == this)
      return true;
    if (x == null)
      return false;
    if (x instanceof SchemaKey)
    {
      SchemaKey other = (SchemaKey) x;
      if (this.index == other.index)
        return true;
    }
    
    return false;
  }
  
  /**
   * Format this into a string representation.
   * @return string representation of this.
   */
  public String format()
  {
    return this.id;
  }
  
  @Override
  public int hashCode()
  {
    return this.index;
  }
  
  /**
   * Identity check: a parsed key with index -9 equals TRANSIENT but is not transient.
   */
  public boolean isTransient()
  {
    return this == TRANSIENT;
  }
  
  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(format());
    return oto.finish();
  }
  
  public int getIndex()
  {
    return this.index;
  }
}

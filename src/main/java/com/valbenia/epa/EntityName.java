package com.valbenia.epa;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.XMLChar;
import com.valbenia.build.EBXInternalAPI;

/**
 * Represents the name of an entity.
 * <p>
 * A valid entity name is an XML NCName.
 * </p>
 */
@EBXInternalAPI
public final class EntityName
{
  /**
   * The name of the parameter holding an entity name in XPath expressions.
   */
  public static final String XPATH_PARAMETER_NAME = "$entityName";

  /**
   * Converts a string value for an entity name.
   * 
   * @param aName
   *          a name for an entity.
   * 
   * @return the {@linkplain EntityName} that matches <code>aName</code>, or <code>null</code> if <code>aName</code>
   *         is not a valid NCName.
   */
  public static EntityName forString( String aName)
  {
    // This is the only way to build an instance, so every EntityName holds a valid NCName. Invalid
    // input gives null, not an exception, and callers must check for it.
    return XMLChar.isValidNCName( aName) ? new EntityName( aName) : null;
  }

  private final String name;

  private EntityName( String aName)
  {
    this.name = aName;
  }

  /**
   * Returns the string representation for this entity name.
   */
  public String format()
  {
    return this.name;
  }

  @Override
  public boolean equals( Object anX)
  {
    if( anX == this)
    {
      return true;
    }
    if( anX == null)
    {
      return false;
    }
    if( anX instanceof EntityName)
    {
      EntityName other = (EntityName) anX;
      // Equality is exact, case-sensitive string equality, consistent with hashCode, which lets
      // instances serve as map keys.
      return this.name.equals( other.name);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return this.name.hashCode();
  }

  @Override
  public String toString()
  {
    return new OToString( this).appendItem( this.name).finishWithHashCode();
  }
}

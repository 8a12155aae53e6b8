/*
 * Wraps a non-empty name as a key, created only through a validating factory. Equality and hashing
 * rest solely on that name, so two keys built from the same string are interchangeable in maps and
 * sets.
 */
package com.valbenia.userservice;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXPublicAPI;

/**
 * Identifies an object (a record, a data set or a view bean) registered in a user service.
 * <p>
 * Two object keys are equal when they have the same name.
 * </p>
 *
 * @see UserServiceObjectContextBuilder
 */
@EBXPublicAPI
public final class ObjectKey
{
  private final String name;

  /**
   * Instances come only from forName.
   */
  private ObjectKey(final String aName)
  {
    this.name = aName;
  }

  /**
   * Returns the object key for the specified name.
   *
   * @param aName the name of the key, must be neither <code>null</code> nor empty.
   * @return the object key for the specified name.
   * @throws IllegalArgumentException if the name is <code>null</code> or empty.
   */
  public static ObjectKey forName(final String aName)
  {
    // Rejecting null and empty names here is what lets hashCode and equals call methods on name
    // without a null check. This factory is the only path to the private constructor.
    if (StringUtils.isEmpty(aName))
    {
      throw new IllegalArgumentException("The name of an object key must be defined.");
    }
    return new ObjectKey(aName);
  }

  /**
   * Returns the name of this key.
   *
   * @return the name of this key.
   */
  public String getName()
  {
    return this.name;
  }

  @Override
  public int hashCode()
  {
    return this.name.hashCode();
  }

  @Override
  public boolean equals(final Object anObject)
  {
    if (this == anObject)
    {
      return true;
    }
    if (!(anObject instanceof ObjectKey))
    {
      return false;
    }
    // Names are compared with case-sensitive String.equals, so "a" and "A" give two different
    // keys.
    return this.name.equals(((ObjectKey) anObject).name);
  }

  @Override
  public String toString()
  {
    return "ObjectKey[" + this.name + "]";
  }
}

/*
 * Validated, immutable identifier of a replication unit, built only through forName. Equality and
 * hash code depend on the name alone, so keys with the same name are interchangeable in maps and
 * sets.
 */
package com.valbenia.service.extensions;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TypeXMLName;
import com.valbenia.build.EBXPublicAPI;

/**
 * The replication unit key.
 * <p>
 * A replication unit key is used to address (or identify) a replication unit.
 * 
 * @see ReplicationUnit#getReplicationUnitKey()
 * 
 */
@EBXPublicAPI
public final class ReplicationUnitKey
{

  public static final ReplicationUnitKey forName(String aName)
  {
    return new ReplicationUnitKey(aName);
  }

  /**
   * Inclusive limit: a 64-character name passes, a 65-character name is rejected.
   */
  private static final int MAX_KEY_LENGTH = 64;
  private final String name;

  /**
   * Checks run in order: null, empty, length, then simplified XML Name syntax. The first failing
   * check throws IllegalArgumentException, so an over-long name is reported for its length even if
   * its syntax is also invalid.
   */
  private ReplicationUnitKey(String aName)
  {
    if (aName == null)
    {
      throw new IllegalArgumentException("A null replication unit name is not accepted.");
    }
    if (aName.length() == 0)
    {
      throw new IllegalArgumentException("Replication unit name is empty.");
    }
    if (aName.length() > MAX_KEY_LENGTH)
    {
      throw new IllegalArgumentException("Replication unit name [" + aName + "] is longer than the maximum characters allowed (" + MAX_KEY_LENGTH + " characters).");
    }
    if (!TypeXMLName.isValidXMLNameForString(aName))
    {
      throw new IllegalArgumentException("Replication unit name [" + aName + "] does not conform to the regular expression of simplified XML Name.");
    }

    this.name = aName;
  }

  public final String getName()
  {
    return this.name;
  }

  @Override
  public final boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }

    if (x instanceof ReplicationUnitKey)
    {
      ReplicationUnitKey other = (ReplicationUnitKey) x;
      return this.getName().equals(other.getName());
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    return this.getName().hashCode();
  }

  @Override
  public final String toString()
  {
    // The output holds the name followed by the object's hash code.
    return new OToString(this).appendItem(this.getName()).finishWithHashCode();
  }

}

/*
 * Value key identifying a table by name and optional alias, usable in hash-based collections.
 */
package com.valbenia.cce.rdb.rqe;

import com.daldador.base.misc.OToString;

final class RqeTableKey
{
  private final String name;
  private final String alias;

  protected RqeTableKey(String anAlias, String aTableName)
  {
    super();
    this.alias = anAlias;
    this.name = aTableName;
  }

  @Override
  public boolean equals(Object anOther)
  {
    if(!(anOther instanceof RqeTableKey))
    {
      return false;
    }
    RqeTableKey key = (RqeTableKey) anOther;
    // name must be non-null, since it is dereferenced here and in hashCode.
    if(!this.name.equals(key.name))
    {
      return false;
    }
    // A null alias matches only another null alias.
    if(this.alias == null)
    {
      return key.alias == null;
    }
    return this.alias.equals(key.alias);
  }

  @Override
  public int hashCode()
  {
    // Hashing on the name alone stays consistent with equals, since equal keys share a name; keys
    // differing only by alias share a hash.
    return this.name.hashCode();
  }

  protected String getAlias()
  {
    return this.alias;
  }

  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(this.name);
    oto.appendItem(this.alias);
    return oto.finishWithHashCode();
  }

}

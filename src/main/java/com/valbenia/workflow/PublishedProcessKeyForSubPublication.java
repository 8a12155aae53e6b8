/*
 * A published process key that marks a sub-publication and is identified only by a record primary
 * key. It is built like the disabled key, with a null name and the primary key's hash code passed
 * to the parent. It overrides the sub-publication check but not isDisabled. Equality requires the
 * same class and equal primary keys.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.OToString;

public final class PublishedProcessKeyForSubPublication extends PublishedProcessKey
{
  public static PublishedProcessKey forPrimaryKey( PrimaryKey aPrimaryKey )
  {
    if( aPrimaryKey == null )
    {
      // Rejects null up front, since the constructor calls hashCode on the key.
      throw new IllegalArgumentException( "Specified primary key is null." );
    }
    return new PublishedProcessKeyForSubPublication( aPrimaryKey );
  }

  private final PrimaryKey primaryKey;

  private PublishedProcessKeyForSubPublication( PrimaryKey aPrimaryKey )
  {
    super( null, aPrimaryKey.hashCode() );
    this.primaryKey = aPrimaryKey;
  }

  @Override
  protected boolean isSubPublication()
  {
    // Always true for this class, which is what PublishedProcessKeyBridge reports.
    return true;
  }

  public PrimaryKey getPrimaryKey()
  {
    return this.primaryKey;
  }

  @Override
  public boolean equals( Object obj )
  {
    if( obj == null )
    {
      return false;
    }

    if( this == obj )
    {
      return true;
    }

    // The exact class check keeps this key from ever equaling a disabled key that holds the same
    // primary key.
    if( this.getClass() != obj.getClass() )
    {
      return false;
    }

    PublishedProcessKeyForSubPublication other =
      (PublishedProcessKeyForSubPublication)obj;
    if( !this.primaryKey.equals( other.primaryKey ) )
    {
      return false;
    }

    return true;
  }

  @Override
  public String toString()
  {
    OToString oto = new OToString( this );
    oto.appendItem( this.primaryKey.toString() );

    return oto.finishWithHashCode();
  }

}

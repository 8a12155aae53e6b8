/*
 * Keys a published process in one of two ways: by publication name through forName, or, in
 * subclasses, by a record primary key passed as a null name plus a precomputed hash. The hash is
 * fixed at construction and returned as is. Equality first requires the exact same class and then
 * compares names.
 */
package com.valbenia.workflow;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

/**
 * Identifies a published process. A main publication that is available is identified by its
 * publication name; sub-publications and disabled publications are identified by the primary key of
 * their record (see the subclasses in this package).
 */
@EBXPublicAPI
public class PublishedProcessKey
{
  private final String name;

  /**
   * The hash is stored rather than computed because keys built on a primary key have a null name
   * but must still supply a hash. For name keys it is the name's String hash.
   */
  private final int hashCode;

  /**
   * Returns the key of the published process having the specified publication name.
   *
   * @param aPublicationName the publication name. May not be <code>null</code>.
   * @return the key of the published process.
   */
  public static PublishedProcessKey forName(String aPublicationName)
  {
    if (aPublicationName == null)
    {
      throw new IllegalArgumentException("Specified publication name is null.");
    }
    // Using the name's own hash keeps hashCode consistent with equals, which compares names. For
    // example, forName("p1") called twice yields equal keys with equal hashes.
    return new PublishedProcessKey(aPublicationName, aPublicationName.hashCode());
  }

  /**
   * The subclasses pass a null name and the hash of the primary key that identifies them.
   */
  PublishedProcessKey(String aName, int aHashCode)
  {
    this.name = aName;
    this.hashCode = aHashCode;
  }

  /**
   * Returns the publication name of this key, <code>null</code> for a key built on a primary key.
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * Returns <code>true</code> if this key designates a publication that is no longer available.
   */
  public boolean isDisabled()
  {
    // A base key is never disabled; only an overriding subclass can answer true.
    return false;
  }

  /**
   * Returns <code>true</code> if this key designates a sub-publication.
   */
  protected boolean isSubPublication()
  {
    return false;
  }

  @Override
  public int hashCode()
  {
    return this.hashCode;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }

    if (this == obj)
    {
      return true;
    }

    // An exact class match is required, so a name key never equals a key built on a primary key.
    if (this.getClass() != obj.getClass())
    {
      return false;
    }

    PublishedProcessKey other = (PublishedProcessKey) obj;
    return this.name.equals(other.name);
  }

  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(this.name);
    return oto.finishWithHashCode();
  }
}

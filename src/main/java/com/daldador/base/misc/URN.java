package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * <a href="http://www.ietf.org/rfc/rfc2141.txt">rfc2141</a> compliant.
 */
public final class
URN
implements Serializable
{
  //rfc2141-section-2.1
  private static final String URN_PATTERN_STRING =
  "^urn:[a-z0-9][a-z0-9-]{0,31}:([a-z0-9()+,\\-.:=@;$_!*\']|%[0-9a-f]{2})+$";

  /**
   * The pattern ignores case, but the prefix check at line 1280 does not, so only a lowercase
   * "urn:" is accepted.
   */
  private static final Pattern URN_PATTERN = Pattern.compile(URN_PATTERN_STRING, Pattern.CASE_INSENSITIVE);

  /** URL/URN separator */
  public static final String
  SEPARATOR = ":";

  /** protocol */
  private static final String
  URN_PREFIX = "urn";


  /**
   * This is an unchecked alternative to forPath for a full URN string. The message keeps the
   * rejected input.
   */
  public static URN
  createURN(
    final String anUrn)
  {
    try
    {
      return new URN(anUrn);
    }
    catch (MalformedURNException ex)
    {
      throw new IllegalArgumentException("Malformed URN: " + anUrn);
    }
  }

  /**
   * Creates an URN for a specified path.
   * <p/>
   * Returns an URN instance for the specified path. The 'urn:' prefix is
   * always prepended to the path.
   * <p>
   * @param aPath the URN path.
   * @return the URN for this path.
   * @throws URN.MalformedURNException If the URN specifier is incorrect.
   */
  public static final URN
  forPath(
    final String aPath)
  throws URN.MalformedURNException
  {
    // The prefix is always added, so "isbn:123" becomes "urn:isbn:123" and a path that already has
    // the prefix gets it twice.
    return new URN(URN_PREFIX+SEPARATOR+aPath);
  }

  /* Members */

  /**
   * <p/>
   * <code>nid</code> and <code>nss</code> are used for <code>hashcode</code>
   * and <code>equals</code>
   */
  private final String
  nid, nss;


  /**
   * String format of the urn.
   * Set once during <code>URN(String)</code>
   */
  private final String
  urnSpecString;

  /**
   * Reused cache <code>hashCode</code>
   */
  private volatile int
  hashCode = 0;

  /**
   * Specialized <code>Exception</code> thrown for any parsing error.
   *
   */
  public final static class
  MalformedURNException
  extends IOException
  {
    /**
     * The constructor is private, so only this class can create this exception.
     */
    private
    MalformedURNException(
      String aMessage)
    {
      super(aMessage);
    }

  }

  /**
   * Creates a new URN instance for the srcUrn specified
   * <code>String</code>.
   *
   * @param anUrnSpec
   * @throws MalformedURNException
   */
  private
  URN(
    String anUrnSpec)
  throws MalformedURNException
  {
    // Null or blank input is rejected before the prefix and pattern checks.
    if (anUrnSpec == null || anUrnSpec.trim().length() == 0)
    {
      throw new MalformedURNException("Cannot initialize URN with empty parameters.");
    }

    if (!anUrnSpec.startsWith(URN_PREFIX + SEPARATOR))
    {
      throw new MalformedURNException("URN syntax error: must start with 'urn:' prefix.");
    }

    // Checks URN pattern
    if(!URN_PATTERN.matcher(anUrnSpec).matches())
    {
      throw new MalformedURNException("URN syntax error: pattern does not matches '" + URN_PATTERN_STRING + "'");
    }

    // Parses URN
    int posSep1 = anUrnSpec.indexOf(SEPARATOR);
    // The pattern guarantees a second colon, so nid is the text between the first two colons. nss
    // is everything after, further colons included: "urn:isbn:0-1:2" gives nid "isbn" and nss
    // "0-1:2".
    String nidAndNss = anUrnSpec.substring(posSep1 + 1, anUrnSpec.length());
    int posSep2 = nidAndNss.indexOf(SEPARATOR);
    this.nid = nidAndNss.substring(0, posSep2);
    this.nss = nidAndNss.substring(posSep2 + 1, nidAndNss.length());

    // Because the prefix was checked exactly, the rebuilt string equals the input.
    this.urnSpecString = this.buildStringRepresentation();
  }

  /* Methods */

  /**
   * Compares the string value of the aUrl to the URN value of this instance.
   *
   * @param aUrnString
   *          the URN string to compare
   *
   * @return <code>true</code> when the srcUrn string matches this instance (both Urn
   *         instances built with the same string instance should match.)
   */
  public boolean
  compareToString(
    String aUrnString)
  {
    // This is an exact, case-sensitive comparison with the full "urn:..." form.
    return this.urnSpecString.equals(aUrnString);
  }

  /**
   * @param object
   *          any object
   * @return <code>true</code> when and only when the object is an instance of
   *         <code>Urn</code> and references the same resources.
   */
  @Override
  public boolean
  equals(
    Object object)
  {
    if (object == null)
    {
      return false;
    }

    if (this == object)
    {
      return true;
    }

    if (!(object instanceof URN))
    {
      return false;
    }

    URN urnObject = (URN) object;


    // nid and nss are never null after construction, and both are compared case-sensitively.
    if (this.nid == null)
    {
      if (urnObject.nid != null)
      {
        return false;
      }
    }
    else if (!this.nid.equals(urnObject.nid))
    {
      return false;
    }

    if (this.nss == null)
    {
      if (urnObject.nss != null)
      {
        return false;
      }
    }
    else if (!this.nss.equals(urnObject.nss))
    {
      return false;
    }

    return true;
  }


  /**
   * Return the nid of this url
   *
   * @return the nid of this urn without leading ":"
   */
  public final String
  getNid()
  {
    return this.nid;
  }


  /**
   * Return the nss of this url
   *
   * @return the nss of this urn without leading ":"
   */
  public final String
  getNss()
  {
    return this.nss;
  }

  /**
   * Return the protocol scheme (without trailing ':')
   *
   * @return the protocol scheme of this URN without trailing ":"
   */
  public final String
  getScheme()
  {
    return URN_PREFIX;
  }

  /**
   * Return the path of this urn the path is formed by the concatenation of nid
   * + ":" + nss
   *
   * @return the path without leading ":"
   */
  public final String getPath()
  {
    return nid + SEPARATOR + getNss();
  }

  /**
   * Not implemented: There is no relevant URN implementation.
   *
   * @return always <code>null</code>
   */
  public final String
  getAuthority()
  {
    return null;
  }

  /**
   * Not implemented: There is no relevant URN implementation.
   *
   * @return always <code>null</code>
   */
  public final String
  getQuery()
  {
    return null;
  }

  /**
   * Not implemented: There is no relevant URN implementation.
   *
   * @return always <code>null</code>
   */
  public final String getFragment()
  {
    return null;
  }

  @EBXInternalAPI
  public String format()
  {
    return this.urnSpecString;
  }

  /**
   * Build a string representation of this URN.
   *
   * @return a string representation of this URN.
   */
  private String
  buildStringRepresentation()
  {
    StringBuilder urnSpecString = new StringBuilder();
    urnSpecString.append(URN_PREFIX);
    urnSpecString.append(SEPARATOR);
    urnSpecString.append(this.nid);
    urnSpecString.append(SEPARATOR);
    urnSpecString.append(this.nss);
    return urnSpecString.toString();
  }

  @Override
  public String toString()
  {
    return this.format();
  }

  /**
   * Returns a hash code for the contents of this <code>Url</code> object.
   *
   * @return a hash code value for this object.
   */
  @Override
  public int
  hashCode()
  {
    // The hash is computed lazily; a string whose hash is 0 is simply recomputed on each call. It
    // agrees with equals because urnSpecString is built only from nid and nss.
    if (this.hashCode == 0)
    {
      this.hashCode = this.urnSpecString.hashCode();
    }
    return hashCode;
  }

}

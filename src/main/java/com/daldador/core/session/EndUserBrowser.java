/*
 * Holds a browser's name, major version and full version as read from a user agent, and answers
 * version checks by combining an exact name test with a numeric comparison of the major version.
 * Instances are immutable. Equals and hashCode use all three strings, which is how isUnknown
 * recognizes the shared unknown instance. A major version that does not parse makes every version
 * check false.
 */
package com.daldador.core.session;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UISessionBrowser;

/**
 * Browser of the end user, as identified from the user agent (see {@link UserAgentUtils}).
 */
@EBXInternalAPI
public final class EndUserBrowser implements UISessionBrowser
{
  /**
   * Browser names, matched exactly and case-sensitively by the isXxx methods.
   */
  static final String CHROME = "Chrome";
  static final String FIREFOX = "Firefox";
  static final String SAFARI = "Safari";

  /**
   * Kept as given; the unknown browser has empty versions, and nothing here forces them to be
   * digits.
   */
  private final String name;
  private final String majorVersion;
  private final String fullVersion;

  /**
   * aSpec must hold at least three entries, in order name, major version and full version; a
   * shorter array throws ArrayIndexOutOfBoundsException. Only the three strings are kept, not the
   * array.
   */
  protected EndUserBrowser(final String[] aSpec)
  {
    this.name = aSpec[0];
    this.majorVersion = aSpec[1];
    this.fullVersion = aSpec[2];
  }

  @Override
  public String getName()
  {
    return this.name;
  }

  @Override
  public String getMajorVersion()
  {
    return this.majorVersion;
  }

  @Override
  public String getFullVersion()
  {
    return this.fullVersion;
  }

  @Override
  public boolean isChrome()
  {
    // Calling equals on the constant means a null name gives false instead of throwing.
    return CHROME.equals(this.name);
  }

  @Override
  public boolean isChromeVersionOrHigher(final int aGoogleChromeVersion)
  {
    // For name "Chrome" and major version "120", a call with 100 gives true and one with 121 gives
    // false; the name test runs first, so a browser that is not Chrome never parses its version.
    return isChrome() && isMajorVersionOrHigher(aGoogleChromeVersion);
  }

  @Override
  public boolean isFirefox()
  {
    return FIREFOX.equals(this.name);
  }

  @Override
  public boolean isFirefoxVersionOrHigher(final int aFirefoxVersion)
  {
    return isFirefox() && isMajorVersionOrHigher(aFirefoxVersion);
  }

  @Override
  public boolean isSafari()
  {
    return SAFARI.equals(this.name);
  }

  @Override
  public boolean isSafariVersionOrHigher(final int aSafariVersion)
  {
    return isSafari() && isMajorVersionOrHigher(aSafariVersion);
  }

  /**
   * Tests if the browser is unknown.
   * 
   * @return <code>true</code> if the browser is unknown.
   */
  @Override
  public boolean isUnknown()
  {
    // True only when name, major version and full version all equal those of UNKNOWN_BROWSER.
    return UserAgentUtils.UNKNOWN_BROWSER.equals(this);
  }

  /**
   * A major version that is not a number, such as the empty version of an unknown browser, is
   * never high enough.
   */
  private boolean isMajorVersionOrHigher(final int aVersion)
  {
    try
    {
      // Parses on each call; "" or a value beyond int range such as "99999999999" throws
      // NumberFormatException.
      return Integer.parseInt(this.majorVersion) >= aVersion;
    }
    catch (NumberFormatException ex)
    {
      return false;
    }
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // The fields can be combined in any order here; what must match equals is the set of fields
    // used.
    result = prime * result + ((this.fullVersion == null) ? 0 : this.fullVersion.hashCode());
    result = prime * result + ((this.majorVersion == null) ? 0 : this.majorVersion.hashCode());
    result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (obj == this)
    {
      return true;
    }

    if (obj == null)
    {
      return false;
    }
    // instanceof is enough because the class is final, so no subclass can break symmetry.
    if (obj instanceof EndUserBrowser)
    {
      final EndUserBrowser other = (EndUserBrowser) obj;
      // Compares the same three fields that hashCode combines, so equal browsers hash alike. This
      // object's fields are assumed non-null here.
      return this.name.equals(other.name)
          && this.majorVersion.equals(other.majorVersion)
          && this.fullVersion.equals(other.fullVersion);
    }
    return false;
  }

  @Override
  public String toString()
  {
    return new OToString(this.name).appendKeyValue("version", this.majorVersion).appendItem(this.fullVersion)
        .finish();
  }
}

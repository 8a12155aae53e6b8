/*
 * Holds an end user's operating system as three immutable strings (name, major version and full
 * version) and exposes them through UISessionPlatform. Equality and hashing cover all three
 * values, so any two instances built from the same strings are interchangeable. This is what lets
 * isUnknown compare against the shared unknown-platform instance. Tablet detection reduces to
 * matching the name against the iPad constant.
 */
package com.daldador.core.session;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UISessionPlatform;

/**
 * Configuration of the operating system.
 */
@EBXInternalAPI
public final class EndUserPlatform implements EndUserPlatformConstants, UISessionPlatform

{
  private final String name;
  private final String majorVersion;
  private final String fullVersion;

  /**
   * The array is read by position: name, major version, full version. Fewer than three entries
   * throws ArrayIndexOutOfBoundsException, and entries after the third are ignored.
   */
  protected EndUserPlatform(final String[] aSpec)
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
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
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
    if (obj instanceof EndUserPlatform)
    {
      final EndUserPlatform other = (EndUserPlatform) obj;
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

  /**
   * Tests if the OS is unknown.
   * 
   * @return <code>true</code> if the OS is unknown.
   */
  @Override
  public boolean isUnknown()
  {
    // Relies on value equality, so any platform whose three strings match the unknown platform's
    // counts as unknown.
    return UserAgentUtils.UNKNOWN_PLATFORM.equals(this);
  }

  @Override
  public boolean isTablet()
  {
    // Only an iPad name counts as a tablet.
    return isAppleIPad();
  }

  @Override
  public boolean isAppleIPad()
  {
    return IPAD.equals(this.name);
  }
}

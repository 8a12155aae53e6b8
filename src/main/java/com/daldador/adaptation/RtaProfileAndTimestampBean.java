/*
 * Base bean storing a profile in its string form and a timestamp, with a parsed view of the
 * profile.
 */
package com.daldador.adaptation;

import com.valbenia.service.Profile;

import java.util.Date;

/** The common base class for beans that record a profile and a timestamp. */
public abstract class RtaProfileAndTimestampBean
{

  private String profile = "";
  private Date timestamp;

  protected RtaProfileAndTimestampBean()
  {
  }

  public final String getProfile()
  {
    return profile;
  }

  public final Profile getStatusProfile()
  {
    // Null or empty maps to no profile; the field starts empty, so a bean never given a profile
    // returns null here.
    if (profile == null || profile.length() == 0)
      return null;
    return Profile.parse(profile);
  }

  public final void setProfile(String profile)
  {
    this.profile = profile;
  }

  public final Date getTimestamp()
  {
    return timestamp;
  }

  public final void setTimestamp(Date timestamp)
  {
    this.timestamp = timestamp;
  }
}

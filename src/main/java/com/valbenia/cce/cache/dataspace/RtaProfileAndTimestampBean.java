/*
 * Holds a profile, kept as its formatted string, and a timestamp, kept as a long, for the status
 * beans that extend it; the Date accessors convert through DateUtils.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.DateUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.Profile;

import java.util.Date;

@EBXReflection
public abstract class RtaProfileAndTimestampBean
{
  private long timestamp = -99L;
  private String profile = "";

  protected RtaProfileAndTimestampBean()
  {
  }

  public final String getProfile()
  {
    return this.profile;
  }

  public final Profile getStatusProfile()
  {
    // An unset or empty profile string yields null instead of a parse attempt.
    if (this.profile==null || this.profile.length()==0)
      return null;
    return Profile.parse(this.profile);
  }

  public final void setProfile(String profile)
  {
    this.profile = profile;
  }

  public final Date getTimestamp()
  {
    return DateUtils.getDateOrNull(this.timestamp);
  }

  public final void setTimestamp(Date aTimeStamp)
  {
    this.timestamp = DateUtils.fromDateOrNull(aTimeStamp);
  }
}

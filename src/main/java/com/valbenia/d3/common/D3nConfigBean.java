/*
 * Holds the node notification settings as nullable boxed values with plain getters and setters.
 * isRequiredMigration reports whether any of six settings is still null, and migrate fills only
 * those nulls with defaults: inactive, the VM default locale, a replay threshold of 10, at most 5
 * events, 10 minutes between notifications, and grouping off. The recipient and the mail
 * configuration link are never checked or defaulted.
 */
package com.valbenia.d3.common;

import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;

import java.util.Locale;

/**
 * A simple bean representation of the node notification configuration used by {@link D3nEngineThread}.
 * 
 */
@EBXReflection
public final class D3nConfigBean
{
  private static final Boolean DEFAULT_IS_ACTIVATED = Boolean.FALSE;
  /**
   * Read once, when the class is initialised, from the VM localization settings.
   */
  private static final Locale DEFAULT_LOCALE = VM.getLocalization().getDefaultLocale();
  private static final Integer DEFAULT_MASTER_REPLAY_THRESHOLD = Integer.valueOf(10);
  private static final Integer DEFAULT_MAX_EVENTS = Integer.valueOf(5);
  /**
   * Expressed in minutes; D3nConfigBuilder multiplies it by 60 and by 1000 to compare it with
   * millisecond timestamps, so 10 becomes 600000 ms.
   */
  private static final Integer DEFAULT_MIN_DURATION_BETWEEN_NOTIFICATIONS_MINUTES = Integer.valueOf(10);
  private static final Boolean DEFAULT_SHALL_GROUPED_EVENTS = Boolean.FALSE;

  private Integer masterReplayThreshold;
  private String mailConfigLink;
  private Boolean isActivated;
  private String recipientTO;
  private Locale locale;
  private Boolean shallGroupedEvents;
  private Integer maxEvents;
  private Integer minDurationBetweenNotifications;
  
  /**
   * Returns true as soon as one of the six defaulted settings is null; recipientTO and
   * mailConfigLink may stay null and still give false.
   */
  public boolean isRequiredMigration()
  {
    if(isActivated==null)
    {
      return true;
    }
    if(locale==null)
    {
      return true;
    }
    if(masterReplayThreshold==null)
    {
      return true;
    }
    if(shallGroupedEvents==null)
    {
      return true;
    }
    if(maxEvents==null)
    {
      return true;
    }
    if(minDurationBetweenNotifications==null)
    {
      return true;
    }
    
    return false;
  }
  /**
   * Only null settings are replaced, so values already set are kept; call it when
   * isRequiredMigration returns true.
   */
  public void migrate()
  {
    if(isActivated==null)
    {
      setIsActivated(DEFAULT_IS_ACTIVATED);
    }
    if(locale==null)
    {
      setLocale(DEFAULT_LOCALE);
    }
    if(masterReplayThreshold==null)
    {
      setMasterReplayThreshold(DEFAULT_MASTER_REPLAY_THRESHOLD);
    }
    if(shallGroupedEvents==null)
    {
      setShallGroupedEvents(DEFAULT_SHALL_GROUPED_EVENTS);
    }
    if(maxEvents==null)
    {
      setMaxEvents(DEFAULT_MAX_EVENTS);
    }
    if(minDurationBetweenNotifications==null)
    {
      setMinDurationBetweenNotifications(DEFAULT_MIN_DURATION_BETWEEN_NOTIFICATIONS_MINUTES);
    }    
  }

  public final Boolean getIsActivated()
  {
    return isActivated;
  }

  public final void setIsActivated(Boolean isActivated)
  {
    this.isActivated = isActivated;
  }

  public final String getRecipientTO()
  {
    return recipientTO;
  }

  public final void setRecipientTO(String recipientTO)
  {
    this.recipientTO = recipientTO;
  }

  public final Locale getLocale()
  {
    return locale;
  }

  public final void setLocale(Locale aLocale)
  {
    this.locale = aLocale;
  }

  public final Integer getMasterReplayThreshold()
  {
    return masterReplayThreshold;
  }

  public final int get_intMasterReplayThreshold()
  {
    // A null threshold becomes Integer.MAX_VALUE, so the engine's equality test can only match a
    // replay index of that value rather than unboxing null.
    return masterReplayThreshold == null ? Integer.MAX_VALUE : masterReplayThreshold;
  }

  public final void setMasterReplayThreshold(Integer masterReplayThreshold)
  {
    this.masterReplayThreshold = masterReplayThreshold;
  }

  public final Boolean getShallGroupedEvents()
  {
    return shallGroupedEvents;
  }

  public final void setShallGroupedEvents(Boolean shallGroupedEvents)
  {
    this.shallGroupedEvents = shallGroupedEvents;
  }

  public final Integer getMaxEvents()
  {
    return maxEvents;
  }

  public final void setMaxEvents(Integer maxEvents)
  {
    this.maxEvents = maxEvents;
  }

  public final Integer getMinDurationBetweenNotifications()
  {
    return minDurationBetweenNotifications;
  }

  public final void setMinDurationBetweenNotifications(Integer minDurationBetweenNotifications)
  {
    this.minDurationBetweenNotifications = minDurationBetweenNotifications;
  }

  public final String getMailConfigLink()
  {
    return mailConfigLink;
  }

  public void setMailConfigLink(String mailConfigLink)
  {
    this.mailConfigLink = mailConfigLink;
  }



}

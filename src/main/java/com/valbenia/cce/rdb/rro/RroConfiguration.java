/*
 * Holds the repository ownership settings: mode, activation key, heartbeat interval and a log
 * flag. _initialize reads them from properties in a fixed order, validating mode and key together
 * before the heartbeat and log settings are read. Direct construction gives UNIQUE mode, a 1000 ms
 * heartbeat and hidden heartbeat logs; getDisabled only switches the mode.
 */
package com.valbenia.cce.rdb.rro;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.boot.BootException;
import com.daldador.boot.PropertiesFacade;

public final class RroConfiguration 
{
  private static final String MODE                  = "ebx.repository.ownership.mode";
  private static final String ACTIVATION_KEY        = "ebx.repository.ownership.activationkey";
  private static final String HIDE_HEART_BEAT_LOG_FOR_DEBUG = "ebx.repository.ownership.hideHeartBeatLogForDebug";
  private static final String HEARTBEAT             = "ebx.repository.ownership.heartbeat";
  
  /**
   * Interval in milliseconds, as toStringInfo prints it with an ms suffix.
   */
  private static final int HEARTBEAT_DEFAULT_VALUE = 1000;
  
  public static RroConfiguration getDisabled()
  {
    RroConfiguration conf = new RroConfiguration();
    conf.setMode(RroOwnershipMode.DISABLED);
    return conf;
  }

  /**
   * These defaults apply until _initialize or the setters replace them.
   */
  private RroOwnershipMode mode              = RroOwnershipMode.UNIQUE;  
  private String       activationKey;
  private int          heartBeatInterval     = HEARTBEAT_DEFAULT_VALUE;
  private boolean      hideHeartBeatLogForDebug = true;
  
  
  public void _initialize(PropertiesFacade watchdog)
  {
    String modeValue = watchdog.getPropertyOrNull(MODE);
    this.mode = RroOwnershipMode.parse(modeValue);
    
    setActivationKey(watchdog);
    
    this.checkConsistency(); // Must be called after the mode and the activation key are set.
                             
    // The heartbeat and log flag are read only after the checks pass, so an invalid key stops
    // initialization before they are set.
    setHeartBeatInterval(watchdog);
    setHideLogForDebug(watchdog);
    
  }

  /**
   * Failover standby requires a valid key; every other mode, disabled included, must have none, so
   * a key set in UNIQUE mode throws BootException.
   */
  public void checkConsistency()
  {
    if (RroOwnershipMode.FAILOVER_STANDBY == this.mode)
    {
      this.checkKeyConsistency();
    }
    else if (this.getActivationKey() != null)
    {
      throw new BootException("This server process is not defined in failoverstandby mode; no activation key must be set. Please remove property "+ACTIVATION_KEY);
    }
  }

  private void checkKeyConsistency()
  {
    String activationKey = this.getActivationKey();
    // Each check throws a different type: a missing key gives BootException, a key shorter than 8
    // characters EbxRuntimeException, and a non-alphanumeric character IllegalArgumentException.
    if (activationKey == null)
    {
      throw new BootException("This server process is defined in failover mode; yet, no activation key has been set. Please set property "+ACTIVATION_KEY);
    }
    if (activationKey.length() < 8)
    {
      throw new EbxRuntimeException("Value of property "+ACTIVATION_KEY+" must be at least 8 characters long.");
    }
    this.checkIsAlphanumericOrThrow(activationKey);
  }
  
  private void checkIsAlphanumericOrThrow(String aString)
  {
    char c;
    int len = aString.length();
    boolean accepted;
    for (int i=0; i<len;i++)
    {
      c = aString.charAt(i);
      // The three ranges are '0'-'9', 'A'-'Z' and 'a'-'z', bounded by their ASCII neighbours; for
      // example 'abc-1234' fails at position 3 on '-'.
      accepted = (c>'/' && c<':') || (c>'@' && c<'[') || (c>'`' && c<'{');
      if (!accepted)
      {
        throw new IllegalArgumentException("Illegal character ["+c+"] at position ["+i+"] in activation key ["+aString+"]. Only alphanumeric ASCII characters are accepted.");
      }
    }
  }

  protected RroOwnershipMode getMode()
  {
    return this.mode;
  }
  
  boolean isModeDisabled()
  {
    return this.mode == RroOwnershipMode.DISABLED;
  }
  
  public boolean isModeFailoverStandby()
  {
    return this.mode == RroOwnershipMode.FAILOVER_STANDBY;
  }

  protected void setMode(RroOwnershipMode aMode)
  {
    this.mode = aMode;
  }

  public String getActivationKey()
  {
    return this.activationKey;
  }

  @SuppressWarnings("deprecation")
  private void setActivationKey(PropertiesFacade watchdog)
  {
    this.activationKey = watchdog.getPropertyOrNull(ACTIVATION_KEY);
  }
  
  protected void setActivationKey(String aKey)
  {
    this.activationKey = aKey;
  }

  protected int getHeartBeatInterval()
  {
    return heartBeatInterval;
  }

  protected void setHeartBeatInterval(int heartBeatInterval)
  {
    this.heartBeatInterval = heartBeatInterval;
  }

  @SuppressWarnings("deprecation")
  private void setHeartBeatInterval(PropertiesFacade watchdog)
  {
    // A missing property restores the default of 1000.
    final String property = watchdog.getPropertyOrNull(HEARTBEAT);
    if (property == null)
    {
      this.heartBeatInterval = HEARTBEAT_DEFAULT_VALUE;
    }
    else
    {
      int intValue;
      try
      {
        intValue = Integer.parseInt(property);
      }
      catch (NumberFormatException ex)
      {
        // A non-integer value such as '1s' stops initialization with the parse error as cause.
        throw new RuntimeException("Property "+HEARTBEAT+" must be of type int.", ex);
      }
      this.heartBeatInterval = intValue;
    }
  }
  
  protected boolean isHideHeartBeatLogForDebug()
  {
    return hideHeartBeatLogForDebug;
  }

  @SuppressWarnings("deprecation")
  private void setHideLogForDebug(PropertiesFacade watchdog)
  {
    final String property = watchdog.getPropertyOrNull(HIDE_HEART_BEAT_LOG_FOR_DEBUG);
    if (property == null)
    {
      this.hideHeartBeatLogForDebug = true;
    }
    else
    {
      // Boolean.valueOf is true only for 'true' ignoring case, so a value like 'yes' yields false.
      this.hideHeartBeatLogForDebug =  Boolean.valueOf(property);     
    } 
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.toStringInfo()).finishWithHashCode();
  }

  
  public String toStringInfo()
  {
    // Disabled mode prints only its formatted name; other modes add the interval and, when set,
    // the key, e.g. '<mode> - 1000 ms [abcd1234]'.
    String msg = this.getMode().format();
    if (this.isModeDisabled())
    {
      return msg;
    }
    msg += " - " + this.getHeartBeatInterval() + " ms";
    if (this.getActivationKey() != null)
    {
      msg += " [" + this.getActivationKey() + "]";
    }
    return msg;
  }
  
  
}

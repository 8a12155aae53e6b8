/*
 * Stands in as a logging category before the log subsystem is set up. Debug output is discarded,
 * while error, info and warn messages go straight to the LogManager's default log at the matching
 * level. UserMessage arguments are turned into text with the log locale captured at construction.
 */
package com.daldador.boot;

import com.daldador.base.text.UserMessage;
import com.valbenia.service.LoggingCategory;

import java.util.Locale;

final class LoggingCategoryNotYetAvailable extends LoggingCategory
{
  private final LogManager logManager;
  private final Locale locale;

  protected LoggingCategoryNotYetAvailable(LogManager aManager)
  {
    this.logManager = aManager;
    // The locale is read once here, so every UserMessage from this instance is formatted with the
    // log locale in effect when it was created.
    this.locale = VM.getLocalization().getLocaleForLog();
  }

  @Override
  public void debug(String aMessage)
  {
    /*
     * do nothing here because debug has not been initialized yet.
     */
  }

  @Override
  public void debug(UserMessage aMessage)
  {
    /*
     * do nothing here because debug has not been initialized yet.
     */
  }

  @Override
  public void error(String aMessage)
  {
    this.logManager.defaultLog(LogFacade.Level.ERROR_LEVEL, aMessage);
  }

  @Override
  public void error(UserMessage aMessage)
  {
    this.logManager.defaultLog(LogFacade.Level.ERROR_LEVEL, aMessage.formatMessage(this.locale));
  }

  @Override
  public void error(String aMessage, Throwable aT)
  {
    this.logManager.defaultLog(LogFacade.Level.ERROR_LEVEL, aMessage, aT);
  }

  @Override
  public void error(UserMessage aMessage, Throwable aT)
  {
    this.logManager.defaultLog(LogFacade.Level.ERROR_LEVEL, aMessage.formatMessage(this.locale), aT);
  }

  @Override
  public void info(String aMessage)
  {
    this.logManager.defaultLog(LogFacade.Level.INFO_LEVEL, aMessage);
  }

  @Override
  public void info(UserMessage aMessage)
  {
    this.logManager.defaultLog(LogFacade.Level.INFO_LEVEL, aMessage.formatMessage(this.locale));
  }

  /**
   * All three level checks return false, so callers that test isInfo or isWarn first will skip
   * their message, while info and warn calls made directly still reach defaultLog.
   */
  @Override
  public boolean isDebug()
  {
    return false;
  }

  @Override
  public boolean isInfo()
  {
    return false;
  }

  @Override
  public boolean isWarn()
  {
    return false;
  }

  @Override
  public void warn(String aMessage)
  {
    this.logManager.defaultLog(LogFacade.Level.WARN_LEVEL, aMessage);
  }

  @Override
  public void warn(UserMessage aMessage)
  {
    this.logManager.defaultLog(LogFacade.Level.WARN_LEVEL, aMessage.formatMessage(this.locale));
  }  
}

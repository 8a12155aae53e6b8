/*
 * Adapts the scheduler's logger to the kernel logging category: every message is prefixed with
 * LOG_PREFIX, and the level checks report the kernel category's own settings, so scheduler output
 * follows the kernel log configuration.
 */
package com.valbenia.scheduler;

import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.scheduler.quartz.SchedulerLogger;
import com.valbenia.service.LoggingCategory;

public final class SchedulerLoggerImpl extends SchedulerLogger
{
  /**
   * Computed once at class load from the log product name; a name "X" yields "X scheduler - "
   * before each message.
   */
  public static final String LOG_PREFIX = _ProductInfo.getProductName(For.LOG) + " scheduler - ";

  @Override
  public void debug(String aMessage)
  {
    LoggingCategory.getKernel().debug(LOG_PREFIX + aMessage);
  }

  @Override
  public void error(String aMessage)
  {
    LoggingCategory.getKernel().error(LOG_PREFIX + aMessage);
  }

  @Override
  public void error(String aMessage, Throwable t)
  {
    LoggingCategory.getKernel().error(LOG_PREFIX + aMessage,t);
  }

  @Override
  public void info(String aMessage)
  {
    LoggingCategory.getKernel().info(LOG_PREFIX + aMessage);
  }

  @Override
  public boolean isDebug()
  {
    return LoggingCategory.getKernel().isDebug();
  }

  @Override
  public boolean isInfo()
  {
    return LoggingCategory.getKernel().isInfo();
  }

  @Override
  public boolean isWarn()
  {
    return LoggingCategory.getKernel().isWarn();
  }

  @Override
  public void warn(String aMessage)
  {
    LoggingCategory.getKernel().warn(LOG_PREFIX + aMessage);
  }
}

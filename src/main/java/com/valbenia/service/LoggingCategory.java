package com.valbenia.service;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;

/**
 * Represents a logging category.
 * <p>
 * It allows logging messages at the debug, info, warning and error levels.
 *
 */
@EBXPublicAPI
public abstract class LoggingCategory
{

  // /////////////////////////////////////////////////////////////////////////////
  // /////////////////////// STATIC METHODS //////////////////////////////////////
  // /////////////////////////////////////////////////////////////////////////////

  /**
   * Statically returns the logging category for the kernel.
   *
   * @return The kernel category
   */
  public static LoggingCategory getKernel()
  {
    // Delegates to VM.log on every call; nothing is cached here.
    return VM.log.getKernelCategory();
  }

  /**
   * Statically returns the logging category for Workflows.
   *
   * @return The workflow category
   */
  public static LoggingCategory getWorkflow()
  {
    // Same delegation as getKernel, for the workflow category.
    return VM.log.getWorkflowCategory();
  }

  // /////////////////////////////////////////////////////////////////////////////
  // /////////////////////// INSTANCE-LEVEL METHODS ////////////////////////
  // /////////////////////////////////////////////////////////////////////////////

  // **** FOR DEBUG ******************************************************************************

  /**
   * Indicates if a debug level is activated at this category level.
   *
   * @return <code>true</code> if the debug level is activated
   */
  public abstract boolean isDebug();

  /**
   * Logs a message with the level 'debug' in this category.
   *
   * @param aMessage The message to log
   */
  public abstract void debug(String aMessage);

  /**
   * Logs a message with the level 'debug' in this category.
   *
   * @param aMessage The message to log
   */
  public abstract void debug(UserMessage aMessage);

  // **** FOR INFO *******************************************************************************

  /**
   * Indicates if an info level is activated at this category level.
   *
   * @return <code>true</code> if the info level is activated
   */
  public abstract boolean isInfo();

  /**
   * Logs a message with the level 'info' in this category.
   *
   * @param aMessage The message to log
   */
  public abstract void info(String aMessage);

  /**
   * Logs a message with the level 'info' in this category.
   *
   * @param aMessage The message to log
   */
  public abstract void info(UserMessage aMessage);

  // **** FOR WARNING ****************************************************************************

  /**
   * Indicates if a warning level is activated at this category level.
   *
   * @return <code>true</code> if the warning level is activated
   */
  public abstract boolean isWarn();

  /**
   * Logs a message with the level 'warning' in this category.
   *
   * @param aMessage The message to log
   */
  public abstract void warn(String aMessage);

  /**
   * Logs a message with the level 'warning' in this category.
   *
   * @param aMessage The message to log
   */
  public abstract void warn(UserMessage aMessage);

  // **** FOR ERROR ******************************************************************************

  /**
   * Indicates if an error level is activated at this category level.
   *
   * @return <code>true</code>; the error level is always activated by default.
   */
  public boolean isError()
  {
    // This is the only level check with a body; the other level checks are abstract. Subclasses
    // inherit true unless they override it, so an isError() guard passes by default.
    return true;
  }

  /**
   * Logs a message with the level 'error' in this category.
   *
   * @param aMessage The message to log
   */
  public abstract void error(String aMessage);

  /**
   * Logs a message with the level 'error' in this category.
   *
   * @param aMessage The message to log
   */
  public abstract void error(UserMessage aMessage);

  /**
   * Logs a message with the level 'error' in this category, along with a throwable.
   *
   * @param aMessage The message to log
   * @param aThrowable A throwable from which to retrieve information.
   */
  public abstract void error(String aMessage, Throwable aThrowable);

  /**
   * Logs a message with the level 'error' in this category, along with a throwable.
   *
   * @param aMessage The message to log
   * @param aThrowable A throwable from which to retrieve information.
   */
  public abstract void error(UserMessage aMessage, Throwable aThrowable);

}

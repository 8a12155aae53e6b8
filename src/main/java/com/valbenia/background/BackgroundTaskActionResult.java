/*
 * Immutable outcome of an action on one background task, created only through the package-private
 * success and error factories.
 */
package com.valbenia.background;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class BackgroundTaskActionResult
{
  private final BackgroundTaskId taskId;
  private final boolean success;
  /**
   * Null for a result built by success. The error factory stores whatever exception it is given,
   * which may itself be null.
   */
  private final Exception exception;

  static BackgroundTaskActionResult success(BackgroundTaskId taskId)
  {
    return new BackgroundTaskActionResult(taskId, true, null);
  }

  static BackgroundTaskActionResult error(BackgroundTaskId taskId, Exception exception)
  {
    return new BackgroundTaskActionResult(taskId, false, exception);
  }

  private BackgroundTaskActionResult(BackgroundTaskId taskId, boolean success, Exception exception)
  {
    this.taskId = taskId;
    this.success = success;
    this.exception = exception;
  }

  public BackgroundTaskId getTaskId()
  {
    return taskId;
  }

  public boolean isSuccess()
  {
    return success;
  }

  public Exception getException()
  {
    return exception;
  }
}

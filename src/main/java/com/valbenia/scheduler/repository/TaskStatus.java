package com.valbenia.scheduler.repository;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreSchemasMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * This class enumerates the various status values that can be taken by a Task Status <i>at any
 * moment</i> of its lifecycle.
 */
@EBXInternalAPI
public final class TaskStatus
{
  /* The values of this enumeration are defined here */

  public static final String STARTED = "Started";

  /**
   * These strings are the stored status values, compared with equals everywhere below. Changing a
   * literal stops existing records from matching.
   */
  public static final String ENDED = "Ended";

  public static final String FAILED = "(!) Failure";

  public static final String UNABLE_TO_REPORT = "Unable to report status";

  public static final String INTERRUPTED = "Interrupted";

  public static final String INTERRUPT_REQUESTED = "Interruption requested";

  public static final String INTERRUPT_FAILED = "Interruption failure!";

  public static final String PAUSED = "Paused";

  public static final String PAUSE_REQUESTED = "Pause requested";

  public static final String PAUSE_FAILED = "Pause failure!";

  public static final String RESUMED = "Resumed";

  public static final String RESUME_REQUESTED = "Resume requested";

  public static final String RESUME_FAILED = "Resume failure!";

  /* Values */

  private static final List<String> VALUES = new ArrayList<>(6);

  /**
   * getValues returns the values in this order, with UNABLE_TO_REPORT last.
   */
  static
  {
    VALUES.add(STARTED);
    VALUES.add(ENDED);
    VALUES.add(FAILED);

    VALUES.add(INTERRUPTED);
    VALUES.add(INTERRUPT_REQUESTED);
    VALUES.add(INTERRUPT_FAILED);

    VALUES.add(PAUSED);
    VALUES.add(PAUSE_REQUESTED);
    VALUES.add(PAUSE_FAILED);

    VALUES.add(RESUMED);
    VALUES.add(RESUME_REQUESTED);
    VALUES.add(RESUME_FAILED);

    VALUES.add(UNABLE_TO_REPORT);
  }

  /* Functionalities */

  /** @return the enumeration values */
  final public static List<String> getValues()
  {
    // The shared list itself is returned, so callers must not modify it.
    return VALUES;
  }

  /**
   * @return the message severity matching the given status value, <code>null</code> for
   *         {@link #ENDED}
   */
  final public static Severity getSeverity(Object aValue)
  {
    // ENDED alone has no severity. Requests, STARTED and RESUMED are INFO, while PAUSED and
    // INTERRUPTED are WARNING. Failures, UNABLE_TO_REPORT and any unknown or null value are ERROR.
    if (ENDED.equals(aValue))
      return null;

    if (FAILED.equals(aValue))
      return Severity.ERROR;

    if (PAUSED.equals(aValue))
      return Severity.WARNING;

    if (RESUMED.equals(aValue))
      return Severity.INFO;

    if (INTERRUPTED.equals(aValue))
      return Severity.WARNING;

    if (STARTED.equals(aValue))
      return Severity.INFO;

    if (PAUSE_REQUESTED.equals(aValue))
      return Severity.INFO;

    if (RESUME_REQUESTED.equals(aValue))
      return Severity.INFO;

    if (INTERRUPT_REQUESTED.equals(aValue))
      return Severity.INFO;

    if (INTERRUPT_FAILED.equals(aValue))
      return Severity.ERROR;

    if (PAUSE_FAILED.equals(aValue))
      return Severity.ERROR;

    if (RESUME_FAILED.equals(aValue))
      return Severity.ERROR;

    if (UNABLE_TO_REPORT.equals(aValue))
      return Severity.ERROR;

    return Severity.ERROR;
  }

  /** @return the label of the enumerated value */
  final public static UserMessage getLabel(Object aValue)
  {
    // An unknown or null value gives a null label, so callers must handle null.
    if (STARTED.equals(aValue))
      return CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Status_Started_Label();

    if (ENDED.equals(aValue))
      return CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Status_Ended_Label();

    if (FAILED.equals(aValue))
      return CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Status_Failed_Label();

    if (INTERRUPT_REQUESTED.equals(aValue))
      return CoreSchemasMessages
          .get_SchedulerSchemaDefinition_ResultTable_Status_InterruptRequested_Label();

    if (INTERRUPT_FAILED.equals(aValue))
      return CoreSchemasMessages
          .get_SchedulerSchemaDefinition_ResultTable_Status_InterruptFailed_Label();

    if (INTERRUPTED.equals(aValue))
      return CoreSchemasMessages
          .get_SchedulerSchemaDefinition_ResultTable_Status_Interrupted_Label();

    if (PAUSED.equals(aValue))
      return CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Status_Paused_Label();

    if (PAUSE_REQUESTED.equals(aValue))
      return CoreSchemasMessages
          .get_SchedulerSchemaDefinition_ResultTable_Status_PauseRequested_Label();

    if (PAUSE_FAILED.equals(aValue))
      return CoreSchemasMessages
          .get_SchedulerSchemaDefinition_ResultTable_Status_PauseFailed_Label();

    if (RESUMED.equals(aValue))
      return CoreSchemasMessages.get_SchedulerSchemaDefinition_ResultTable_Status_Resumed_Label();

    if (INTERRUPTED.equals(aValue))
      return CoreSchemasMessages
          .get_SchedulerSchemaDefinition_ResultTable_Status_Interrupted_Label();

    if (RESUME_REQUESTED.equals(aValue))
      return CoreSchemasMessages
          .get_SchedulerSchemaDefinition_ResultTable_Status_ResumeRequested_Label();

    if (RESUME_FAILED.equals(aValue))
      return CoreSchemasMessages
          .get_SchedulerSchemaDefinition_ResultTable_Status_ResumeFailed_Label();

    if (UNABLE_TO_REPORT.equals(aValue))
      return CoreSchemasMessages
          .get_SchedulerSchemaDefinition_ResultTable_Status_UnableToReport_Label();

    return null;
  }

  /**
   * Whether the status represents an execution.
   *
   * @param aStatus the value of a TaskStatus record's status
   * @return <code>true</code> when the value represents an execution
   */
  final public static boolean isRunning(String aStatus)
  {
    // PAUSE_REQUESTED counts as running, but INTERRUPT_REQUESTED and RESUME_REQUESTED do not. All
    // three count in isRunningOrPaused through isStatusRequest. Null gives false.
    if (STARTED.equals(aStatus))
      return true;
    if (PAUSE_REQUESTED.equals(aStatus))
      return true;
    if (RESUMED.equals(aStatus))
      return true;
    return false;
  }

  /**
   * Whether the status represents an execution, a pause or a request for status change.
   *
   * @param aStatus the value of a TaskStatus record's status
   * @return <code>true</code> when the value represents an execution, a pause or a request.
   */
  final public static boolean isRunningOrPaused(String aStatus)
  {
    // ENDED, FAILED, INTERRUPTED, the three failure statuses, UNABLE_TO_REPORT and null all give
    // false.
    if (isRunning(aStatus))
      return true;

    if (PAUSED.equals(aStatus))
      return true;

    if (isStatusRequest(aStatus))
      return true;

    return false;
  }

  /**
   * Whether the status represents a request for status change.
   *
   * @param aStatus the value of a TaskStatus record's status
   * @return <code>true</code> when the value represents a request.
   */
  final public static boolean isStatusRequest(String aStatus)
  {
    // Only the three requested statuses count as requests, and null never does.
    if (INTERRUPT_REQUESTED.equals(aStatus))
      return true;

    if (PAUSE_REQUESTED.equals(aStatus))
      return true;

    if (RESUME_REQUESTED.equals(aStatus))
      return true;

    return false;
  }
}

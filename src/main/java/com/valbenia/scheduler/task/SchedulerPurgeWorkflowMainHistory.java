/*
 * Removes main workflow history older than a set number of days. The seniority is set through the
 * setter and checked by retrieveMessages in the validation hook. Execution turns it into a cutoff
 * date and fetches the workflow purge object from the repository's specific cache. It runs the
 * removal up to that date, and an OperationException is passed to ExceptionUtils.rethrowException
 * typed as ScheduledTaskInterruption.
 */
package com.valbenia.scheduler.task;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryResources;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.scheduler.ScheduledExecutionContext;
import com.valbenia.scheduler.ScheduledSystemTask;
import com.valbenia.scheduler.ScheduledTaskInterruption;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.WfiHistoryPurgeRemoveMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The Scheduler task purging the main workflow history
 */
@EBXReflection
public final class SchedulerPurgeWorkflowMainHistory extends ScheduledSystemTask
{
  /** Name of the related task: <br/>
   * <code>{@value com.valbenia.scheduler.task.SchedulerPurgeWorkflowMainHistory#TASK_NAME}</code>
   */
  public static final String TASK_NAME = "SchedulerPurgeWorkflowMainHistory";

  private static final String SENIORITY_DAYS = "seniorityDays";

  // 20 years in days
  private static final int TWENTY_YEARS = 7300;
  private static final List<String> PARAM_NAMES;

  static
  {
    PARAM_NAMES = new ArrayList<>();
    PARAM_NAMES.add(SENIORITY_DAYS);
  }

  private Integer seniorityDays;

  public Integer getSeniorityDays()
  {
    return this.seniorityDays;
  }

  public void setSeniorityDays(Integer aSeniorityDays)
  {
    this.seniorityDays = aSeniorityDays;
  }

  @Override
  public List<String> getParameterNames()
  {
    return PARAM_NAMES;
  }

  @Override
  public UserMessage getParameterLabel(String aParameterName)
  {
    if (aParameterName.equals(SENIORITY_DAYS))
    {
      return CoreMessages.get_Scheduler_SchedulerPurgeWorkflowMainHistory_Seniority_Label();
    }
    return null;
  }

  @Override
  public UserMessage getParameterDescription(String aParameterName)
  {
    if (aParameterName.equals(SENIORITY_DAYS))
    {
      return CoreMessages.get_Scheduler_SchedulerPurgeWorkflowMainHistory_Seniority_Description();
    }
    return null;
  }

  /**
   * Null gives a warning and anything outside 1 to 7299 gives an error; the messages come from the
   * mark-dataspace task's message set.
   */
  private UserMessage retrieveMessages()
  {
    UserMessage message = null;
    if (getSeniorityDays() == null)
    {
      message = CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_NotConfigured();
      message.setSeverity(Severity.WARNING);
      return message;
    }
    int seniority = getSeniorityDays();
    if (seniority < 1 || seniority >= TWENTY_YEARS)
    {
      message = CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_Error();
      message.setSeverity(Severity.ERROR);
      return message;
    }

    return null;
  }

  private void purgeWorkflowInHistory(Repository aRepository, Session aSession) throws OperationException
  {
    // Requires the repository to be a CfRepository; the purge object is fetched from its resources
    // under the key "ebx.workflow.history.main".
    CfRepositoryResources resource = ((CfRepository) aRepository)
				.getCfRepositoryResources();

    WfiHistoryPurgeRemoveMain purgeInstance = (WfiHistoryPurgeRemoveMain) resource
				.getSpecificCache("ebx.workflow.history.main");

    Date fromDate = getFromDate();

    if (fromDate == null)
      throw OperationException.createError("fromDate cannot be null. Please configure the task "
          + SchedulerPurgeWorkflowMainHistory.class.getSimpleName());

    if (purgeInstance != null)
      purgeInstance.executeHistoryRemoveMain(aRepository, aSession, fromDate);
    else
      throw OperationException.createError("Could not instantiate purge from workflow module");
  }

  /**
   * Calendar.getInstance() is lenient, so a day-of-month below 1 rolls back into earlier months;
   * on the 5th with a seniority of 10 the day becomes -5, which normalizes to ten days earlier in
   * the previous month.
   */
  private Date getFromDate()
  {
    if (this.getSeniorityDays() != null)
    {
      Calendar limitDateAsCalendar = Calendar.getInstance();
      limitDateAsCalendar.setTime(new Date());
      limitDateAsCalendar.set(Calendar.DAY_OF_MONTH, limitDateAsCalendar.get(Calendar.DAY_OF_MONTH)
          - getSeniorityDays());

      return limitDateAsCalendar.getTime();
    }

    return null;
  }

  @Override
  public void validate(ValueContextForValidation aValidationContext)
  {
    UserMessage message = retrieveMessages();
    if (null != message)
    {
      aValidationContext.addMessage(message);
    }
  }

  @Override
  public void execute(ScheduledExecutionContext aContext) throws OperationException,
      ScheduledTaskInterruption
  {

    try
    {
      // At run time only a null seniority is rejected, through getFromDate; the 1 to 7299 range is
      // checked only by validate.
      purgeWorkflowInHistory(aContext.getRepository(), aContext.getSession());
    }
    catch (final OperationException ex)
    {
      ExceptionUtils.<ScheduledTaskInterruption> rethrowException(ex);
    }

  }

}

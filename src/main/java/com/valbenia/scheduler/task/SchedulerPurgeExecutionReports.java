/*
 * Deletes scheduler execution reports through the SchedulerHandler of the task's repository. The
 * age in days comes from the single sinceDays parameter. Execution logs how many reports were
 * removed. Validation reports a negative value as an error and zero as a warning.
 */
package com.valbenia.scheduler.task;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.scheduler.ScheduledExecutionContext;
import com.valbenia.scheduler.ScheduledSystemTask;
import com.valbenia.scheduler.SchedulerHandler;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Scheduler task to delete execution reports since a certain number of days.
 */
@EBXReflection
public final class SchedulerPurgeExecutionReports extends ScheduledSystemTask
{
  /** Name of the related task: <br/>
   * <code>{@value com.valbenia.scheduler.task.SchedulerPurgeExecutionReports#TASK_NAME}</code>
   */
  public static final String TASK_NAME = "SchedulerPurgeExecutionReports";
  /**
   * A primitive int, so an unset parameter reads as 0, which validate reports as a warning.
   */
  private int sinceDays;

  private static final String PARAM = "sinceDays";

  private static final List<String> PARAM_NAMES;
  
  static 
  {
    PARAM_NAMES = new ArrayList<>();
    PARAM_NAMES.add(PARAM);
  }
  
  @Override
  public void execute(ScheduledExecutionContext aContext) throws OperationException
  {
    int count = SchedulerHandler.getInstance(aContext.getRepository()).purgeResultsSince(getSinceDays(), aContext.getSession()); 
    aContext.addExecutionInformation(count+" execution report(s) purged.");
  }

  @Override
  public List<String> getParameterNames()
  {
    return PARAM_NAMES;
  }

  @Override
  public UserMessage getParameterLabel(String aParameterName)
  {
    // Returns the same label for any name, since sinceDays is the only parameter.
    return CoreMessages.get_Scheduler_PurgeExecutions_SinceDays_Label();
  }
  
  @Override
  public UserMessage getParameterDescription(String aParameterName)
  {
    return CoreMessages.get_Scheduler_PurgeExecutions_SinceDays_Description();
  }
  
  /** The number of days to use to search for the execution reports to purge */
  public int getSinceDays()
  {
    return sinceDays;
  }

  public void setSinceDays(int aDays)
  {
    this.sinceDays = aDays;
  }

  @Override
  public void validate(ValueContextForValidation aValidationContext)
  {
    // Only positive values pass without a message.
    if(getSinceDays() < 0)
    {
      UserMessage error = CoreMessages.get_Scheduler_PurgeExecutions_SinceDays_Error();      
      error.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(error);
    }
    else if(getSinceDays() == 0)
    {
      UserMessage warning = CoreMessages.get_Scheduler_PurgeExecutions_SinceDays_NotDefined();      
      warning.setSeverity(Severity.WARNING);
      aValidationContext.addMessage(warning);
    }
  }
  
}

/*
 * Marks the history of one dataspace for purge when that history is older than a set number of
 * days. The scheduler fills the dataspace name and seniority through the setters. The private
 * validate method checks them, and both execution and the validation hook use it. Execution throws
 * on any message, then turns the seniority into a cutoff date. It marks history from the dataspace
 * creation date up to that cutoff, unless the cutoff falls before creation.
 */
package com.valbenia.scheduler.task;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.scheduler.ScheduledExecutionContext;
import com.valbenia.scheduler.ScheduledSystemTask;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Scheduler task Mark DataSpace history for purge
 */
@EBXReflection
public final class SchedulerMarkDataspaceHistoryForPurge extends ScheduledSystemTask
{
  /** Name of the related task: <br/>
   * <code>{@value com.valbenia.scheduler.task.SchedulerMarkDataspaceHistoryForPurge#TASK_NAME}</code>
   */
  public static final String TASK_NAME = "SchedulerMarkDataspaceHistoryForPurge";
  
  /**
   * Both are object types so null means unset, which lets validation tell apart a task with no
   * parameters, a missing dataspace and a missing seniority.
   */
  private Integer seniorityDays;
  private String dataspace;
  
  private static final String PARAM_DATASPACE = "dataspace";
  private static final String PARAM_OLDNESS_DAYS = "seniorityDays";

  private static final List<String> PARAM_NAMES;
 
  static
  {
    PARAM_NAMES = new ArrayList<>();
    PARAM_NAMES.add(PARAM_DATASPACE);
    PARAM_NAMES.add(PARAM_OLDNESS_DAYS);
  }
  
  // 20 years in days
  private final int TWENTY_YEARS = 7300;
  
  @Override
  public void execute(ScheduledExecutionContext aContext) throws OperationException
  {
    Repository repository = aContext.getRepository();
    UserMessage message = validate(repository);
    if(null != message)
    {
      throw OperationException.createError(message);
    }
    
    // Calling longValue() before multiplying keeps the product in long: 30 days give 2,592,000,000
    // ms, which is beyond int range.
    long DAYS_IN_MS = getSeniorityDays().longValue() * 24 * 60 * 60 * 1000;
    
    Date purgeDate = new Date(new Date().getTime() - DAYS_IN_MS);
    
    // validate has already rejected an unknown dataspace name, so this lookup finds the home.
    AdaptationHome dataspace = findAdaptationHome(repository, getDataspace());
    
    // Example: a dataspace created 10 days ago with a seniority of 30 gives a cutoff 30 days ago,
    // before creation, so nothing is marked.
    if(purgeDate.after(dataspace.getCreationDate()))
    {
      aContext.addExecutionInformation("The history of the dataspace [" + getDataspace() + "] older than " + getSeniorityDays() + " days will be marked for purge");
      repository.getPurgeDelegate().markHomeForHistoryPurge(dataspace, dataspace.getCreationDate(), purgeDate, aContext.getSession());
    }
    else
    {
      aContext.addExecutionInformation("History older than " + getSeniorityDays() + " days corresponds to a date before the creation of the dataspace ["+getDataspace()+"]. Nothing is done.");
    }
  }

  @Override
  public List<String> getParameterNames()
  {
    return PARAM_NAMES;
  }

  @Override
  public UserMessage getParameterLabel(String aParameterName)
  {
    if(aParameterName.equals(PARAM_OLDNESS_DAYS))
    {
      return CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_Label();
    }
    else
    {
      if(aParameterName.equals(PARAM_DATASPACE))
      {
        return CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_Label();
      }
    }
    return null;
  }
  
  @Override
  public UserMessage getParameterDescription(String aParameterName)
  {
    if(aParameterName.equals(PARAM_OLDNESS_DAYS))
    {
      return CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_Description();
    }
    else
    {
      if(aParameterName.equals(PARAM_DATASPACE))
      {
        return CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_Description();
      }
    }
    return null;
  }

  
  /** The number of days corresponding to the seniority of the historic data to purge*/
  public Integer getSeniorityDays()
  {
    return seniorityDays;
  }

  public void setSeniorityDays(Integer aOldnessPeriod)
  {
    this.seniorityDays = aOldnessPeriod;
  }

  /** The dataspace on which to purge the historic data. */
  public String getDataspace()
  {
    return dataspace;
  }

  public void setDataspace(String aDataspace)
  {
    this.dataspace = aDataspace;
  }
  
  /**
   * The first three checks return at once, so a null seniority never reaches the range check
   * below. Both parameters missing is only a warning, but execute still throws on it. Accepted
   * seniority runs from 1 to 7299 days.
   */
  private UserMessage validate(Repository aRepository)
  {
    UserMessage message = null;
    if ((this.getDataspace() == null) && (this.getSeniorityDays() == null))    
    {
      message = CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_NotConfigured();
      message.setSeverity(Severity.WARNING);
      return message;
    }
    
    else if ((this.getDataspace() == null) || (this.getDataspace().equals("")))
    {
      message = CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_NotDefined();
      message.setSeverity(Severity.ERROR);
      return message;
    }
    
    else if (this.getSeniorityDays() == null)
    {
      message = CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_NotDefined();
      message.setSeverity(Severity.ERROR);
      return message;
    }    

    if ((this.getDataspace() != null) && !(this.getDataspace().equals("")))
    {
      AdaptationHome dataspace = findAdaptationHome(aRepository, this.getDataspace());
      if(null == dataspace)
      {
        message = CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Dataspace_Error();
        message.setSeverity(Severity.ERROR);
      }
    }
    
    if (this.getSeniorityDays() < 1 || this.getSeniorityDays() >= TWENTY_YEARS)
    {
      message = CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Seniority_Error();
      message.setSeverity(Severity.ERROR);
    }
    
    return message;
  }
  
  /**
   * Resolves a dataspace by branch name; execute and validate both depend on a null result when no
   * such dataspace exists.
   */
  private static AdaptationHome findAdaptationHome(Repository aRepository, String aBranchName)
  {
    HomeKey dataspaceKey = HomeKey.forBranchName(aBranchName);
    return aRepository.lookupHome(dataspaceKey);
  }
  
  /**
   * Reports at most one message, the one returned by the shared check, against the repository of
   * the home being validated.
   */
  @Override
  public void validate(ValueContextForValidation aValidationContext)
  {
    UserMessage message = validate(aValidationContext.getHome().getRepository());
    if(null != message)
    {
      aValidationContext.addMessage(message);
    }
  }
}

/*
 * Wraps one record of the waiting-process-instance table, which ties a process instance paused on
 * a Wait task to the resume id that can wake it. Each getter and setter reads or writes one field
 * of that record through mdpAdapter, so a setter only reaches the database once
 * WfiWaitingProcessInstanceHelper stores the entity with MdpUpdateRecordEntity. The helper builds
 * these objects either empty for creation, filling the process key and a generated resume id, or
 * read by primary key. handleResume moves a record to EVENT_RECEIVED, and at restart
 * WfiTokenPoller resubmits the tokens of records found in that state.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.Profile;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.util.ParametersUtil;

import java.util.Map;

/**
 * Record in database to store an Event waiting for a Process Instance
 *
 */
public final class WfiWaitingProcessInstance extends MdpEntityOnOccurrence
{
  private final WfiHelper container;

  /**
   * Builds an unread entity bound to the table path; the caller must run initForCreate on
   * mdpAdapter before setting fields, as newWaitingProcessInstanceForCreate does.
   */
  protected WfiWaitingProcessInstance (
                                       WfiHelper aWfiHelper
                                       )
  {
    super(WfiPaths._Execution_WaitingProcessInstance.getPathInSchema());
    this.container = aWfiHelper;
  }

  protected WfiWaitingProcessInstance (
                                       PrimaryKey pkey,
                                       WfiHelper aWfiHelper
                                       ) throws MdpRecordAccessException
  {
    super(WfiPaths._Execution_WaitingProcessInstance.getPathInSchema());
    // The record is read at once, so an unreadable key surfaces as MdpRecordAccessException, which
    // newWaitingProcessInstanceForKey turns into null.
    mdpAdapter().initForRead(pkey, aWfiHelper.getContainer().getWorkflowExecutionsAdaptation());
    this.container = aWfiHelper;
  }

  /**
   * State of the wait for the resume event
   * 
   *
   */
  public enum State
  {
    INITIALIZED(WorkflowMessages.get_Workflow_StateWaitingProcessInstance_WaitingInitialized()), WAITING(
        WorkflowMessages.get_Workflow_StateWaitingProcessInstance_WaitingDone()), EVENT_RECEIVED(
            WorkflowMessages.get_Workflow_StateWaitingProcessInstance_EventReceived());

    private final UserMessage label;
    private final String predicate;

    private State(UserMessage label)
    {
      this.label = label;
      // An enum constant has its name before this body runs, so each state caches its filter;
      // WAITING, for example, gives the State field path followed by = 'WAITING'.
      this.predicate = WfiWaitingProcessInstancePredicateUtils.forState(this);

    }

    public UserMessage getLabel ()
    {
      return this.label;
    }

    public String getPredicate ()
    {
      return this.predicate;
    }
  }

  /**
   * The serialized primary key of the process instance
   * 
   * @return the string for the process instance
   */
  public String getProcessString ()
  {
    return mdpAdapter().getString(WfiPaths._Execution_WaitingProcessInstance._Process);
  }

  /**
   * The serialized primary key of the process instance
   * 
   * @param aProcessExecution
   */
  public void setProcessString (
                                String aProcessExecution
                                )
  {
    mdpAdapter().setValue(aProcessExecution, WfiPaths._Execution_WaitingProcessInstance._Process);
  }

  /**
   * Get the Process Instance POJO of the stored serialized primary key
   * 
   * @return The Process instance
   */
  public WfiProcessInstance getProcessInstance ()
  {
    String processString = this.getProcessString();
    if (processString == null)
    {
      return null;
    }
    // Any failure to parse or read the stored key is logged and yields null, the same result as an
    // unset field; cleanTable relies on this null to delete records whose process instance is
    // gone.
    try
    {
      return container.getProcessInstanceHelper()
          .newProcessInstanceForKey(PrimaryKey.parseString(processString));
    }
    catch (Throwable t)
    {
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_DataAccess_NotFound("ProcessInstance", processString), t);
      error.log();
    }
    return null;
  }

  public String getResumeId ()
  {
    return mdpAdapter().getString(WfiPaths._Execution_WaitingProcessInstance._ResumeId);
  }

  public void setResumeId (
                           String aResumeId
                           )
  {
    mdpAdapter().setValue(aResumeId, WfiPaths._Execution_WaitingProcessInstance._ResumeId);
  }

  public String getStateString ()
  {
    return mdpAdapter().getString(WfiPaths._Execution_WaitingProcessInstance._State);
  }

  public State getState ()
  {
    String stateString = this.getStateString();
    if (StringUtils.isEmpty(stateString))
    {
      return null;
    }
    // The stored value is the constant name written by setState; a string matching no constant
    // makes valueOf throw IllegalArgumentException.
    return State.valueOf(stateString);
  }

  public void setState (
                        State aState
                        )
  {
    mdpAdapter().setValue(aState.name(), WfiPaths._Execution_WaitingProcessInstance._State);
  }
  
  public boolean isForcedResuming()
  {
    return mdpAdapter().get_boolean(WfiPaths._Execution_WaitingProcessInstance._IsForcedResuming);
  }
  
  public void setForcedResuming(boolean isForcedResuming)
  {
    mdpAdapter().setValue(isForcedResuming,WfiPaths._Execution_WaitingProcessInstance._IsForcedResuming);
  }

  public void setOutputMapping (
                                Map<String, String> map
                                )
  {
    // The map is stored as a list through ParametersUtil and read back by getOutputParameters;
    // handleResume merges the stored map with the message's map, the message winning on equal
    // keys.
    mdpAdapter().setValue(ParametersUtil.asList(map), WfiPaths._Execution_WaitingProcessInstance._OutputMapping);
  }

  public Map<String, String> getOutputParameters ()
  {
    return ParametersUtil.fromList(mdpAdapter()
        .getList(WfiPaths._Execution_WaitingProcessInstance._OutputMapping));
  }

  public Profile getExpectedProfile ()
  {
    String expectedProfileStr = mdpAdapter().getString(WfiPaths._Execution_WaitingProcessInstance._ExpectedProfile);
    // A null and an empty stored string both mean no expected profile.
    if (StringUtils.isEmpty(expectedProfileStr))
    {
      return null;
    }
    return Profile.parse(expectedProfileStr);
  }

  public String getExpectedProfileString ()
  {
    return mdpAdapter().getString(WfiPaths._Execution_WaitingProcessInstance._ExpectedProfile);
  }

  public void setExpectedProfileStr (
                                     String profile
                                     )
  {
    mdpAdapter().setValue(profile, WfiPaths._Execution_WaitingProcessInstance._ExpectedProfile);
  }

}

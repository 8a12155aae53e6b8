/*
 * Wraps one work item record and reads or writes each of its fields through mdpAdapter(), with
 * every field stored under a path of WfiPaths._Execution_WorkItem. Some values are derived from
 * stored strings. The process instance comes from the part of the token string before its last
 * '|'. The node is resolved through the publication cache and the node helper. The deadline is the
 * earlier of an absolute date and a relative date. Allocation, deallocation, reallocation, start
 * and the completion check go to the state machine of the shared WfiHelper, which receives a newly
 * obtained instance for the same primary key. Visibility checks combine the closed flag, the
 * state, the allocated user and the offered-to profiles.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.interactions.InteractionRepository;
import com.valbenia.interactions.SessionInteraction;
import com.valbenia.interactions.SessionInteractionImpl;
import com.valbenia.interactions.SessionInteractionSpecificationImpl;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.configuration.WfcMailLinkBuilder;
import com.valbenia.workflow.impl.definition.WfbComponentInput;
import com.valbenia.workflow.impl.definition.WfbComponentInvocation;
import com.valbenia.workflow.impl.definition.WfbComponentOutput;
import com.valbenia.workflow.impl.definition.WfbFollowUp;
import com.valbenia.workflow.impl.definition.WfbRelativeThreshold;
import com.valbenia.workflow.impl.definition.WfbThreshold;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.util.WfiUserWorkItemsFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The helper passed to each constructor supplies everything this record cannot hold itself: the
 * repository adaptation, the helpers that turn keys into objects, the state machine and the
 * interaction repository.
 */
@EBXInternalAPI
public final class WfiWorkItem extends MdpEntityOnOccurrence
{

  /**
   * Shared helper used to resolve publications, nodes, tokens, process instances and sibling work
   * items, and to reach the state machine and the interaction repository.
   */
  private final WfiHelper          container;

  /**
   * Filled on the first call to getUserTaskAction and kept for the life of this instance. Nothing
   * in this class clears it, so a later setPNodeString does not change what getUserTaskAction
   * returns.
   */
  private WfbComponentInvocation userTaskAction;//This field is a cache and is used for the interactions.

  /**
   * Binds only the schema path and reads no record, so field values must be set before anything is
   * read.
   */
  protected WfiWorkItem(final WfiHelper container)
  {
    super(WfiPaths._Execution_WorkItem.getPathInSchema());

    this.container = container;
  }

  protected WfiWorkItem(final PrimaryKey pkey, final WfiHelper aWfiHelper) throws MdpRecordAccessException
  {
    super(WfiPaths._Execution_WorkItem.getPathInSchema());
    // Reads the record with this primary key from the workflow executions adaptation. A failed
    // read surfaces as MdpRecordAccessException.
    mdpAdapter().initForRead(pkey, aWfiHelper.getContainer().getWorkflowExecutionsAdaptation());

    this.container = aWfiHelper;
  }

  protected WfiWorkItem(final Adaptation adaptation, final WfiHelper aWfiHelper) throws MdpRecordAccessException
  {
    super(WfiPaths._Execution_WorkItem.getPathInSchema());
    // Wraps a record that was already fetched, with no further lookup.
    mdpAdapter().initForRead(adaptation);

    this.container = aWfiHelper;
  }

  protected WfiWorkItem(final String predicate, final WfiHelper aWfiHelper) throws MdpRecordAccessException
  {
    super(WfiPaths._Execution_WorkItem.getPathInSchema());
    // Selects the record with an XPath predicate evaluated against the workflow executions
    // adaptation.
    mdpAdapter().initForRead(predicate, aWfiHelper.getContainer().getWorkflowExecutionsAdaptation());

    this.container = aWfiHelper;
  }

  @EBXInternalAPI
  public final static class State
  {
    private final String code;
    private final UserMessage label;

    private State(final String code, final UserMessage label)
    {
      this.code = code;
      this.label = label;
    }

    public String getPredicate()
    {
      // Produces an XPath test that the state field equals this code. For STARTED it matches
      // records whose stored state is the quoted string started.
      return XPaExpressionHelper.format(WfiPaths._Execution_WorkItem._State.format(), XPoAtomic.STRING_EQUAL, XPaExpressionHelper
        .quoteStringValue(this.format()));
    }

    public final static State OFFERED = new State("offered", WorkflowMessages.get_Workflow_StateWorkItem_Label_Offered());
    public final static State ALLOCATED = new State("allocated", WorkflowMessages.get_Workflow_StateWorkItem_Label_Allocated());
    public final static State STARTED = new State("started", WorkflowMessages.get_Workflow_StateWorkItem_Label_Started());
    public final static State COMPLETED = new State("completed", WorkflowMessages.get_Workflow_StateWorkItem_Label_Complete());
    public final static State ERROR = new State("error", WorkflowMessages.get_Workflow_StateWorkItem_Label_Error());

    public int hashCode()
    {
      // Depends on the code only, which keeps it consistent with equals. For example, the result
      // is 31 * 1 + code.hashCode().
      final int prime = 31;
      int result = 1;
      result = prime * result + (this.code == null ? 0 : this.code.hashCode());
      return result;
    }

    public boolean equals(final Object obj)
    {
      if (this == obj)
      {
        return true;
      }
      if (obj == null)
      {
        return false;
      }
      if (this.getClass() != obj.getClass())
      {
        return false;
      }
      final State other = (State) obj;
      if (this.code == null)
      {
        if (other.code != null)
        {
          return false;
        }
      }
      else if (!this.code.equals(other.code))
      {
        return false;
      }
      return true;
    }

    public boolean isOffered()
    {
      // Identity comparison is enough because parse returns the shared constants and no other
      // instances can be built.
      return this == OFFERED;
    }

    public boolean isAllocated()
    {
      return this == ALLOCATED;
    }

    public boolean isStarted()
    {
      return this == STARTED;
    }

    public boolean isCompleted()
    {
      return this == COMPLETED;
    }

    public boolean isError()
    {
      return this == ERROR;
    }

    public final String format()
    {
      return this.code;
    }

    public static State parse(String flag)
    {
      // Maps a stored code back to its constant, for example "allocated" to ALLOCATED. A null or
      // unknown code matches none of the five and throws IllegalArgumentException.
      if (OFFERED.format().equals(flag))
      {
        return OFFERED;
      }
      if (ALLOCATED.format().equals(flag))
      {
        return ALLOCATED;
      }
      if (STARTED.format().equals(flag))
      {
        return STARTED;
      }
      if (COMPLETED.format().equals(flag))
      {
        return COMPLETED;
      }
      if (ERROR.format().equals(flag))
      {
        return ERROR;
      }
      throw new IllegalArgumentException("Unknown State [ " + flag + " ]");
    }

    public String toString()
    {
      return new OToString(this).appendItem(this.code).finish();
    }

    public UserMessage getLabel()
    {
      return this.label;
    }

  }

  public PrimaryKey getPrimaryKey()
  {
    return mdpAdapter().getPrimaryKey();
  }

  /**
   * Returns an XPath predicate (i.e. a path into the work item table) that will choose the current work item but no others.
   */
  public String getPredicate()
  {
    return mdpAdapter().getAdaptation().toXPathPredicateString();
  }

  public String getProcessDefinitionPublishedString()
  {
    return mdpAdapter().getString(WfiPaths._Execution_WorkItem._Publication);
  }

  /**
   * Gets the published process definition.
   *
   * @return the published process definition
   */
  public WfiProcessPublication getProcessDefinitionPublished()
  {
    // The publication is stored as a formatted primary key string. It is parsed and looked up in
    // the shared publication cache.
    return this.container.getPublicationCache().seek(PrimaryKey.parseString(getProcessDefinitionPublishedString()));
  }

  public void setProcessDefinitionPublished(final ProcessDefinitionKey key)
  {
    final Adaptation repositoryAdaptation = this.container.getContainer().getWorkflowExecutionsAdaptation();
    final AdaptationTable publicationTable = repositoryAdaptation.getTable(WfiPaths._ProcessPublished.getPathInSchema());
    // Builds the key of the published process row from the home key and the adaptation name. Its
    // formatted string is what getProcessDefinitionPublished later parses back.
    final PrimaryKey pk = publicationTable
      .computePrimaryKey(new Object[] { key.getHomeKey().format(), key.getAdaptationName().getStringName() });
    mdpAdapter().setValue(pk.format(), WfiPaths._Execution_WorkItem._Publication);
  }

  public Label getSpecificLabel()
  {
    return (Label) mdpAdapter().get(WfiPaths._Execution_WorkItem._SpecificLabel);
  }

  public void setSpecificLabel(Label specificLabel)
  {
    mdpAdapter().setValue(specificLabel, WfiPaths._Execution_WorkItem._SpecificLabel);
  }

  public UserMessage getSpecificLabelAsUserMessage()
  {
    final Label label = getSpecificLabel();
    // Returns null rather than an empty message when no specific label is stored.
    if (label == null)
    {
      return null;
    }
    return label.getLabelAsUserMessage();
  }

  public String getPNodeString()
  {
    return mdpAdapter().getString(WfiPaths._Execution_WorkItem._Pnode);
  }

  public void setPNodeString(String aPNode)
  {
    mdpAdapter().setValue(aPNode, WfiPaths._Execution_WorkItem._Pnode);
  }

  public WfsPNode getPNode() throws MdpRecordAccessException
  {
    final String nodeString = getPNodeString();
    // Returns null when no node is stored. Otherwise the node key is resolved within the process
    // definition of the stored publication, so the publication field must also be set.
    if (nodeString == null)
    {
      return null;
    }

    return container.getContainer().getPNodeHelper().newPNodeForKey(getProcessDefinitionPublished().getProcessDefinitionKey(),
      PrimaryKey.parseString(nodeString));

  }

  public String getTokenString()
  {
    return mdpAdapter().getString(WfiPaths._Execution_WorkItem._Token);
  }

  private String getProcessString()
  {

    final String tokenString = getTokenString();
    // The process key is the token string up to its last '|'. For example, "12|7" gives "12", and
    // "A|B|3" gives "A|B". A token string without '|' is logged and yields null.
    final int pos = tokenString.lastIndexOf('|');
    if (pos < 0)
    {
      // log error on invalid token
      VM.log.workflowError("Work Item '" + getPrimaryKey().format() + "' with unexpected token value '" + tokenString + "'.");
      return null;
    }

    return tokenString.substring(0, pos);

  }

  public void setTokenString(String aPNode)
  {
    mdpAdapter().setValue(aPNode, WfiPaths._Execution_WorkItem._Token);
  }

  public WfiToken getToken()
  {
    final String tokenString = getTokenString();
    if (tokenString == null)
    {
      return null;
    }

    // The whole token string is parsed as the token's primary key and resolved by the token
    // helper.
    return container.getTokenHelper().newTokenForKey(PrimaryKey.parseString(tokenString));

  }

  /**
   * Returns an index allowing to differentiate this work item from the ones that are
   * associated with the same user task for the same token.
   */
  public int getItemIndex()
  {
    return mdpAdapter().get_int(WfiPaths._Execution_WorkItem._ItemIndex);
  }

  public void setItemIndex(int index)
  {
    mdpAdapter().setValue(index, WfiPaths._Execution_WorkItem._ItemIndex);
  }

  public String getStateString()
  {
    return mdpAdapter().getString(WfiPaths._Execution_WorkItem._State);
  }

  public State getState()
  {

    // Returns null when no state is stored. A stored code that is not one of the five makes parse
    // throw.
    final String stateString = getStateString();
    if (stateString == null)
    {
      return null;
    }

    return State.parse(stateString);

  }

  public UserTask.WorkItem.State getWorkItemState()
  {
    final String state = this.getStateString();
    // Treats an empty string, as well as null, as no state. The code is converted into the public
    // UserTask state rather than the nested State.
    if (StringUtils.isEmpty(state))
    {
      return null;
    }
    return WfiWorkItemUtils.parseState(state);
  }

  public void setState(State state)
  {
    // The argument must not be null, because its code is read before storing.
    mdpAdapter().setValue(state.format(), WfiPaths._Execution_WorkItem._State);
  }

  public Date getStartDate()
  {
    return mdpAdapter().getDate(WfiPaths._Execution_WorkItem._StartDate);
  }

  public void setStartDate(Date date)
  {
    mdpAdapter().setValue(date, WfiPaths._Execution_WorkItem._StartDate);
  }

  public Date getCompletionDate()
  {
    return mdpAdapter().getDate(WfiPaths._Execution_WorkItem._CompletionDate);
  }

  public void setCompletionDate(Date date)
  {
    mdpAdapter().setValue(date, WfiPaths._Execution_WorkItem._CompletionDate);
  }

  public boolean isClosed()
  {
    // Comparing with Boolean.TRUE makes an unset flag count as not closed.
    return Boolean.TRUE.equals(mdpAdapter().get(WfiPaths._Execution_WorkItem._Closed));
  }

  public void setClosed(boolean value)
  {
    mdpAdapter().setValue(value, WfiPaths._Execution_WorkItem._Closed);
  }

  public WfiWorkItemError getError()
  {
    return (WfiWorkItemError) mdpAdapter().get(WfiPaths._Execution_WorkItem._Error);
  }

  public void setError(WfiWorkItemError error)
  {
    mdpAdapter().setValue(error, WfiPaths._Execution_WorkItem._Error);
  }

  public State getErrorState()
  {
    // Reads the state string kept inside the stored error value. It returns null when there is no
    // error or the error holds no state.
    final WfiWorkItemError error = getError();
    if (error == null)
    {
      return null;
    }

    final String errorStateString = error.getState();
    if (errorStateString == null)
    {
      return null;
    }

    return State.parse(errorStateString);

  }

  public List<Profile> getOfferedToProfiles()
  {
    // Each stored string is parsed into a Profile in order. An unset field yields an empty list
    // rather than null.
    final List<String> list = mdpAdapter().getList(WfiPaths._Execution_WorkItem._OfferedTo);
    if (list == null)
    {
      return Collections.emptyList();
    }

    final List<Profile> offeredToProfiles = new ArrayList<Profile>(list.size());
    for (String profileStr : list)
    {
      offeredToProfiles.add(Profile.parse(profileStr));
    }

    return offeredToProfiles;
  }

  public List<String> getOfferedToStrings()
  {
    // Returns the stored strings without parsing them, or an empty list when the field is unset.
    final List<String> list = mdpAdapter().getList(WfiPaths._Execution_WorkItem._OfferedTo);
    if (list == null)
    {
      return Collections.emptyList();
    }

    return list;
  }

  public void setOfferedToProfiles(final Collection<Profile> offeredToProfiles)
  {
    // A null or empty collection clears the field to null instead of storing an empty list.
    // Readers then see it as unset and receive an empty list.
    if (offeredToProfiles == null || offeredToProfiles.isEmpty())
    {
      mdpAdapter().setValue(null, WfiPaths._Execution_WorkItem._OfferedTo);
      return;
    }

    final List<String> newOfferedToProfiles = new ArrayList<String>();
    for (Profile profile : offeredToProfiles)
    {
      newOfferedToProfiles.add(profile.format());
    }
    mdpAdapter().setValue(newOfferedToProfiles, WfiPaths._Execution_WorkItem._OfferedTo);
  }

  public String getAllocatedToString()
  {
    return mdpAdapter().getString(WfiPaths._Execution_WorkItem._AllocatedTo);
  }

  public UserReference getAllocatedTo()
  {
    String allocatedToString = getAllocatedToString();
    // An unset or empty value means nobody is allocated. A stored value is parsed and cast to
    // UserReference, so it is expected to name a user and not a role.
    if (allocatedToString == null || allocatedToString.length() == 0)
    {
      return null;
    }
    return (UserReference) Profile.parse(allocatedToString);
  }

  public void setAllocatedTo(String allocatedTo)
  {
    mdpAdapter().setValue(allocatedTo, WfiPaths._Execution_WorkItem._AllocatedTo);
  }

  public void setAllocatedToUserAndSetState(UserReference allocatedTo)
  {
    // Keeps the allocation field and the state in step. Clearing the user puts the item back to
    // OFFERED, and setting a user makes it ALLOCATED. The STARTED state is never produced here.
    if (allocatedTo == null)
    {
      this.setAllocatedTo(null);
      this.setState(State.OFFERED);
    }
    else
    {
      this.setAllocatedTo(allocatedTo.format());
      this.setState(State.ALLOCATED);
    }
  }

  public List<UserReference> getUsersForAllocation(Session session) throws OperationException
  {
    return this.container.getWfiWorkItemStateMachine().getUsersForAllocation(this, session);
  }

  /**
   * Expands the offered-to profiles into users. User references are kept as they are, and each
   * role is replaced by its members from the directory. For example, [roleA, user u] gives u plus
   * every member of roleA. Duplicates are not removed, so a user who belongs to two offered roles
   * appears twice.
   */
  public List<UserReference> getDefaultUsersForAllocation()
  {

    final List<UserReference> defaultUsers = new ArrayList<UserReference>();

    final List<Profile> offeredToProfiles = getOfferedToProfiles();
    if (offeredToProfiles.isEmpty())
    {
      return defaultUsers;
    }

    // An item offered only to a single user is rejected here. A business error is logged against
    // the token, and the empty list is returned.
    if (offeredToProfiles.size() == 1)
    {
      final Profile profile = offeredToProfiles.iterator().next();
      if (profile.isUserReference())
      {
        final WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_BusinessError(),
          "Offered to must be a role: " + profile.getLabel(), getToken());
        error.log();
        return defaultUsers;
      }
    }

    final DirectoryHandler directoryHandler = DirectoryHandler.getInstance(this.container.getContainer().getRepository());

    for (Profile profile : offeredToProfiles)
    {
      if (profile.isUserReference())
      {
        defaultUsers.add((UserReference) profile);
      }
      else
      {
        defaultUsers.addAll(directoryHandler.getUsersInRole((Role) profile));
      }
    }

    return defaultUsers;
  }

  public WfbComponentInvocation getInteraction()
  {
    // Builds a new invocation on every call from three stored fields: the input parameters, the
    // output parameters and the interaction key.
    final WfbComponentInvocation action = new WfbComponentInvocation();

    final WfbComponentInput input = new WfbComponentInput();
    input.setParameters(mdpAdapter().getList(WfiPaths._Execution_WorkItem._Interaction_Input_Parameters));
    action.setInput(input);

    final WfbComponentOutput output = new WfbComponentOutput();
    output.setParameters(mdpAdapter().getList(WfiPaths._Execution_WorkItem._Interaction_Output_Parameters));
    action.setOutput(output);

    action.setInteractionKey(mdpAdapter().getString(WfiPaths._Execution_WorkItem._Interaction_InteractionKey));

    return action;
  }

  public void setInteraction(final WfbComponentInvocation invocation)
  {
    // A null invocation clears all three interaction fields.
    if (invocation == null)
    {
      mdpAdapter().setValue(null, WfiPaths._Execution_WorkItem._Interaction_Input_Parameters);
      mdpAdapter().setValue(null, WfiPaths._Execution_WorkItem._Interaction_Output_Parameters);
      mdpAdapter().setValue(null, WfiPaths._Execution_WorkItem._Interaction_InteractionKey);
      return;
    }

    // Input and output parameters are written only when present, so a missing part leaves the
    // previously stored parameters in place. The interaction key, in contrast, is always
    // overwritten, even with null.
    final WfbComponentInput input = invocation.getInput();
    if (input != null)
    {
      mdpAdapter().setValue(input.getParameters(), WfiPaths._Execution_WorkItem._Interaction_Input_Parameters);
    }

    final WfbComponentOutput output = invocation.getOutput();
    if (output != null)
    {
      mdpAdapter().setValue(output.getParameters(), WfiPaths._Execution_WorkItem._Interaction_Output_Parameters);
    }

    final String interactionKey = invocation.getInteractionKey();
    mdpAdapter().setValue(interactionKey, WfiPaths._Execution_WorkItem._Interaction_InteractionKey);
  }

  public Date getLastWarningForFollowUp()
  {
    return mdpAdapter().getDate(WfiPaths._Execution_WorkItem._FollowUp_LastWarning);
  }

  public void setLastWarningForFollowUp(Date date)
  {
    mdpAdapter().setValue(date, WfiPaths._Execution_WorkItem._FollowUp_LastWarning);
  }

  public Date getLastWarningForThreshold()
  {
    return mdpAdapter().getDate(WfiPaths._Execution_WorkItem._Threshold_LastWarning);
  }

  public void setLastWarningForThreshold(Date date)
  {
    mdpAdapter().setValue(date, WfiPaths._Execution_WorkItem._Threshold_LastWarning);
  }

  public int getCountForThreshold()
  {
    return mdpAdapter().get_int(WfiPaths._Execution_WorkItem._Threshold_Count);
  }

  public void setCountForThreshold(int count)
  {
    mdpAdapter().setValue(count, WfiPaths._Execution_WorkItem._Threshold_Count);
  }

  public int getCountForFollowUp()
  {
    return mdpAdapter().get_int(WfiPaths._Execution_WorkItem._FollowUp_Count);
  }

  public void setCountForFollowUp(int count)
  {
    mdpAdapter().setValue(count, WfiPaths._Execution_WorkItem._FollowUp_Count);
  }

  public WfiProcessInstance getProcessInstanceOrNull()
  {
    // Returns null when the token string has no '|' separator, since no process key can then be
    // extracted.
    String processString = getProcessString();
    if (processString == null)
    {
      return null;
    }
    return container.getProcessInstanceHelper().newProcessInstanceForKey(PrimaryKey.parseString(processString));
  }

  public InteractionKey getInteractionKey()
  {
    final String key = mdpAdapter().getString(WfiPaths._Execution_WorkItem._Interaction_InteractionKey);
    // A null or empty key means the item has no interaction.
    if (StringUtils.isEmpty(key))
    {
      return null;
    }

    // The key is stored as domain and id separated by '|'. For example, "d|42" gives domain "d"
    // and id "42". Fewer than two tokens make nextToken throw NoSuchElementException, and any
    // extra tokens are ignored.
    final StringTokenizer st = new StringTokenizer(key, "|");
    return InteractionKey.forDomainAndId(st.nextToken(), st.nextToken());

  }

  /**
   * Get the interaction key unparsed
   *
   * @return String - The key as a String (unparsed)
   */
  public String getInteractionKeyAsString()
  {
    return mdpAdapter().getString(WfiPaths._Execution_WorkItem._Interaction_InteractionKey);
  }

  protected boolean mustAlertForReachedThreshold(final Date currentDate) throws MdpRecordAccessException
  {
    // When a threshold warning was already sent, a new alert is held back until the notification
    // frequency, in days, has elapsed. For example, with a frequency of 3, an alert is blocked
    // until three days after the last warning and allowed from that instant on, because after() is
    // strict. Without a previous warning, the result depends only on whether the threshold is
    // passed.
    final Date lastWarningDate = this.getLastWarningForThreshold();
    final GregorianCalendar currentCalendar = new GregorianCalendar();
    currentCalendar.setTime(currentDate);
    if (lastWarningDate != null)
    {
      final WfbThreshold deadline = this.getPNode().getUserTask().getThreshold();
      // If a warning exists but the user task no longer defines a threshold, no alert is raised.
      if (deadline == null)
      {
        return false;
      }
      final Calendar lastWarning = new GregorianCalendar();
      lastWarning.setTime(lastWarningDate);
      lastWarning.add(Calendar.DAY_OF_YEAR, deadline.getNotificationFrequencyOrDefault());
      if (lastWarning.after(currentCalendar))
      {
        return false;
      }
    }
    return this.hasReachedTimeThreshold(currentDate);

  }

  /**
   * Adds the duration to a reference time in the unit's calendar field. A duration of 5 in a day
   * unit, applied to a creation time T, gives T plus five days. It returns null for a missing
   * threshold, a duration of zero or less, a missing reference, or a process reference whose
   * process instance cannot be derived.
   */
  private Date computeRelativeThreshold(final WfbRelativeThreshold relativeThreshold)
  {
    if (relativeThreshold != null)
    {
      final WfbRelativeThreshold.Unit unit = relativeThreshold.getUnitAsUnit();
      final int duration = relativeThreshold.getDuration();

      if (duration <= 0)
      {
        return null;
      }

      final WfbRelativeThreshold.Reference reference = relativeThreshold.getReferenceAsReference();
      if (reference == null)
      {
        return null;
      }

      Date referenceDate = null;

      // A process reference measures from the creation time of the process instance record. Any
      // other reference measures from the creation time of this work item record.
      if (reference.isProcess())
      {
        final WfiProcessInstance processInstance = this.getProcessInstanceOrNull();
        if (processInstance == null)
        {
          return null;
        }
        referenceDate = processInstance.mdpAdapter().getTimeOfCreation();
      }
      else
      {
        referenceDate = this.mdpAdapter().getTimeOfCreation();
      }

      final Calendar referenceCalendar = new GregorianCalendar();
      referenceCalendar.setTime(referenceDate);
      referenceCalendar.add(unit.getCalendarField(), duration);
      return referenceCalendar.getTime();
    }
    return null;
  }

  public Date getTimeThreshold()
  {

    WfbThreshold threshold = null;
    try
    {
      // A missing user task yields no threshold, so the result is null. The checked read failure
      // is rethrown as an unchecked RuntimeException.
      final WfbUserTask userTask = getPNode().getUserTask();

      if (userTask != null)
      {
        threshold = userTask.getThreshold();
      }
    }
    catch (MdpRecordAccessException ex)
    {
      throw new RuntimeException(ex);
    }

    return this.getTimeByThreshold(threshold);

  }

  public Date getTimeThresholdOptimized(final HashMap<WfiUserWorkItemsFilter.NodeIdentifier, WfbThreshold> cacheThreshold)
  {

    // The cache is keyed by publication and node, so the threshold of a node is resolved once for
    // every work item sharing that node. The date itself is still computed per item, because
    // relative thresholds depend on each item's creation times.
    if (cacheThreshold == null)
    {
      throw new IllegalArgumentException("cacheThreshold parameter should never be null");
    }
    final String nodeString = this.getPNodeString();
    final String processPublishedKey = this.getProcessDefinitionPublishedString();

    final WfiUserWorkItemsFilter.NodeIdentifier identifier = new WfiUserWorkItemsFilter.NodeIdentifier(processPublishedKey,
      nodeString);

    WfbThreshold threshold = cacheThreshold.get(identifier);

    // Tested with containsKey rather than with the get result, because a node without a threshold
    // is cached as null and must not be resolved again.
    if (!cacheThreshold.containsKey(identifier))
    {
      WfsPNode pNode;
      try
      {
        pNode = this.getPNode();
      }
      catch (MdpRecordAccessException ex)
      {
        throw new IllegalStateException(ex);
      }
      final WfbUserTask userTask = pNode.getUserTask();
      threshold = userTask.getThreshold();
      cacheThreshold.put(identifier, threshold);
    }
    return this.getTimeByThreshold(threshold);

  }

  /**
   * Returns the earlier of the absolute and relative dates, or whichever one exists. For example,
   * an absolute date on day 10 and a relative date on day 7 give day 7. When both are equal, the
   * relative date is returned.
   */
  public Date getTimeByThreshold(final WfbThreshold _threshold)
  {
    WfbThreshold threshold = _threshold;

    if (threshold == null)
    {
      return null;
    }

    final Date absoluteDate = threshold.getAbsoluteThreshold();
    final WfbRelativeThreshold relativeThreshold = threshold.getRelativeThreshold();
    final Date relativeDate = this.computeRelativeThreshold(relativeThreshold);

    if (absoluteDate == null && relativeDate == null)
    {
      return null;
    }

    if (absoluteDate == null)
    {
      return relativeDate;
    }
    if (relativeDate == null)
    {
      return absoluteDate;
    }

    if (absoluteDate.before(relativeDate))
    {
      return absoluteDate;
    }
    return relativeDate;

  }

  /**
   * Obtains a new instance for the same primary key from the work item helper. State machine calls
   * receive that instance rather than this one.
   */
  private WfiWorkItem getClone()
  {
    return this.container.getWorkItemHelper().newWorkItemForKey(this.getPrimaryKey());
  }

  public boolean hasReachedTimeThreshold(final Date currentDate)
  {
    // An item without any threshold is never considered overdue. Otherwise the threshold must be
    // strictly before the given date.
    final Date threshold = this.getTimeThreshold();

    if (threshold == null)
    {
      return false;
    }

    return threshold.before(currentDate);
  }

  public boolean isReachedDeadline()
  {
    // Completed items never count as past the deadline, whatever their threshold. Other states are
    // checked against the current time.
    if (this.getState().isCompleted())
    {
      return false;
    }

    return hasReachedTimeThreshold(new Date());

  }

  /**
   * Same rule as isReachedDeadline, but it uses the shared threshold cache and a date supplied by
   * the caller, so many items can be checked against one instant.
   */
  public boolean isReachedDeadlineOptimized(HashMap<WfiUserWorkItemsFilter.NodeIdentifier, WfbThreshold> cacheThreshold,
    final Date currentDate)
  {

    if (this.getState().isCompleted())
    {
      return false;
    }

    Date threshold = this.getTimeThresholdOptimized(cacheThreshold);
    if (threshold == null)
    {
      return false;
    }

    return threshold.before(currentDate);

  }

  protected boolean mustFollowUp(final Date currentDate) throws MdpRecordAccessException
  {

    // Once the time threshold is passed, follow-up reminders stop and only the threshold alert
    // logic applies.
    if (this.hasReachedTimeThreshold(currentDate))
    {
      return false;
    }

    final Date lastWarning = this.getLastWarningForFollowUp();

    final Calendar reference = new GregorianCalendar();
    // Counts from the last follow-up warning if one was sent, otherwise from the creation time of
    // the work item record.
    reference.setTime(lastWarning != null ? lastWarning : this.mdpAdapter().getTimeOfCreation());

    final Calendar currentCalendar = new GregorianCalendar();
    currentCalendar.setTime(currentDate);

    final WfsPNode pNode = this.getPNode();
    if (pNode == null)
    {
      return false;
    }

    final WfbUserTask userTask = pNode.getUserTask();
    if (userTask == null)
    {
      return false;
    }

    final WfbFollowUp followUp = userTask.getFollowUp();
    if (followUp == null)
    {
      return false;
    }

    // Offered items use the offered-to delay in days. For example, a record created on day 0 with
    // a delay of 2 is due for follow-up once the current time is past day 2. A delay of zero or
    // less disables follow-up for this state.
    if (this.getState().isOffered())
    {

      final int offeredToFollowUp = followUp.getOfferedToFollowUp();
      if (offeredToFollowUp <= 0)
      {
        return false;
      }

      reference.add(Calendar.DAY_OF_YEAR, offeredToFollowUp);
      return reference.before(currentCalendar);

    }

    // Allocated and started items share the allocated-to delay. Any other state, or a missing
    // node, user task or follow-up definition, yields no follow-up.
    if (this.getState().isAllocated() || this.getState().isStarted())
    {

      final int allocatedToFollowUp = followUp.getAllocatedToFollowUp();
      if (allocatedToFollowUp <= 0)
      {
        return false;
      }

      reference.add(Calendar.DAY_OF_YEAR, allocatedToFollowUp);
      return reference.before(currentCalendar);

    }

    return false;
  }

  /**
   * Builds the mail link to this work item.
   *
   * @param shouldAllocateAndStart
   *          if true, the work item will be allocated and started for the user
   * @return the link to the Work item
   */
  public String getMailPermalink(boolean shouldAllocateAndStart)
  {
    // The flag is passed to the link builder together with this item and the helper's container.
    return new WfcMailLinkBuilder(this, shouldAllocateAndStart, this.container.getContainer()).buildLink();
  }

  public UserTask.WorkItem getWorkItemInfos()
  {
    return WorkItemImpl.build(this);
  }

  public void allocate(final UserReference allocatedTo, final Session session, final boolean sendMail) throws OperationException
  {
    // The state machine works on a newly obtained instance for this key, not on this object.
    this.container.getWfiWorkItemStateMachine().allocate(this.getClone(), allocatedTo, session, sendMail, false);
  }

  public void deallocate(final Session session) throws OperationException
  {
    this.container.getWfiWorkItemStateMachine().deallocate(this.getClone(), session, false);
  }

  public void reallocate(final UserReference allocatedTo, final Session session) throws OperationException
  {
    // Builds the same kind of new instance as getClone before delegating.
    final WfiWorkItem workItemCopy = this.container.getWorkItemHelper().newWorkItemForKey(this.getPrimaryKey());
    this.container.getWfiWorkItemStateMachine().reallocate(workItemCopy, allocatedTo, session);

  }

  public void start(final Session session) throws OperationException
  {
    this.container.getWfiWorkItemStateMachine().start(this.getClone(), session);
  }

  public SessionInteraction.DecisionResult checkBeforeCompletion(final Session userSession,
    final SessionInteractionImpl interaction, final boolean isAccepted)
  {
    return this.container.getWfiWorkItemStateMachine().checkBeforeCompletion(this.getClone(), userSession, interaction,
      isAccepted);
  }

  public WfbComponentInvocation getUserTaskAction()
  {

    // Resolved through the node's user task on first use and then cached. A read failure is
    // rethrown as EbxRuntimeException.
    if (this.userTaskAction == null)
    {
      try
      {
        this.userTaskAction = getPNode().getUserTask().getAction();
      }
      catch (MdpRecordAccessException ex)
      {
        throw new EbxRuntimeException(ex);
      }
    }

    return this.userTaskAction;
  }

  public Interaction getWorkItemInteraction()
  {

    // Without a stored interaction key there is no interaction, so null is returned. Otherwise the
    // interaction's result is read from the shared interaction repository.
    final InteractionKey interactionKey = this.getInteractionKey();

    if (interactionKey == null)
    {
      return null;
    }

    final InteractionRepository interactionRepository = this.container.getInteractionRepository();

    return interactionRepository.readInteractionResult(interactionKey);

  }

  /**
   * Check if work item is offered to a user or a role.
   *
   * @param aSession
   *          - Session information
   * @return boolean - <code>true</code> if work item is offered, <code>false</code> otherwise
   */
  public boolean isOfferedToCurrentUser(final Session aSession)
  {
    // Looks only at the offered-to profiles, not at the state or the closed flag. An empty list
    // means no match. Otherwise the parsed profiles are passed to the session's isUserInRoles
    // check.
    final List<String> offeredToProfiles = this.getOfferedToStrings();
    if (offeredToProfiles.isEmpty())
    {
      return false;
    }

    List<Profile> profileList = new ArrayList<Profile>();
    for (String offeredToProfileStr : offeredToProfiles)
    {
      final Profile offeredToProfile = Profile.parse(offeredToProfileStr);
      profileList.add(offeredToProfile);
    }

    return aSession.isUserInRoles(profileList);
  }

  /**
   * @param aUser
   *          - The user to check
   * @return boolean - <code>true</code> if the user can view the work item
   */
  public boolean isOfferedOrAllocatedToUser(final UserReference aUser)
  {

    // Builds a session for the given user on the helper's repository so that the session-based
    // check can be reused. A session creation that fails with IllegalArgumentException is logged
    // and treated as not visible.
    try
    {
      SessionImpl session = SessionImpl.createSession(aUser, container.getContainer().getRepository());

      return isOfferedOrAllocatedToCurrentUser(session);
    }
    catch (IllegalArgumentException ex)
    {
      VM.log.workflowError("The session creation failed." + ex);
    }

    return false;
  }

  /**
   * @param aSession
   * @return boolean - <code>true</code> if the session user can view the work item
   */
  public boolean isOfferedOrAllocatedToCurrentUser(final Session aSession)
  {

    final State state = this.getState();

    // A closed item is hidden from everyone, whatever its state.
    if (this.isClosed())
    {
      return false;
    }

    final Profile allocatedTo = this.getAllocatedTo();

    // Allocated and started items are visible only to the allocated user.
    if (state.isAllocated() || state.isStarted())
    {
      return aSession.getUserReference().equals(allocatedTo);
    }

    if (state.isOffered())
    {
      return this.isOfferedToCurrentUser(aSession);
    }

    // An item in error is visible to the allocated user, if there is one, and also to anyone
    // matching its offered-to profiles. Completed items are visible to nobody.
    if (state.isError())
    {

      if (allocatedTo != null && aSession.getUserReference().equals(allocatedTo))
      {
        return true;
      }

      final List<String> offeredToProfiles = this.getOfferedToStrings();
      if (!offeredToProfiles.isEmpty() && this.isOfferedToCurrentUser(aSession))
      {
        return true;
      }

      return false;
    }

    return false;
  }

  public SessionInteraction.Specification getSpecification()
  {
    return new SessionInteractionSpecificationImpl(this);
  }

}

/*
 * Builds a detached value object for one workflow work item, exposed through the public
 * UserTask.WorkItem interface. The static build method reads everything from a WfiWorkItem: its
 * token and process instance, the step definition and the process publication. It resolves the
 * label and description through WorkflowDisplayPolicy. Only when the item carries an interaction
 * key does it also read the stored comment and the interaction result from the repository. Each
 * value is stored through a setter, and the getters return the stored fields without going back to
 * the underlying records.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.interactions.InteractionRepository;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkItemKeyBridge;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@EBXInternalAPI
public final class WorkItemImpl implements UserTask.WorkItem
{
  /**
   * Set only by the constructor, so the index cannot change after the object is created, even
   * though every other field has a public setter.
   */
  private final int itemIndex;
  private boolean isAccepted;
  private boolean isRejected;
  private boolean hasReachedDeadline;
  private String comment;
  private Date commentLastModificationDate;
  private InteractionKey interactionKey;
  private UserReference userReference;
  /**
   * Starts as an empty list rather than null, so getOfferedTo and isOfferedToCurrentUser can test
   * isEmpty directly; it is replaced only by setOfferedToProfiles.
   */
  private List<Profile> offeredToProfiles = Collections.emptyList();
  private UserMessage label;
  private UserMessage description;
  private UserMessage specificLabel;
  private UserMessage errorMessage;
  private UserTask.WorkItem.State state;
  private Date startDate;
  private Date completionDate;
  private WorkItemKey workItemKey;
  private ProcessInstanceKey processInstanceKey;
  private boolean rejectEnabled;
    
  public WorkItemImpl(int anItemIndex)
  {
    itemIndex = anItemIndex;
  }
    
    
  /**
   * The process instance is reached through the item's token, and the repository through the
   * item's adapter home. The repository is only used later, for the comment and interaction
   * lookups when an interaction key is present.
   */
  public static WorkItemImpl build(WfiWorkItem aWfiWorkItem)
  {
    WfiToken token = aWfiWorkItem.getToken();
        
    WfiProcessInstance processInstance = token.getProcessInstance();
        
    Repository repository=aWfiWorkItem.mdpAdapter().getHome().getRepository();
        
    WfsPNode stepDefinition;
    // Loading the step definition can fail with MdpRecordAccessException. It is rethrown wrapped
    // in the unchecked EbxRuntimeException, so build declares no checked exception and callers
    // need no try block.
    try
    {
      stepDefinition = aWfiWorkItem.getPNode();
    }
    catch(MdpRecordAccessException ex)
    {
      throw new EbxRuntimeException(ex);
    }
        
    WorkItemImpl workItem = new WorkItemImpl(aWfiWorkItem.getItemIndex());
        
    WfiProcessPublication processPublication = processInstance.getProcessPublication();
        
    WfsProcessDefinition processDefinition = processPublication.getProcessDefinition();
        
    // Label and description are computed from the step definition together with the running
    // instance and its process definition, not read from the work item record itself.
    UserMessage label = WorkflowDisplayPolicy.getNodeLabelAsUserMessage(stepDefinition, processInstance, processDefinition);
    workItem.setLabel(label);
        
    UserMessage description = WorkflowDisplayPolicy.getNodeDescriptionAsUserMessage(stepDefinition, processInstance, processDefinition);
    workItem.setDescription(description);
        
    // Kept in a local because the same state decides below whether an error message is looked up.
    UserTask.WorkItem.State state = aWfiWorkItem.getWorkItemState();
    workItem.setState(state);
        
    workItem.setWorkItemKey(WorkItemKeyBridge.getWorkItemKey(aWfiWorkItem.getPrimaryKey()));
    workItem.setProcessInstanceKey(processInstance.getProcessInstanceKey());
        
    workItem.setHasReachedDeadline(aWfiWorkItem.isReachedDeadline());
        
    workItem.setOfferedToProfiles(aWfiWorkItem.getOfferedToProfiles());

    workItem.setUserReference(aWfiWorkItem.getAllocatedTo());
    workItem.setSpecificLabel(aWfiWorkItem.getSpecificLabelAsUserMessage());
    workItem.setStartDate(aWfiWorkItem.getStartDate());
        
    // Whether rejection is offered comes from the step's user task action, not from the work
    // item's own state.
    workItem.setEnableReject(aWfiWorkItem.getUserTaskAction().isEnableReject());
        
    workItem.setCompletionDate(aWfiWorkItem.getCompletionDate());

    // An error message is set only for items in ERROR state, and only if both the error record and
    // its reason label exist. In every other case errorMessage stays null.
    if (state == UserTask.WorkItem.State.ERROR)
    {
      WfiWorkItemError wfiWorkItemError = aWfiWorkItem.getError();
      if (wfiWorkItemError != null
        && wfiWorkItemError.getReasonLabel() != null)
        workItem.setErrorMessage(wfiWorkItemError.getReasonLabel().getLabelAsUserMessage());
    }
    // Without an interaction key, the interaction key, comment, comment date, accepted and
    // rejected fields all keep their defaults: null or false.
    final InteractionKey interactionKey = aWfiWorkItem.getInteractionKey();
    if (interactionKey != null)
    {
      workItem.setIteractionKey(interactionKey);
      final WfiProcessComment processComment;
      try
      {
        // A failing comment lookup is wrapped in EbxRuntimeException, in the same way as the step
        // definition lookup above.
        processComment = WfiProcessComment.getForInteraction(repository, interactionKey);
      }
      catch(OperationException ex)
      {
        throw new EbxRuntimeException(ex);
      }
      // A missing comment leaves both comment and its modification date null, rather than failing.
      if (processComment != null)
      {
        workItem.setComment(processComment.getContent());
        workItem.setCommentLastModificationDate(processComment.getDate());
      }
      // The interaction result is read separately from the comment. Accepted and rejected are
      // copied only when both the interaction and its state are non-null; otherwise both stay
      // false.
      final InteractionRepository interactionRepository = InteractionRepository.getRepository(repository);
      final Interaction interaction = interactionRepository.readInteractionResult(interactionKey);
      if (interaction != null)
      {
        final Interaction.State interactionState = interaction.getState();
        if (interactionState != null)
        {
          workItem.setAccepted(interactionState.isAccepted());
          workItem.setRejected(interactionState.isRejected());
        }
      }
    }
    
    return workItem;
  }
  
  @Override
  public int getItemIndex()
  {
    return itemIndex;
  }

  @Override
  public boolean isAccepted()
  {
    return isAccepted;
  }

  public void setAccepted(boolean isAccepted)
  {
    this.isAccepted = isAccepted;
  }

  @Override
  public boolean isRejected()
  {
    return isRejected;
  }

  public void setRejected(boolean isRejected)
  {
    this.isRejected = isRejected;
  }

  @Override
  public boolean hasReachedDeadline()
  {
    return hasReachedDeadline;
  }

  public void setHasReachedDeadline(boolean hasReachedDeadline)
  {
    this.hasReachedDeadline = hasReachedDeadline;
  }

  @Override
  public String getComment()
  {
    return comment;
  }

  public void setComment(String comment)
  {
    this.comment = comment;
  }

  public Date getCommentLastModificationDate()
  {
    return commentLastModificationDate;
  }

  public void setCommentLastModificationDate(Date commentLastModificationDate)
  {
    this.commentLastModificationDate = commentLastModificationDate;
  }

  public InteractionKey getInteractionKey()
  {
    return interactionKey;
  }

  /**
   * The only way to set interactionKey; build calls it only when the source item has an
   * interaction key.
   */
  public void setIteractionKey(InteractionKey interactionKey)
  {
    this.interactionKey = interactionKey;
  }

  @Override
  public UserReference getUserReference()
  {
    return userReference;
  }

  public void setUserReference(UserReference userReference)
  {
    this.userReference = userReference;
  }

  /**
   * Returns null when the item is offered to nobody, and returns the role when exactly one profile
   * is offered and it is a Role. Two profiles, or a single profile that is not a Role, throw
   * IllegalStateException; those callers must use getOfferedToProfiles instead.
   */
  @Override
  public Role getOfferedTo()
  {
    if (offeredToProfiles.isEmpty())
      return null;
    if (offeredToProfiles.size() == 1)
    {
      final Profile profile = offeredToProfiles.get(0);
      if (profile instanceof Role)
        return (Role)profile;
    }
    throw new IllegalStateException(
      "This method can not be called for this work item. Instead, use method getOfferedToProfiles().");
  }

  @Override
  public List<Profile> getOfferedToProfiles()
  {
    return offeredToProfiles;
  }


  /**
   * Copies the argument into a new ArrayList and wraps it as unmodifiable. Later changes to the
   * caller's collection therefore do not show through, and users of getOfferedToProfiles cannot
   * change the list. A null argument fails in the ArrayList constructor.
   */
  public void setOfferedToProfiles(Collection<Profile> offeredToProfiles)
  {
    this.offeredToProfiles = Collections.unmodifiableList(new ArrayList<>(offeredToProfiles));
  }

  @Override
  public UserMessage getLabel()
  {
    return label;
  }

  public void setLabel(UserMessage label)
  {
    this.label = label;
  }

  @Override
  public UserMessage getDescription()
  {
    return description;
  }

  public void setDescription(UserMessage description)
  {
    this.description = description;
  }

  @Override
  public UserMessage getSpecificLabel()
  {
    return specificLabel;
  }

  public void setSpecificLabel(UserMessage specificLabel)
  {
    this.specificLabel = specificLabel;
  }

  public UserMessage getErrorMessage()
  {
    return errorMessage;
  }

  public void setErrorMessage(UserMessage errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  @Override
  public UserTask.WorkItem.State getState()
  {
    return state;
  }

  public void setState(UserTask.WorkItem.State state)
  {
    this.state = state;
  }

  @Override
  public Date getStartDate()
  {
    return startDate;
  }

  public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
  }

  @Override
  public Date getCompletionDate()
  {
    return completionDate;
  }

  public void setCompletionDate(Date completionDate)
  {
    this.completionDate = completionDate;
  }

  @Override
  public WorkItemKey getWorkItemKey()
  {
    return workItemKey;
  }

  public void setWorkItemKey(WorkItemKey workItemKey)
  {
    this.workItemKey = workItemKey;
  }
  
  /**
   * Returns the same field as hasReachedDeadline.
   */
  public boolean isHasReachedDeadline()
  {
    return hasReachedDeadline;
  }
  
  /**
   * With no offered profiles this returns false without asking the session. Otherwise the whole
   * profile list is passed to aSession.isUserInRoles, and its answer is returned.
   */
  public boolean isOfferedToCurrentUser(Session aSession)
  {
    if (offeredToProfiles.isEmpty())
      return false;
    return aSession.isUserInRoles(offeredToProfiles);
  }
  
  @Override
  public final ProcessInstanceKey getProcessInstanceKey()
  {
    return processInstanceKey;
  }

  public final void setProcessInstanceKey(ProcessInstanceKey processInstanceKey)
  {
    this.processInstanceKey = processInstanceKey;
  }
  
  @Override
  public boolean isRejectEnabled()
  {
    return rejectEnabled;
  }
  
  
  /**
   * Build sets this from the step's user task action; isRejectEnabled returns it unchanged.
   */
  public void setEnableReject(boolean rejectEnabled)
  {
    this.rejectEnabled = rejectEnabled;
  }
}

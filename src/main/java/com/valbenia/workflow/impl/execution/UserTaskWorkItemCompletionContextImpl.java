/*
 * Gives a user-task completion callback the counts of the work items that share the current work
 * item's node and token, decides from those counts whether the configured completion strategy is
 * met, and completes the user task. The constructor reads each work item's interaction state once
 * and fixes the accepted, rejected and started counts, so later strategy checks see those counts
 * and not any change made after construction. completeUserTask reads the work items again and
 * terminates them inside a procedure run by the execution service. It then mails the recipients
 * collected there, logs history, and only after that moves the token to the next node through the
 * process-instance state machine.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionRepository;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.UserTaskWorkItemCompletionContext;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.configuration.MailSpecHelper;
import com.valbenia.workflow.impl.definition.WfbOfferPolicy;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfbUserTaskTermination;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.history.WfiHistoryLog;

import java.util.Collection;
import java.util.List;

public final class UserTaskWorkItemCompletionContextImpl extends WorkflowContextImpl implements UserTaskWorkItemCompletionContext
{
  private final WfbUserTask wfbUserTask;
  private final WfiHelper container;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  private final Session session;
  private final WfiWorkItem currentWorkItem;
  private final WfiQueueExecutionContext executionContext;
  
  /**
   * Counts fixed in the constructor; workItemCount is at least 1 because an empty list throws
   * there. An item whose interaction is missing, has no state, or is started counts as started,
   * while an item with a non-started state that is neither accepted nor rejected is counted in
   * none of the three, so started + accepted + rejected can be less than workItemCount.
   */
  private final int workItemCount;
  private final int acceptedWorkItemCount;
  private final int rejectedWorkItemCount;
  private final int startedWorkItemCount;

  /**
   * Run by the execution service as one procedure: saves the process instance, then terminates
   * each work item, gathering its offered profiles or allocated user into the shared mail helper
   * that completeUserTask later uses for the completion mail.
   */
  private static final class TerminateWorkItemProcedure implements Procedure
  {
    private final Repository repository;
    private final WfiHelper container;
    private final MailSpecHelper mailSpecHelper;
    private final WfiProcessInstance processInstance;
    private final List<WfiWorkItem> workItems;
    private final String tokenIdentifier;
    /**
     * Set when the list is empty or a closed item is met; completeUserTask reads it after
     * execution to return without mailing, logging history or moving the token.
     */
    private boolean isIllegalCompleteCall = false;

    private TerminateWorkItemProcedure(
      Repository aRepository,
      WfiHelper aContainer, 
      MailSpecHelper aMailSpecHelper,
      WfiProcessInstance aProcessInstance,
      List<WfiWorkItem> aWorkItemsList,
      String aTokenIdentifier)
    {
      super();
      this.repository = aRepository;
      this.container = aContainer;
      this.mailSpecHelper = aMailSpecHelper;
      this.processInstance = aProcessInstance;
      this.workItems = aWorkItemsList;
      this.tokenIdentifier = aTokenIdentifier;
    }

    @Override
    public void execute(ProcedureContext procedureContext) throws Exception
    {
      // The save happens before the emptiness check, so the process instance is saved even when
      // the call is then flagged as illegal.
      container.getWfiProcessInstanceStateMachine().save(this.processInstance, procedureContext);

      // No work items left for this node and token is taken to mean the task was already completed
      // by an earlier call.
      if(this.workItems.isEmpty())
      {
        flagAsIllegalCompleteCall();
        return;
      }
      for (WfiWorkItem eachWorkItem : this.workItems)
      {
        // A closed item stops the loop at once; items earlier in the list have already been
        // terminated within this procedure.
        if(eachWorkItem.isClosed())
        {
          flagAsIllegalCompleteCall();
          return;
        }

        // If the work item has been "offered" then add all concerned profiles to the mail recipients
        if(eachWorkItem.getState() != null && eachWorkItem.getState().isOffered())
        {
          Collection<Profile> offeredToProfiles = eachWorkItem.getOfferedToProfiles();
          if(!offeredToProfiles.isEmpty())
            this.mailSpecHelper.addProfilesToRecipients(offeredToProfiles);
        }
        else
        {
          // Otherwise only the allocated user, if any, becomes a recipient; an item with a null
          // state also falls into this branch.
          UserReference allocatedTo = eachWorkItem.getAllocatedTo();
          if(allocatedTo != null)
            this.mailSpecHelper.addProfileToRecipients(allocatedTo);
        }

        this.container.getWfiWorkItemStateMachine().terminate(eachWorkItem, procedureContext);

        // The state is read again after terminate; the ended-history entry and the deletion mail
        // follow only when that state is allocated, offered or started.
        if(eachWorkItem.getState().isAllocated() ||
           eachWorkItem.getState().isOffered() ||
           eachWorkItem.getState().isStarted())
        {
          WfiHistoryLog.workItemEnded(eachWorkItem);
          sendMailForWorkItemEnded(this.repository, eachWorkItem);
        }
      }
      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug(this.tokenIdentifier + "Work items deleted.");
    }
    
    /**
     * Sends the work-item-deleted notification defined by the item's own user task offer policy,
     * using a fresh mail helper so the recipients are only this item's. Returns silently with no
     * token, warns and returns with no template, and throws when the node or its user task is
     * missing; record access failures are logged as a workflow error instead of being rethrown.
     */
    private void sendMailForWorkItemEnded(Repository repository, WfiWorkItem workItem) throws OperationException
    {
      try
      {
        WfiToken token = workItem.getToken();
        if(token == null)
          return;
        WfsPNode pNode = workItem.getPNode();
        if(pNode == null)
          throw OperationException.createError(this.tokenIdentifier + " pNode retrieved is null ... ");
        WfbUserTask userTask = pNode.getUserTask();
        if(userTask == null)
          throw OperationException.createError(this.tokenIdentifier + " User task retrieved is null ... ");

        String notificationMail = userTask.getOfferPolicy().getWorkItemDeletedNotificationMail();
        // Both a null and an empty template id mean that no notification is configured.
        if (notificationMail == null || notificationMail.length()==0)
        {
          VM.log.workflowWarn("The work item : " + workItem.toString() + " was ended. It was not completed but no notification mail is defined");
          return;
        }
        Profile profileCC = userTask.getOfferPolicy().getProfileMailCC();

        MailSpecHelper mailSpecHelper = new MailSpecHelper(repository, token);
        if(workItem.getState() != null && workItem.getState().isOffered())
        {
          Collection<Profile> offeredToProfiles = workItem.getOfferedToProfiles();
          if(!offeredToProfiles.isEmpty())
          {
            mailSpecHelper.addProfilesToRecipients(offeredToProfiles);
          }
        }
        else
        {
          Profile allocatedTo = workItem.getAllocatedTo();
          if(allocatedTo != null)
          {
            mailSpecHelper.addProfileToRecipients(allocatedTo);
          }
        }
        mailSpecHelper.setProfileCC(profileCC);
        mailSpecHelper.setTemplateMailId(notificationMail);
        mailSpecHelper.setWorkItemForContext(workItem);
        mailSpecHelper.sendMail();
      }
      catch (MdpRecordAccessException e)
      {
        WorkflowError error =  new WorkflowError(WorkflowErrorMessages.get_Ebx_DataAccess_Read(workItem.getPrimaryKey(), "WorkItem"), 
                "Unable to send mail for ended work item." , e);
        error.log();
      }
    }
    
    /**
     * Only logs and raises the flag; execute returns normally right after calling it.
     */
    private void flagAsIllegalCompleteCall()
    {
      VM.log.workflowWarn(this.tokenIdentifier + " Illegal call for complete : trying to complete work item but it has already been completed. This call to completeUserTask() has been ignored.");
      this.isIllegalCompleteCall = true;
    }

    final boolean isIllegalCompleteCall()
    {
      return this.isIllegalCompleteCall;
    }
  }

  public UserTaskWorkItemCompletionContextImpl(
    final WfbUserTask userTask,
    final WfiHelper container,
    final Repository repository,
    final Session aSession,
    final WfiProcessInstance processInstance,
    final WfiWorkItem currentWorkItem, 
    final WfiQueueExecutionContext executionContext
  )
  {
    this.wfbUserTask = userTask;
    this.container = container;
    this.processInstance = processInstance;
    this.repository = repository;
    this.session = aSession;
    this.currentWorkItem = currentWorkItem;
    this.executionContext = executionContext;

    // Matches work items on the same node primary key and token primary key as the current work
    // item; getWorkItems builds the same predicate.
    final List<WfiWorkItem> workItems = this.container.getWorkItemHelper().getWfiWorkItemForPredicate(
      WfiPaths._Execution_WorkItem._Pnode.format()+"= '"+getNode().getPrimaryKey().format()+"'"+" and "+WfiPaths._Execution_WorkItem._Token.format()+"= '"+getToken().getPrimaryKey().format()+"'");
    if(workItems.size()==0)
      throw new IllegalArgumentException("Unable to find any work item !");

    this.workItemCount = workItems.size();
    int started = 0;
    int accepted = 0;
    int rejected = 0;
    for(WfiWorkItem workItem: workItems)
    {
      final InteractionRepository interactionRep = InteractionRepository.getRepositoryForSession(aSession);
      final Interaction interaction = interactionRep.readInteractionResult(workItem.getInteractionKey());
      Interaction.State state =null;
      if(interaction!=null)
          state = interaction.getState();

      // Example: interactions in states accepted, rejected and started, plus one item with no
      // interaction, give accepted 1, rejected 1 and started 2 out of 4.
      if(state!=null && !state.isStarted())
      {
        if(state.isAccepted())
          accepted++;
        else if(state.isRejected())
          rejected++;
      }
      else
        started++;
    }
    this.startedWorkItemCount=started;
    this.acceptedWorkItemCount=accepted;
    this.rejectedWorkItemCount=rejected;
  }

  @Override
  public Session getSession()
  {
    return this.session;
  }

  
  @Override
  public WfiProcessInstance getWfiProcessInstance()
  {
    return this.processInstance;
  }

  @Override
  public Repository getRepository()
  {
    return this.repository;
  }

  public WfiToken getToken()
  {
    return this.currentWorkItem.getToken();
  }
  
  /**
   * Wraps the checked record access failure in a RuntimeException so the node can be used inside
   * predicates and log strings without a throws clause.
   */
  public WfsPNode getNode()
  {
    try
    {
      return this.currentWorkItem.getPNode();
    }
    catch (MdpRecordAccessException e)
    {
      throw new RuntimeException(e);
    }
  }
  
  /**
   * Queried again at completion time, so this list can differ from the one the constructor
   * counted.
   */
  private List<WfiWorkItem> getWorkItems()
  {
    return this.container.getWorkItemHelper().getWfiWorkItemForPredicate(
      WfiPaths._Execution_WorkItem._Pnode.format()+"= '"+getNode().getPrimaryKey().format()+"'"+" and "+
                  WfiPaths._Execution_WorkItem._Token.format()+"= '"+getToken().getPrimaryKey().format()+"'");
  }
  
  @Override
  public final void completeUserTask() throws OperationException
  {
    final WfiToken token = this.getToken();
    final String pkToken = token.getPrimaryKey().format();
    final String currentNode = String.valueOf(getNode().getIdInProcess());
    // Prefixes every log line of this completion, including those written by the terminate
    // procedure.
    final String tokenIdentifier = "[Token " + pkToken + "-Node : "+currentNode+ "]";

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug(tokenIdentifier + " Trying to complete user task ....");

    List<WfiWorkItem> workItems = getWorkItems();
    // The same helper goes to the procedure, which fills in its recipients, and is then reused for
    // the completion mail.
    MailSpecHelper mailSpecHelper = new MailSpecHelper(this.repository, token);
    TerminateWorkItemProcedure terminateWorkItemProcedure = new TerminateWorkItemProcedure(this.repository, this.container, mailSpecHelper, this.processInstance, workItems, tokenIdentifier);
    
    final ProcedureResult procResult = this.container.getContainer().getProgrammaticServiceForExecutions().execute(terminateWorkItemProcedure);

    // An illegal call returns before the failure check, so no mail, history entry or transition
    // happens for it.
    if(terminateWorkItemProcedure.isIllegalCompleteCall())
      return;
    // A failed procedure is rethrown before any mail is sent or the token moves.
    if (procResult.hasFailed())
      throw OperationException.createError(procResult.getException());

    sendMailForCompletion(mailSpecHelper);

    WfiHistoryLog.userTaskCompleted(token);

    // Advances the token past the current node with the OTHER link role; this is the last state
    // change, after termination and the history entry.
    this.container.getWfiProcessInstanceStateMachine().next(this.processInstance, token, getNode(), true, WfsPLink.Role.OTHER.format(), this.executionContext);

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Token " + pkToken + "-Node : "+currentNode+"] User task complete.");
  }
  
  /**
   * Sends nothing when the user task has no offer policy or the completion template is null or
   * empty; otherwise mails the recipients the procedure collected, with the policy's CC profile.
   */
  private void sendMailForCompletion(MailSpecHelper mailSpecHelper) throws OperationException
  {
    final WfbOfferPolicy offerPolicy = this.wfbUserTask.getOfferPolicy();

    if (offerPolicy == null)
      return;

    final String notificationCompleteUserTask = offerPolicy.getUserTaskCompleteNotificationMail();
    if (StringUtils.isEmpty(notificationCompleteUserTask))
      return;

    mailSpecHelper.setTemplateMailId(notificationCompleteUserTask);
    mailSpecHelper.setProfileCC(offerPolicy.getProfileMailCC());
    mailSpecHelper.sendMail();
  }
  
  @Override
  public UserTask.CompletionStrategy getCompletionStrategyProperty()
  {
    // Outside legacy mode the strategy is always ALL_WORK_ITEMS_COMPLETED; in legacy mode it is
    // parsed from the termination flag, with the default strategy when there is no termination or
    // no flag.
    if(! isLegacyUserTaskMode())
      return UserTask.CompletionStrategy.ALL_WORK_ITEMS_COMPLETED;
    final String pkToken = getToken().getPrimaryKey().format();
    final String currentNode = String.valueOf(getNode().getIdInProcess());
    final WfbUserTaskTermination termination = this.wfbUserTask.getTermination();
    final String completionStrategyFlag  = termination == null ? null : termination.getCompletionStrategy();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Token " + pkToken + "-Node : "+currentNode+"] Completion strategy is: "+completionStrategyFlag+".");

    return completionStrategyFlag == null ? UserTask.CompletionStrategy.getDefaultStrategy() : UserTask.CompletionStrategy.parse(completionStrategyFlag);
  }
  
  /**
   * Decided on the constructor's counts. With 5 items, ALL_WORK_ITEMS_ACCEPTED_BUT_ONE needs 4
   * accepted, and AT_LEAST_HALF_WORK_ITEMS_ACCEPTED needs 3, since 2 of 5 is less than half.
   * With 1 item, ALL_WORK_ITEMS_ACCEPTED_BUT_ONE holds with 0 accepted.
   * ALL_WORK_ITEMS_COMPLETED holds only when every item is accepted or rejected.
   */
  @Override
  public final boolean checkAllWorkItemMatchStrategy()
  {
    UserTask.CompletionStrategy strategy = getCompletionStrategyProperty();
    // A null strategy, whether from the default or from parsing, is raised as a state error rather
    // than treated as not matching.
    if(strategy == null)
      throw new IllegalStateException("Cannot decide without a default strategy");
    
    if(strategy == UserTask.CompletionStrategy.ALL_WORK_ITEMS_ACCEPTED)
      return this.acceptedWorkItemCount == this.workItemCount;
    else if (strategy == UserTask.CompletionStrategy.ALL_WORK_ITEMS_ACCEPTED_BUT_ONE)
      return this.acceptedWorkItemCount >= this.workItemCount - 1;
    else if(strategy == UserTask.CompletionStrategy.ALL_WORK_ITEMS_ACCEPTED_OR_ANY_REJECTED)
      return this.rejectedWorkItemCount >= 1 || this.acceptedWorkItemCount == this.workItemCount;
    else if(strategy == UserTask.CompletionStrategy.ANY_WORK_ITEM_ACCEPTED)
      return this.acceptedWorkItemCount >= 1;
    else if(strategy == UserTask.CompletionStrategy.AT_LEAST_HALF_WORK_ITEMS_ACCEPTED)
      return this.acceptedWorkItemCount * 2 >= this.workItemCount;
    else if(strategy == UserTask.CompletionStrategy.ALL_WORK_ITEMS_COMPLETED)
      return this.acceptedWorkItemCount + this.rejectedWorkItemCount == this.workItemCount;
    // A strategy that is not one of the six above never matches.
    return false;
  }
  
  @Override
  public UserTask.WorkItem getCompletedWorkItem()
  {
    // Wraps the work item this context was created for, not any of the counted siblings.
    return WorkItemImpl.build(this.currentWorkItem);
  }

  @Override
  public int getRejectionThresholdProperty()
  {
    // Outside legacy mode the threshold is fixed at 1; in legacy mode it comes from the
    // termination, or is 0 when there is none.
    if(! isLegacyUserTaskMode())
      return 1;
    final WfbUserTaskTermination termination = this.wfbUserTask.getTermination();
    return termination == null ? 0 : termination.getRejectionThreshold();
  }

  @Override
  public int countAcceptedWorkItems()
  {
    return this.acceptedWorkItemCount;
  }
  
  @Override
  public int countAllWorkItems()
  {
    return this.workItemCount;
  }

  @Override
  public int countRejectedWorkItems()
  {
    return this.rejectedWorkItemCount;
  }

  @Override
  public int countStartedWorkItems()
  {
    return this.startedWorkItemCount;
  }

  public boolean isLegacyUserTaskMode()
  {
    // Chooses between the fixed non-legacy values and those read from the user task's termination
    // settings.
    return this.wfbUserTask.getUserTaskVersion().getUserTaskMode() == UserTask.UserTaskMode.LEGACY_MODE;
  }
}

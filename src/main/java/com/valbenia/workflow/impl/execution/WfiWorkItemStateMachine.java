/*
 * Drives the lifecycle of workflow work items stored as records: creation, allocation,
 * deallocation, reallocation, start, completion, termination, error marking and deletion. Most
 * transitions follow one sequence. When the process definition has a workflow trigger, the trigger
 * is called with the session interaction set read-only. The item's adapter is then switched to
 * update mode, the new state is checked and applied by changeState, and the item is saved through
 * an update procedure before history is written and offer-policy mails are sent. Reallocation is
 * built from deallocate followed by allocate, with their own triggers suppressed.
 * checkBeforeCompletion and getUsersForAllocation build the user task of the item's current node,
 * either to validate a completion or to list candidate users sorted by display name.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.interactions.InteractionRepository;
import com.valbenia.interactions.SessionInteraction;
import com.valbenia.interactions.SessionInteractionImpl;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpDeleteRecordEntity;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.workflow.CreationWorkItemSpec;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.WorkflowTriggerBean;
import com.valbenia.workflow.impl.WorkflowInboxCounterCache;
import com.valbenia.workflow.impl.configuration.MailSpecHelper;
import com.valbenia.workflow.impl.definition.WfbComponentInvocation;
import com.valbenia.workflow.impl.definition.WfbOfferPolicy;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.history.WfiHistoryLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only the helper that supplies repositories, sessions, the queue manager and the procedure
 * executor, plus the time of the last save; no per-work-item state is kept between calls.
 */
final class WfiWorkItemStateMachine
{

  // =========================================================================
  // Initialization
  // =========================================================================

  private final WfiHelper container;
  /**
   * Time of the most recent successful save by either save method; it is set at construction, so
   * getLastUpdate never returns null.
   */
  private Date lastUpdate;

  /**
   * The helper is stored as given; all repository, session and executor access below goes through
   * it.
   */
  protected WfiWorkItemStateMachine( WfiHelper aContainer )
  {
    super();

    lastUpdate = new Date();
    container = aContainer;
  }

  // =========================================================================
  // State Machine
  // =========================================================================

  /** Get the WFI work item according its interaction key. */
  protected WfiWorkItem getWorkItem( InteractionKey anInteractionKey )
    throws OperationException
  {

    // The interaction key is converted to its primary-key form and formatted, because the lookup
    // is a string-equality predicate on the work item's interaction column, built as path =
    // 'formattedKey'.
    PrimaryKey fk = this.container.getInteractionRepository()
      .getInteractionKeyAsPrimaryKey(anInteractionKey);
    return this.container.getWorkItemHelper()
      .newWorkItemForPredicate(
        WfiPaths._Execution_WorkItem._Interaction_InteractionKey.format() + " = '"
          + fk.format()
          + "'");

  }

  /** Creates a work item in the store. */
  protected WfiWorkItem create( ProcessDefinitionKey definitionKey,
    String pnode,
    String token,
    int itemIndex,
    CreationWorkItemSpec aCreationWorkItemSpec,
    WfbComponentInvocation invocation,
    WfiQueueExecutionContext executionContext )
    throws OperationException
  {

    // Creation runs under the system user session, independent of the user held in the execution
    // context.
    Session session = this.container.getSystemUserSession();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Token " + token + "-Node : " + pnode + "] Trying to create work item  ...");

    // The work item starts in create mode; every field below is set on this in-memory object
    // before the create procedure inserts it.
    WfiWorkItem workItem = this.container.getWorkItemHelper().newWorkItemForCreate(session);

    workItem.setProcessDefinitionPublished(definitionKey);
    workItem.setPNodeString(pnode);
    workItem.setTokenString(token);

    // set the specific label
    Label specificLabel = new Label();
    // A missing specific label still yields an empty Label, so the work item always receives a
    // non-null label object.
    if (aCreationWorkItemSpec.getSpecificLabel() != null)
      specificLabel.setLocalizedDocumentationsForEBXLocales(aCreationWorkItemSpec.getSpecificLabel());
    workItem.setSpecificLabel(specificLabel);

    workItem.setItemIndex(itemIndex);

    // set the user offers
    workItem.setOfferedToProfiles(aCreationWorkItemSpec.getOfferedToProfiles());

    // allocation...
    workItem.setAllocatedToUserAndSetState(aCreationWorkItemSpec.getAllocatedTo());

    // link to interaction
    String keyFormatted = this.container.getInteractionRepository()
      .getInteractionKeyAsPrimaryKey(InteractionKey.forDomainAndRandomId("ebx-workflow"))
      .format();
    // A new random interaction key in the workflow domain is generated for each work item. It is
    // set on the invocation, which is then stored on the work item, and the same formatted string
    // appears in the final debug log.
    invocation.setInteractionKey(keyFormatted);
    workItem.setInteraction(invocation);

    // Set only when the current step runs synchronously for a known user, no work item is yet
    // current in the context, and the new item is offered or allocated to that user; the item is
    // then started right after insertion and becomes the context's current work item.
    boolean mustBeOpened = false;

    // if the work item is directly allocated to the user which launches the
    // workflow AND if it is a synchronous step
    if (executionContext.getWorkItemKey() == null && executionContext.isSynchronousNextStep()
      && executionContext.getUser() != null
      && workItem.isOfferedOrAllocatedToUser(executionContext.getUser()))
    {
      mustBeOpened = true;
      // An item that is only offered to the user is allocated to them here, so it is already
      // allocated when it is started below.
      if (workItem.getAllocatedTo() == null)
        workItem.setAllocatedToUserAndSetState(executionContext.getUser());
    }

    // The create procedure runs through the container's executor, which throws on failure, so
    // nothing after it runs if the insert fails; kernel log history is turned off for work item
    // writes.
    MdpCreateRecordEntity create = new MdpCreateRecordEntity(workItem, true);
    // Do not log create or update of work item in KernelLog
    create.setHistoryActivatedToKernelLog(false);
    this.container.getContainer().executeProcedureForExecutionsAndThrowExceptions(session, create);

    // open workitem and set it as current working item if mustBeOpened is
    // true
    if (mustBeOpened)
    {
      // Starting happens only after the insert, so the record already exists when its state is
      // updated.
      workItem.start(session);
    }

    // The item is reloaded from the created key, so the trigger and the caller work with the
    // persisted record rather than the creation-mode object.
    workItem = this.container.getWorkItemHelper().newWorkItemForKey(create.getCreatedKey());
    // Storing the key in the execution context makes this the current work item for the rest of
    // the synchronous run, and it makes the first condition above false for later creations in the
    // same context.
    if (mustBeOpened)
      executionContext.setWorkItemKey(workItem.getWorkItemInfos().getWorkItemKey());

    // Calls trigger if needed
    WorkflowTriggerBean workflowTrigger = workItem.getProcessInstanceOrNull().getProcessPublication()
      .getProcessDefinition().getWorkflowTrigger();
    // The trigger is optional. When present, it is called with the session interaction set
    // read-only, and the finally block makes it writable again even if the trigger throws.
    if (workflowTrigger != null)
    {
      VM.log.workflowDebug("[Try to call specific trigger '" + workflowTrigger.getClass().getName()
        + "' on the creation of the work item '" + workItem.getPrimaryKey().format() + "' ...");
      // The cast assumes the system session is a SessionImpl; any other Session type raises
      // ClassCastException before the trigger is called.
      SessionImpl sessionImpl = (SessionImpl) session;
      sessionImpl.setSessionInteractionReadOnly(true);
      try
      {
        workflowTrigger
          .handleAfterWorkItemCreation(new WorkflowTriggerAfterWorkItemCreationContextImpl(
            workItem,
            workItem.getToken().getPNode().getIdInProcess(),
            this.container.getContainer().getRepository(),
            session));
        VM.log.workflowDebug("[Call of specific trigger '" + workflowTrigger.getClass().getName()
          + "' on the creation of the work item '" + workItem.getPrimaryKey().format()
          + "' done.");
      }
      catch (MdpRecordAccessException ex)
      {
        // Only record-access failures are wrapped into an OperationException that names the hook;
        // other runtime exceptions thrown by the trigger propagate unchanged.
        throw OperationException.createError(
          WorkflowErrorMessages.get_Workflow_TriggerBean_Fail("handleAfterWorkItemCreation"),
          ex);
      }
      finally
      {
        sessionImpl.setSessionInteractionReadOnly(false);
      }
    }

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Token " + token + "-Node : " + pnode
        + "] Work item created with interaction key : " + keyFormatted);

    // Returns the reloaded item, not the instance that was inserted.
    return workItem;

  }

  /** Allocate the work item to the given user. */
  protected void allocate( WfiWorkItem workItem,
    UserReference allocatedTo,
    Session session,
    boolean sendMailForAllocation,
    boolean isReallocate )
    throws OperationException
  {

    String workItemKey = workItem.getPrimaryKey().format();
    String allocatedToFormat = allocatedTo.format();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug(
        "[Work item " + workItemKey + "] Trying to allocate work item to the user " + allocatedToFormat);

    // When called from reallocate, the allocation trigger is skipped because reallocate has
    // already fired its own reallocation trigger.
    if (isReallocate == false)
    {
      // Calls trigger if needed
      WorkflowTriggerBean workflowTrigger = workItem.getProcessInstanceOrNull()
        .getProcessPublication().getProcessDefinition().getWorkflowTrigger();
      if (workflowTrigger != null)
      {
        if (VM.log.workflowIsDebug())
          VM.log.workflowDebug("[Try to call specific trigger '"
            + workflowTrigger.getClass().getName() + "' on the allocation of the work item '"
            + workItemKey + "' ...");
        SessionImpl sessionImpl = (SessionImpl) session;
        sessionImpl.setSessionInteractionReadOnly(true);
        try
        {
          workflowTrigger
            .handleBeforeWorkItemAllocation(new WorkflowTriggerBeforeWorkItemAllocationContextImpl(
              workItem,
              allocatedTo,
              workItem.getToken().getPNode().getIdInProcess(),
              this.container.getContainer().getRepository(),
              session));
          if (VM.log.workflowIsDebug())
            VM.log.workflowDebug("[Call of specific trigger '"
              + workflowTrigger.getClass().getName() + "' on the allocation of the work item '"
              + workItemKey + "' done.");
        }
        catch (MdpRecordAccessException ex)
        {
          throw OperationException.createError(
            WorkflowErrorMessages
              .get_Workflow_TriggerBean_Fail("handleBeforeWorkItemAllocation"),
            ex);
        }
        finally
        {
          sessionImpl.setSessionInteractionReadOnly(false);
        }
      }
    }

    // The adapter is switched to update mode before any field changes, matching the update
    // procedure that save executes.
    workItem.mdpAdapter().switchToUpdate(session);

    // Allocate
    changeState(workItem, WfiWorkItem.State.ALLOCATED);
    // The user is stored in formatted form. changeState runs first, so an invalid transition
    // throws before the assignment is made.
    workItem.setAllocatedTo(allocatedToFormat);

    // Only the save, history entry and refresh are guarded: an OperationException from them is
    // logged as a WorkflowError tied to the item's token and then rethrown unchanged; the mails
    // below use the refreshed item.
    try
    {
      this.save(workItem, session);

      // historic
      WfiHistoryLog.workItemAllocated(workItem);

      // refresh
      workItem = this.refreshWorkItem(workItem, session);
      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug("[Work item " + workItemKey + "] Work item allocated.");
    }
    catch (OperationException ex)
    {
      WorkflowError error = new WorkflowError(WorkflowErrorMessages
        .get_Ebx_DataAccess_Update(workItem.getPrimaryKey().format(), "WorkItem"),
        workItem.getToken(),
        ex);
      error.log();
      throw ex;
    }

    // The assignee mail is sent only on request. With no offer policy, sendMail logs a warning and
    // returns; with no template id, it returns silently.
    if (sendMailForAllocation)
    {
      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug("[Work item " + workItemKey + "] Send mail for allocation.");

      // mail to inform assignee that he can work on the work item
      WfbOfferPolicy offerPolicy = this.getOfferPolicy(workItem, session);
      // The offer policy may be null, so the template id is read only when a policy exists.
      String templateId = offerPolicy == null ? null
        : offerPolicy.getAllocatedToNotificationMail();
      this.sendMail(workItem, offerPolicy, templateId, allocatedTo);
    }

    // mail to inform everybody else that workitem cannot be worked on anymore
    Collection<Profile> offeredToProfiles = workItem.getOfferedToProfiles();
    // The notice to the offered profiles does not depend on sendMailForAllocation; it needs a
    // non-empty offered set and a configured template.
    if (!offeredToProfiles.isEmpty())
    {

      WfbOfferPolicy offerPolicy = this.getOfferPolicy(workItem, session);
      String templateId = offerPolicy == null ? null
        : offerPolicy.getWorkItemAllocatedToAnotherUserNotificationMail();
      // Returning here ends allocate, since this block is its last step.
      if (StringUtils.isEmpty(templateId))
        return;

      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug("[Work item " + workItemKey
          + "] Send mail for notify members of role that the work item has been allocated.");

      this.sendMail(workItem, offerPolicy, templateId, offeredToProfiles);
    }
  }

  /** Deallocate the work item. */
  protected void deallocate( WfiWorkItem workItem, Session session, boolean isReallocate )
    throws OperationException
  {

    String workItemKey = workItem.getPrimaryKey().format();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Trying to deallocate work item.");

    // Only allocated or started items can be deallocated. Any other state is rejected with an
    // IllegalArgumentException, not an OperationException.
    if (!workItem.getState().isAllocated() && !workItem.getState().isStarted())
    {
      throw new IllegalArgumentException(
        "The work item '" + workItemKey + "'  must be allocated or started.");
    }

    // Deallocation is refused when the item's own user lookup returns no candidate users, so the
    // item is never put back on offer with nobody able to take it.
    if (workItem.getUsersForAllocation(session).isEmpty())
      throw OperationException
        .createError(WorkflowErrorMessages.get_DeallocateWorkItem_Failed_NoUsers());

    // As in allocate, reallocate suppresses this trigger because it fires its own.
    if (isReallocate == false)
    {
      // Calls trigger if needed
      WorkflowTriggerBean workflowTrigger = workItem.getProcessInstanceOrNull()
        .getProcessPublication().getProcessDefinition().getWorkflowTrigger();
      if (workflowTrigger != null)
      {
        if (VM.log.workflowIsDebug())
          VM.log.workflowDebug("[Try to call specific trigger '"
            + workflowTrigger.getClass().getName() + "' on the deallocation of the work item '"
            + workItemKey + "' ...");
        SessionImpl sessionImpl = (SessionImpl) session;
        sessionImpl.setSessionInteractionReadOnly(true);
        try
        {
          workflowTrigger
            .handleBeforeWorkItemDeallocation(new WorkflowTriggerBeforeWorkItemDeallocationContextImpl(
              workItem,
              workItem.getToken().getPNode().getIdInProcess(),
              this.container.getContainer().getRepository(),
              session));
          if (VM.log.workflowIsDebug())
            VM.log.workflowDebug("[Call of specific trigger '"
              + workflowTrigger.getClass().getName() + "' on the deallocation of the work item '"
              + workItemKey + "' done.");
        }
        catch (MdpRecordAccessException ex)
        {
          throw OperationException.createError(
            WorkflowErrorMessages
              .get_Workflow_TriggerBean_Fail("handleBeforeWorkItemDeallocation"),
            ex);
        }
        finally
        {
          sessionImpl.setSessionInteractionReadOnly(false);
        }
      }
    }

    // The previous assignee is captured before it is cleared, so they can be mailed at the end.
    UserReference oldAllocatedTo = workItem.getAllocatedTo();

    workItem.mdpAdapter().switchToUpdate(session);

    // Deallocate
    changeState(workItem, WfiWorkItem.State.OFFERED);
    // With state OFFERED and no assignee, the item goes back to its offered profiles.
    workItem.setAllocatedTo(null);

    // historic
    this.save(workItem, session);
    WfiHistoryLog.workItemDeallocated(workItem);

    // remove session interaction
    InteractionRepository interactionRepository = this.container.getInteractionRepository();
    // The item's session interaction is deleted only after the deallocation has been saved and
    // logged.
    interactionRepository.delete(workItem.getInteractionKey(), session);

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Deallocation done.");

    // Without a previous assignee, no deallocation mail is sent.
    if (oldAllocatedTo == null)
      return;

    // mail to inform assignee that he cannot longer work on the work item
    WfbOfferPolicy offerPolicy = this.getOfferPolicy(workItem, session);
    // Null policies and empty templates are passed through unchecked, because sendMail ignores
    // both.
    String notificationMail = offerPolicy == null ? null
      : offerPolicy.getDeallocatedToNotificationMail();
    this.sendMail(workItem, offerPolicy, notificationMail, oldAllocatedTo);
  }

  /** Reallocate the work item to another user. */
  protected void reallocate( WfiWorkItem workItem, UserReference allocatedTo, Session session )
    throws OperationException
  {

    // Reallocating to the same user, compared by formatted reference, does nothing and fires no
    // trigger. The current assignee must be non-null, or format() throws NullPointerException.
    UserReference oldAllocatedTo = workItem.getAllocatedTo();
    if (oldAllocatedTo.format().equals(allocatedTo.format()))
      return;

    String workItemKey = workItem.getPrimaryKey().format();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Trying to reallocate work item ....");

    // Calls trigger if needed
    WorkflowTriggerBean workflowTrigger = workItem.getProcessInstanceOrNull()
      .getProcessPublication().getProcessDefinition().getWorkflowTrigger();
    if (workflowTrigger != null)
    {
      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug("[Try to call specific trigger '"
          + workflowTrigger.getClass().getName() + "' on the reallocation of the work item '"
          + workItemKey + "' ...");
      SessionImpl sessionImpl = (SessionImpl) session;
      sessionImpl.setSessionInteractionReadOnly(true);
      try
      {
        workflowTrigger
          .handleBeforeWorkItemReallocation(new WorkflowTriggerBeforeWorkItemReallocationContextImpl(
            workItem,
            allocatedTo,
            workItem.getToken().getPNode().getIdInProcess(),
            this.container.getContainer().getRepository(),
            session));
        if (VM.log.workflowIsDebug())
          VM.log.workflowDebug("[Call of specific trigger '"
            + workflowTrigger.getClass().getName() + "' on the reallocation of the work item '"
            + workItemKey + "' done.");
      }
      catch (MdpRecordAccessException ex)
      {
        throw OperationException.createError(
          WorkflowErrorMessages
            .get_Workflow_TriggerBean_Fail("handleBeforeWorkItemReallocation"),
          ex);
      }
      finally
      {
        sessionImpl.setSessionInteractionReadOnly(false);
      }
    }

    // Both steps run with isReallocate true, so only the reallocation trigger above fires. For
    // example, moving from user A to B saves the item twice: first OFFERED with no assignee, with
    // A mailed, then ALLOCATED to B, with B mailed. If deallocate finds no candidate users, it
    // throws and B is never allocated.
    this.deallocate(workItem, session, true);

    this.allocate(workItem, allocatedTo, session, true, true);

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Reallocation done.");

  }

  /** Start the work item. */
  protected void start( WfiWorkItem workItem, Session session )
    throws OperationException
  {

    String workItemKey = workItem.getPrimaryKey().format();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Trying to start work item ....");

    // Calls trigger if needed
    WorkflowTriggerBean workflowTrigger = workItem.getProcessInstanceOrNull()
      .getProcessPublication().getProcessDefinition().getWorkflowTrigger();
    if (workflowTrigger != null)
    {
      SessionImpl sessionImpl = (SessionImpl) session;
      sessionImpl.setSessionInteractionReadOnly(true);
      try
      {
        if (VM.log.workflowIsDebug())
          VM.log.workflowDebug("[Try to call specific trigger '"
            + workflowTrigger.getClass().getName() + "' on the start of the work item '"
            + workItemKey + "' ...");
        workflowTrigger
          .handleBeforeWorkItemStart(new WorkflowTriggerBeforeWorkItemStartContextImpl(workItem,
            workItem.getToken().getPNode().getIdInProcess(),
            this.container.getContainer().getRepository(),
            session));
        if (VM.log.workflowIsDebug())
          VM.log.workflowDebug("[Call of specific trigger '"
            + workflowTrigger.getClass().getName() + "' on the start of the work item '"
            + workItemKey + "' done.");
      }
      catch (MdpRecordAccessException ex)
      {
        throw OperationException.createError(
          WorkflowErrorMessages.get_Workflow_TriggerBean_Fail("handleBeforeWorkItemStart"),
          ex);
      }
      finally
      {
        sessionImpl.setSessionInteractionReadOnly(false);
      }
    }

    workItem.mdpAdapter().switchToUpdate(session);

    // Starting from no state, from OFFERED or from COMPLETED throws. Restarting an item that is
    // already STARTED is allowed and resets its start date.
    changeState(workItem, WfiWorkItem.State.STARTED);

    save(workItem, session);

    // History is written only after the save succeeds, so a failed save leaves no started entry.
    WfiHistoryLog.workItemStarted(workItem);

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Work item started.");
  }

  /** Complete the work item. */
  protected void complete( WfiWorkItem workItem, WfiQueueExecutionContext executionContext )
    throws OperationException
  {

    // Completion runs under the system session; the acting user from the execution context is used
    // only to flush their inbox counter.
    Session session = this.container.getSystemUserSession();
    String workItemKey = workItem.getPrimaryKey().format();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Trying to complete work item ....");

    workItem.mdpAdapter().switchToUpdate(session);

    // Completing from no state, from ALLOCATED or from COMPLETED throws. OFFERED, STARTED and
    // ERROR items can be completed, and the completion date is stamped.
    changeState(workItem, WfiWorkItem.State.COMPLETED);

    save(workItem, session);

    // The acting user's cached inbox counter is flushed after the save; when the context has no
    // user, nothing is flushed.
    if (executionContext.getUser() != null)
      WorkflowInboxCounterCache.flushInboxCounterCache(executionContext.getUser().getUserId());

    WfiHistoryLog.workItemCompleted(workItem);

    WfiProcessInstance processInstance = workItem.getToken().getProcessInstance();
    // In a sub-workflow, when the current node has no next node through an OTHER-role link, the
    // end of the sub-workflow is marked as a synchronous next step.
    if (processInstance.isSubWorkflow())
    {
      try
      {
        WfsPNode currentNode = workItem.getPNode();
        WfsPNode nextNode = processInstance.getProcessPublication().getProcessDefinition()
          .getNextNodeInProcess(currentNode, WfsPLink.Role.OTHER.format());
        if (nextNode == null)
          executionContext.setSynchronousNextStep(true);
      }
      catch (MdpRecordAccessException ex)
      {
        // A read failure only loses that synchronous flag; completion still proceeds to the queue
        // notification.
        VM.log.workflowError("Could not access record, end of sub-workflow won't be synchrone");
      }
    }

    // The queue manager is notified last, after the completed state and history are written.
    this.container.getQueueManager().notifyWorkItemTermination(workItem, executionContext);

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Work item completion done..");
  }

  /** Terminate the work item. */
  protected void terminate( WfiWorkItem workItem, ProcedureContext procedureContext )
    throws OperationException
  {

    Session session = this.container.getSystemUserSession();
    String workItemKey = workItem.getPrimaryKey().format();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Trying to terminate work item ....");

    workItem.mdpAdapter().switchToUpdate(session);

    // Termination only marks the record closed; the state field is left unchanged, and changeState
    // is not involved.
    workItem.setClosed(true);

    // The update runs in the caller's procedure context instead of through the container's
    // executor, so it joins the caller's procedure.
    save(workItem, session, procedureContext);

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Work item terminated..");
  }

  /** Destroy the given work item. */
  protected void destroy( WfiWorkItem workItem )
    throws OperationException
  {

    Session session = this.container.getSystemUserSession();
    String workItemKey = workItem.getPrimaryKey().format();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Trying to destroy work item ....");

    // The interaction is removed first; if that delete throws, the work item record is kept.
    this.container.getInteractionRepository().delete(workItem.getInteractionKey(), session);
    delete(workItem, session);

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Work item deleted.");
  }

  /**
   * Set the state of the work item to error.
   * 
   * Save the current state of it and a error message.
   */
  protected void error( WfiWorkItem workItem,
    UserMessage userMessage,
    WorkflowError workflowError )
    throws OperationException
  {

    Session session = this.container.getSystemUserSession();
    String workItemKey = workItem.getPrimaryKey().format();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey
        + "] Trying to change state of the work item (new state is : error) ....");

    workItem.mdpAdapter().switchToUpdate(session);

    // The state held before the failure is copied into the error record, so it stays available
    // after the state becomes ERROR.
    WfiWorkItemError error = new WfiWorkItemError();
    error.setWorkItemState(workItem.getState());
    // Without a user message, the error has no reason label.
    if (userMessage != null)
    {
      Label lb = new Label();
      lb.setLocalizedDocumentationsForEBXLocales(userMessage);
      error.setReasonLabel(lb);
    }
    // The error is attached before changeState; because the target is ERROR, changeState does not
    // clear it again.
    workItem.setError(error);

    // An item already in ERROR cannot be marked in error again, because changeState throws on an
    // equal state other than STARTED or ALLOCATED.
    changeState(workItem, WfiWorkItem.State.ERROR);

    save(workItem, session);

    WfiHistoryLog.workItemError(workItem, workflowError);

    // This warning is written whether or not debug logging is on.
    VM.log.workflowWarn(
      "[WORKITEM WARNING] Workitem " + workItemKey + " passed in 'error' state.");

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug("[Work item " + workItemKey + "] Work item state was changed.");
  }

  /** Refresh the given work item */
  protected WfiWorkItem refreshWorkItem( WfiWorkItem currentWorkItem, Session session )
    throws OperationException
  {

    // A null item is returned as null.
    if (currentWorkItem == null)
      return null;

    // A new work item object is built over the adaptation of the current one and put in update
    // mode, so callers can keep changing and saving it.
    WfiWorkItem newWfiWorkItem = this.container.getWorkItemHelper()
      .newWorkItemForAdaptation(currentWorkItem.mdpAdapter().getAdaptation());
    newWfiWorkItem.mdpAdapter().switchToUpdate(session);
    return newWfiWorkItem;

  }

  /**
   * Persists the item through the container's executor in a separate procedure without kernel log
   * history. lastUpdate advances only if the procedure returns without throwing.
   */
  private void save( WfiWorkItem workItem, Session session )
    throws OperationException
  {

    MdpUpdateRecordEntity aProcedure = new MdpUpdateRecordEntity(workItem);
    aProcedure.setHistoryActivatedToKernelLog(false);
    this.container.getContainer().executeProcedureForExecutionsAndThrowExceptions(session, aProcedure);
    this.lastUpdate = new Date();

  }

  /**
   * Save by executing the {@link MdpUpdateRecordEntity} directly in the given procedure context.
   */
  private void save( WfiWorkItem workItem,
    Session session,
    ProcedureContext procedureContext )
    throws OperationException
  {

    MdpUpdateRecordEntity aProcedure = new MdpUpdateRecordEntity(workItem);
    aProcedure.setHistoryActivatedToKernelLog(false);
    // Any exception from the procedure, checked or unchecked, is wrapped in an OperationException,
    // so lastUpdate is not advanced on failure.
    try
    {
      aProcedure.execute(procedureContext);
    }
    catch (Exception ex)
    {
      throw OperationException.createError(ex);
    }
    this.lastUpdate = new Date();

  }

  /**
   * Deletes through the container's executor with the given session; unlike save, it leaves
   * lastUpdate untouched.
   */
  private void delete( WfiWorkItem workItem, Session session )
    throws OperationException
  {
    this.container.getContainer()
      .executeProcedureForExecutionsAndThrowExceptions(session, new MdpDeleteRecordEntity(workItem, true));
  }

  /**
   * Checks the transition, sets the state, stamps start or completion dates, and clears any stored
   * error when the target is not ERROR. The rules are: no null target; from no state, neither
   * STARTED nor COMPLETED; a state to itself only for STARTED or ALLOCATED; OFFERED never to
   * STARTED; ALLOCATED never to COMPLETED; and nothing leaves COMPLETED.
   */
  private void changeState( WfiWorkItem workItem, WfiWorkItem.State newState )
  {
    if (newState == null)
      throw new IllegalStateException("New state cannot be null");
    WfiWorkItem.State oldState = workItem.getState();
    if (oldState == null)
    {
      if (newState.isStarted() || newState.isCompleted())
      {
        throw new IllegalStateException(
          "Cannot change state from " + oldState + " to " + newState + " for the work item "
            + workItem.getPrimaryKey().format());
      }
    }
    else
    {
      // For example, ALLOCATED to ALLOCATED passes, as when allocate runs on an item that is
      // already allocated, while OFFERED to OFFERED or ERROR to ERROR throws.
      if (!newState.isStarted() && !newState.isAllocated() && newState.equals(oldState))
      {
        throw new IllegalStateException("Cannot change state from " + oldState + " to " + newState
          + " for the work item " + workItem.getPrimaryKey().format());
      }
      if (oldState.isOffered() && newState.isStarted())
      {
        throw new IllegalStateException("Cannot change state from " + oldState + " to " + newState
          + " for the work item " + workItem.getPrimaryKey().format());
      }
      if (oldState.isAllocated() && newState.isCompleted())
      {
        throw new IllegalStateException("Cannot change state from " + oldState + " to " + newState
          + " for the work item " + workItem.getPrimaryKey().format());
      }
      if (oldState.isStarted())
      {
      }
      if (oldState.isCompleted())
      {
        throw new IllegalStateException("Cannot change state from " + oldState + " to " + newState
          + " for the work item " + workItem.getPrimaryKey().format());
      }
    }
    workItem.setState(newState);
    // Dates are stamped on each entry into STARTED or COMPLETED, so a repeated start overwrites
    // the earlier start date.
    if (newState.isStarted())
    {
      workItem.setStartDate(new Date());
    }
    else if (newState.isCompleted())
    {
      workItem.setCompletionDate(new Date());
    }

    // Any target other than ERROR removes a stored error; for example, moving from ERROR to
    // STARTED drops the WfiWorkItemError.
    if (!newState.isError() && workItem.getErrorState() != null)
      workItem.setError(null);

  }

  // =========================================================================
  // Listeners
  // =========================================================================

  protected Date getLastUpdate()
  {
    // Time of the last successful save by this instance, or its construction time if nothing has
    // been saved yet.
    return this.lastUpdate;
  }

  // =========================================================================
  // Utils
  // =========================================================================

  protected WfiWorkItem update( WfiWorkItem workItem, Session session )
    throws OperationException
  {
    // Saves through the container's executor, then returns a refreshed object in update mode;
    // callers continue with the returned item, not the argument.
    save(workItem, session);
    return refreshWorkItem(workItem, session);
  }

  private void sendMail( WfiWorkItem workItem,
    WfbOfferPolicy offerPolicy,
    String templateId,
    Profile recipient )
    throws OperationException
  {
    // A single user or profile is wrapped in a one-element list, so both overloads share one
    // sending path.
    List<Profile> recipients = new ArrayList<>();
    recipients.add(recipient);
    this.sendMail(workItem, offerPolicy, templateId, recipients);
  }

  private void sendMail( WfiWorkItem workItem,
    WfbOfferPolicy offerPolicy,
    String templateId,
    Collection<Profile> recipients )
    throws OperationException
  {
    Repository repository = this.container.getContainer().getRepository();
    MailSpecHelper mailSpecHelper = new MailSpecHelper(repository, workItem.getToken());

    // A null policy logs a warning and sends nothing, while an empty template id sends nothing
    // silently. The allocation and deallocation paths rely on this when they pass values
    // unchecked.
    if (offerPolicy == null)
    {
      VM.log.workflowWarn("Offer Policy is null, sending mail is no possible.");
      return;
    }

    if (StringUtils.isEmpty(templateId))
      return;

    mailSpecHelper.addProfilesToRecipients(recipients);
    // CC profiles come from the offer policy, the template id selects the mail template, and the
    // work item is set as the mail's context.
    mailSpecHelper.setProfileCC(offerPolicy.getProfileMailCC());
    mailSpecHelper.setTemplateMailId(templateId);
    mailSpecHelper.setWorkItemForContext(workItem);

    mailSpecHelper.sendMail();
  }

  /**
   * Returns the offer policy of the user task of the work item's node; a read failure is logged in
   * the work item history.
   */
  private WfbOfferPolicy getOfferPolicy( WfiWorkItem workItem, Session session )
    throws OperationException
  {
    try
    {
      return workItem.getPNode().getUserTask().getOfferPolicy();
    }
    catch (MdpRecordAccessException ex)
    {
      WorkflowError error = new WorkflowError(
        WorkflowErrorMessages.get_Ebx_DataAccess_Read(workItem.getPrimaryKey().format(), "WorkItem"),
        workItem.getToken(),
        ex);
      // The history receives a copy of the error without the exception, while the original
      // record-access exception is still wrapped and thrown to the caller.
      WfiHistoryLog.workItemError(workItem, error.cloneWithoutException());
      throw OperationException.createError(ex);
    }
  }

  /**
   * Failures inside the checks are reported through the returned context instead of being thrown.
   * This covers a missing comment, user task constraints, trigger errors and any other Exception,
   * so the caller must inspect the context's failure state.
   */
  public SessionInteraction.DecisionResult checkBeforeCompletion( WfiWorkItem workItem,
    Session userSession,
    SessionInteractionImpl interaction,
    boolean isAccepted )
  {

    SessionImpl sessionImpl = (SessionImpl) userSession;

    String workItemKey = workItem.getPrimaryKey().format();

    if (VM.log.workflowIsDebug())
      VM.log.workflowDebug(
        "[Work item " + workItemKey + "] Trying to check before completion ...");

    // Read-only mode is set before the context is built and reset in finally, so the user task
    // checks and the trigger run while the session interaction is read-only.
    sessionImpl.setSessionInteractionReadOnly(true);
    Repository repository = container.getContainer().getRepository();
    WfiProcessInstance processInstance = workItem.getProcessInstanceOrNull();
    UserTaskBeforeWorkItemCompletionContextImpl context = new UserTaskBeforeWorkItemCompletionContextImpl(
      repository,
      userSession,
      processInstance,
      isAccepted);
    try
    {
      // Build user Task
      WfsPNode currentStep = workItem.getPNode();
      WfiProcessPublication processDefinitionPublished = workItem.getProcessDefinitionPublished();
      WfsProcessDefinition processDefinition = processDefinitionPublished.getProcessDefinition();
      // The user task is built from the definition published for this work item, using that
      // definition's module and the task configured on the item's current node.
      UserTask userTask = container.getTokenStateMachine().buildUserTask(
        processDefinition.getModule(),
        processInstance,
        currentStep.getUserTask(),
        processDefinition);

      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug(
          "[Work item " + workItemKey + "] Trying to check if comment is required ...");
      // workflowComment is mandatory for the end of the work item
      this.checkInteractionComment(context, workItem, interaction, isAccepted);
      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug(
          "[Work item " + workItemKey + "] Check if comment is required done.");

      // specific user task and trigger constraints to the completion of the work item
      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug(
          "[Work item " + workItemKey + "] Trying to check specific constraints ...");
      // The user task's own checks run even when the comment check has already failed, so both
      // messages can reach the user; the trigger is skipped if either check failed.
      userTask.checkBeforeWorkItemCompletion(context);
      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug(
          "[Work item " + workItemKey + "] Check specific constraints done.");

      // If any error, stop here
      if (context.hasFailed())
        return context;

      // Calls trigger if needed
      WorkflowTriggerBean workflowTrigger = workItem.getProcessInstanceOrNull()
        .getProcessPublication().getProcessDefinition().getWorkflowTrigger();
      // The termination trigger receives the user's session and the accept flag; it has no
      // read-only toggle of its own because the whole method already holds read-only mode.
      if (workflowTrigger != null)
      {
        VM.log.workflowDebug("[Try to call specific trigger '"
          + workflowTrigger.getClass().getName() + "' on the termination of the work item '"
          + workItemKey + "' ...");
        try
        {
          workflowTrigger.handleBeforeWorkItemTermination(
            new WorkflowTriggerBeforeWorkItemTerminationContextImpl(
              workItem,
              workItem.getToken().getPNode().getIdInProcess(),
              isAccepted,
              this.container.getContainer().getRepository(),
              sessionImpl));
          VM.log.workflowDebug("[Call of specific trigger '"
            + workflowTrigger.getClass().getName() + "' on the termination of the work item '"
            + workItemKey + "' done.");
        }
        catch (MdpRecordAccessException ex)
        {
          // This exception is caught by the handler below and stored in the context like any other
          // failure.
          throw OperationException.createError(
            WorkflowErrorMessages
              .get_Workflow_TriggerBean_Fail("handleBeforeWorkItemTermination"),
            ex);
        }
      }

      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug("[Work item " + workItemKey + "] Checks before completion done.");

      return context;
    }
    catch (OperationException ex)
    {
      context.setException(ex);
      return context;
    }
    catch (Exception ex)
    {
      context.setException(OperationException.createError(ex));
      return context;
    }
    finally
    {
      sessionImpl.setSessionInteractionReadOnly(false);
    }
  }

  /**
   * Collects candidate users from the user task of the item's current node while the session
   * interaction is read-only, and returns them sorted by display name in the session's locale. A
   * null result from the task becomes an empty list.
   */
  public List<UserReference> getUsersForAllocation( WfiWorkItem workItem, Session session )
    throws OperationException
  {

    Repository repository = this.container.getContainer().getRepository();
    SessionImpl sessionImpl = (SessionImpl) session;
    final DirectoryHandler directoryHandler = DirectoryHandler.getInstance(repository);
    final Locale locale = session.getLocale();

    UserTaskUsersForAllocationCollectorContextImpl context = new UserTaskUsersForAllocationCollectorContextImpl(
      repository,
      session,
      workItem);
    sessionImpl.setSessionInteractionReadOnly(true);
    try
    {
      // Build user Task
      WfsPNode currentStep = workItem.getPNode();
      WfiProcessPublication processDefinitionPublished = workItem.getProcessDefinitionPublished();
      WfsProcessDefinition processDefinition = processDefinitionPublished.getProcessDefinition();
      UserTask userTask = container.getTokenStateMachine().buildUserTask(
        processDefinition.getModule(),
        workItem.getToken().getProcessInstance(),
        currentStep.getUserTask(),
        processDefinition);

      // Collect the list of users for allocation
      List<UserReference> users = userTask.getUsersForAllocation(context);
      if (users == null)
        users = new ArrayList<>();
      // sort users by name
      Collections.sort(users, new Comparator<UserReference>()
      {
        @Override
        public int compare( UserReference o1, UserReference o2 )
        {
          // Display names are recomputed on every comparison. Collections.sort is stable, so users
          // with equal display names keep the order the user task gave them.
          String profileLabel1 = directoryHandler.displayUser(o1, locale);
          String profileLabel2 = directoryHandler.displayUser(o2, locale);
          return profileLabel1.compareTo(profileLabel2);
        }
      });
      return users;
    }
    catch (OperationException ex)
    {
      // An OperationException is rethrown as is; any other Throwable, including an Error, is
      // wrapped in one.
      throw ex;
    }
    catch (Throwable t)
    {
      throw OperationException.createError(t);
    }
    finally
    {
      sessionImpl.setSessionInteractionReadOnly(false);
    }

  }

  /**
   * Reports an error into the context only when the comment is empty and the task action's comment
   * strategy requires one for this outcome. For example, an accepted completion with no comment,
   * under a strategy that requires one on accept, reports the accept-specific message; any
   * non-empty comment passes.
   */
  private void checkInteractionComment( UserTaskBeforeWorkItemCompletionContextImpl context,
    WfiWorkItem workItem,
    SessionInteractionImpl sessionInteraction,
    boolean isAccepted )
  {
    if (!StringUtils.isEmpty(sessionInteraction.getComment()))
      return;
    boolean isCommentRequired = workItem.getUserTaskAction().getCommentStrategyOrDefault()
      .isRequired(isAccepted);
    if (!isCommentRequired)
      return;
    UserMessage errorMessage;
    // The message depends on the outcome, so the user sees whether accepting or rejecting is what
    // needs the comment.
    if (isAccepted)
      errorMessage = CompilationMessages.get_Interaction_Error_CommentRequired_Accept(Severity.ERROR);
    else
      errorMessage = CompilationMessages.get_Interaction_Error_CommentRequired_Reject(Severity.ERROR);
    context.reportMessage(errorMessage);
  }
}

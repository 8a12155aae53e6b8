package com.valbenia.workflow;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestPagination;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionException;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.interactions.InteractionRepository;
import com.valbenia.interactions.SessionInteraction;
import com.valbenia.interactions.SessionInteractionImpl;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.ServiceContext;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.userservice.UserServiceRequest;
import com.valbenia.workflow.history.WfhProcessInstanceHistory;
import com.valbenia.workflow.impl.WorkflowPublisherImpl;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbComponentInput;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessInstanceHelper;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiProcessPublicationPredicateUtils;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWaitingProcessInstance;
import com.valbenia.workflow.impl.execution.WfiWorkItem;
import com.valbenia.workflow.impl.execution.WfiWorkItemHelper;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;
import com.valbenia.workflow.impl.history.WfiAdaptation;
import com.valbenia.workflow.impl.history.WfiHPaths;
import com.valbenia.workflow.impl.history.WfiHistoryManager;
import com.valbenia.workflow.impl.util.WfiInboxFilter;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Public facade over the workflow repository, bound to one session and one privilege flag for its
 * whole life. Most operations look a record up through a helper, treat a null result as an unknown
 * key, apply the session user's permissions unless all privileges are granted, and then delegate.
 */
@EBXPublicAPI
public final class WorkflowEngine
{
  private final WorkflowRepository repository;
  /**
   * May be null, since the factories pass their session through. Every method that checks it
   * refuses to run without it.
   */
  private final Session userSession; // UserSession of a user
  /**
   * When true, the permission checks in the terminate, replay, resume and allocation methods are
   * skipped. Only getFromProcedureContext can set it, from the procedure context.
   */
  private final boolean allPrivileges;

  private WorkflowEngine(WorkflowRepository repository, Session userSession, boolean allPrivileges)
  {
    this.repository = repository;
    this.userSession = userSession;
    this.allPrivileges = allPrivileges;
  }

  public static WorkflowEngine getFromRepository(Repository aRepository, Session aSession)
  {
    // Engines from a repository never have all privileges. Permission checks always apply to the
    // given session.
    return new WorkflowEngine(WorkflowRepository.getRepository(aRepository), aSession, false);
  }

  public static WorkflowEngine getFromProcedureContext(ProcedureContext aContext)
  {
    // Only this factory can grant all privileges, taken from the procedure context.
    return new WorkflowEngine(WorkflowRepository.getRepository(aContext.getAdaptationHome().getRepository()),
        aContext.getSession(),aContext.isAllPrivileges());
  }

  /**
   *
   * @param aContext
   * @return a new WorkflowEngine from ServiceContext
   */
  @Deprecated
  public static WorkflowEngine getFromServiceContext(ServiceContext aContext)
  {
    // Never has all privileges.
    return new WorkflowEngine(WorkflowRepository.getRepository(aContext.getCurrentHome().getRepository()), aContext.getSession(),false);
  }
  public static WorkflowEngine getFromUserServiceContext(UserServiceRequest aContext)
  {
    // Never has all privileges.
    return new WorkflowEngine(WorkflowRepository.getRepository(aContext.getRepository()), aContext.getSession(),false);
  }

  /**
   * @param aKey : PublishedProcessKey : published process we want to know
   *          session user role
   * @return - true if the current user is able to administrate the workflow
   *         created from the published process
   */
  public boolean isUserInRoleAdmin(PublishedProcessKey aKey)
  {
    // Holders of the global administrator role are always accepted. Everyone else must hold the
    // administrator profile of the process definition behind this publication.
    if (userSession == null)
    {
      throw new IllegalStateException("The session is 'null': a session is required to invoke this method.");
    }
    WfiProcessPublication pdp = repository.getProcessPublicationHelper().newProcessPublicationForRead(aKey);
    Profile administrator = pdp.getProcessDefinition().getAdministrator();
    if (userSession.isUserInRole(Role.ADMINISTRATOR))
    {
      return true;
    }
    return userSession.isUserInRole(administrator);
  }

  /**
   * @param aKey : PublishedProcessKey : published process we want to know if
   *          session user can launch the workflow.
   * @return - true : the current user is authorized to launch such workflow
   *         based on the PublishedProcessKey.
   */
  public boolean isUserAuthorizedToLaunch(PublishedProcessKey aKey)
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The session is 'null': a session is required to invoke this method.");
    }
    WfiProcessPublication pdp = repository.getProcessPublicationHelper().newProcessPublicationForRead(aKey);
    WfiJuridiction.WfiJuridictionContext jContext = new WfiJuridiction.WfiJuridictionContext(pdp);
    WfiJuridiction juridiction = new WfiJuridiction(repository, userSession);
    // A launch action that is either disabled or hidden counts as not authorized.
    if (juridiction.getActionPermissionToLaunchProcessInstance(jContext).isDisabledOrHidden())
    {
      return false;
    }
    return true;
  }

  /**
   * Gives a ProcessLauncher, allowing to launch the workflow defined by the
   * given PublishedProcessKey.
   * <p>
   * Throws an IllegalArgumentException if the given PublicationProcessKey is
   * disabled.
   *
   * @param aKey
   * @return : a ProcessLauncher to launch a workflow.
   */
  public ProcessLauncher getProcessLauncher(PublishedProcessKey aKey)
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The session is 'null', a session is required to invoke this method.");
    }

    // Checks if the publication is the disabled one.
    if (aKey.isDisabled())
    {
      throw new IllegalArgumentException("Cannot launch workflows from the disabled publication'"
          + ((PublishedProcessKeyDisabled) aKey).getPrimaryKey().format() + "'.");
    }

    return new ProcessLauncher(aKey, repository, userSession);
  }

  /**
   * Force the termination of a process instance.
   * <p>
   * Exceptions thrown from this method:
   * <ul>
   * <li><code>IllegalStateException</code>: workflow engine has no user session</li>
   * <li><code>IllegalArgumentException</code>: no key for the process instance</li>
   * <li><code>IllegalArgumentException</code>: unknown process instance for the given key</li>
   * <li><code>IllegalArgumentException</code>: the workflow is already terminated</li>
   * <li><code>IllegalArgumentException</code>: the session user is not allowed to apply this to the process
   * instance</li>
   * </ul>
   *
   * @param aKey The key to the process instance.
   */
  public void forceTerminationWithoutCleaning(ProcessInstanceKey aKey)
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The session is 'null', a session is required to invoke this method.");
    }
    if (aKey == null)
    {
      throw new IllegalArgumentException("Key for process instance is null.");
    }
    WfiProcessInstance newProcessInstanceForKey = repository.getProcessInstanceHelper().newProcessInstanceForKey(aKey);
    if (newProcessInstanceForKey == null)
    {
      throw new IllegalArgumentException("Unknown key for process instance '" + aKey.format() + "'.");
    }
    // The state check runs before the permission check. Asking to terminate an already completed
    // instance therefore reports that fact even to a user who lacks the termination permission.
    if (newProcessInstanceForKey.getState().isCompleted())
    {
      throw new IllegalArgumentException(
          "Failed to force termination: the process instance '" + aKey.format() + "' is already terminated.");
    }
    if ( ! allPrivileges)
    {
      WfiJuridiction juridiction = new WfiJuridiction(repository, userSession);
      if(!juridiction.getActionPermissionToTerminateProcessInstance(newProcessInstanceForKey).isEnabled())
      {
        throw new IllegalArgumentException(
            "User is not allowed to execute this operation for the process instance '" + aKey.format() + "'.");
      }
    }
    try
    {
      newProcessInstanceForKey.forceTermination(userSession);
    }
    catch (OperationException ex)
    {
      throw new EbxRuntimeException("Failed to terminate the process instance '" + aKey.format() + "'.", ex);
    }
  }

  /**
   * Terminates AND cleans a process instance.
   * <p>
   * Sub-workflows cannot be terminated and cleaned directly.
   * <p>
   * The session user must be granted the appropriate permission to terminate the process instance.
   * <p>
   * Exceptions thrown from this method:
   * <ul>
   * <li><code>IllegalStateException</code>: there is no user session</li>
   * <li><code>IllegalArgumentException</code>: no key for the process instance</li>
   * <li><code>IllegalArgumentException</code>: unknown process instance for the given key</li>
   * <li><code>IllegalArgumentException</code>: the process instance is a sub-workflow</li>
   * <li><code>IllegalArgumentException</code>: not allowed to apply this to the process instance</li>
   * </ul>
   *
   * @param aKey The key to the process instance.
   * @see WorkflowEngine#cleanHistory(Date)
   * @see WorkflowEngine#cleanHistory(ProcessInstanceKey)
   * @see WorkflowEngine#isProcessInstanceRunning(ProcessInstanceKey)
   */
  public void terminateProcessInstance(ProcessInstanceKey aKey)
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The session is 'null', a session is required to invoke this method.");
    }
    if (aKey == null)
    {
      throw new IllegalArgumentException("Key for process instance is null.");
    }
    WfiProcessInstance newProcessInstanceForKey = repository.getProcessInstanceHelper().newProcessInstanceForKey(aKey);
    if (newProcessInstanceForKey == null)
    {
      throw new IllegalArgumentException("Unknown key for process instance '" + aKey.format() + "'.");
    }
    // This check comes before the privilege block, so sub-workflows are refused even to an engine
    // with all privileges.
    if (newProcessInstanceForKey.isSubWorkflow())
    {
      throw new IllegalArgumentException("It is not allowed to terminate and clean the sub-workflow '" + aKey.format()
          + "'. The sub workflow will be automatically deleted when its parent will be cleaned.");
    }
    if ( ! allPrivileges)
    {
      WfiJuridiction juridiction = new WfiJuridiction(repository, userSession);
      if(!juridiction.getActionPermissionToTerminateAndCleanProcessInstance(newProcessInstanceForKey).isEnabled())
      {
        throw new IllegalArgumentException("User '" + userSession.getUserReference().getUserId()
            + "' is not allowed to execute this operation for the process instance '" + aKey.format() + "'.");
      }
    }
    try
    {
      newProcessInstanceForKey.terminateAndClean(userSession.getUserReference());
    }
    catch (OperationException ex)
    {
      throw new EbxRuntimeException("Failed to terminate and clean the process instance '" + aKey.format() + "'.", ex);
    }
  }

  /**
   * Replay the current step of the given process instance.
   * <p>
   * @param aKey The key to the process instance to be replayed
   * @throws OperationException if the key does not match an existing process instance, or if the
   * session user is not allowed to execute this operation
   */
  public void replayCurrentStep(ProcessInstanceKey aKey) throws OperationException
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The workflow engine has no user session");
    }
    if (aKey == null)
    {
      throw new IllegalArgumentException("Key for process instance is null");
    }

    WfiProcessInstanceHelper helper = repository.getProcessInstanceHelper();
    WfiProcessInstance processInstance = helper.newProcessInstanceForKey(aKey);
    if (processInstance == null)
    {
      throw OperationException.createError("Process instance not found for key '" + aKey.format() + "'");
    }

    // The token is taken before the permission check but restarted only after it passes, in the
    // name of the session user.
    WfiToken token = processInstance.getToken();
    if ( ! allPrivileges)
    {
      WfiJuridiction juridiction = new WfiJuridiction(repository, userSession);

      if(!juridiction.getActionPermissionToRestartToken(processInstance).isEnabled())
      {
        throw OperationException.createError("User '" + userSession.getUserReference().getUserId()
            + "' is not allowed to execute this operation for the process instance '" + aKey.format() + "'");
      }
    }

    token.restartToken(userSession.getUserReference());
  }

  /**
   * Resumes a wait task.
   * <p>
   * Exceptions thrown from this method:
   * <ul>
   * <li><code>IllegalArgumentException</code>: no user session defined</li>
   * <li><code>IllegalArgumentException</code>: the session user is not allowed to resume the wait task</li>
   * </ul>
   *
   * @see WaitTaskResumeMessage Class for the Resume message and its parameters.
   * @see WaitTaskResumeResult
   */
  public WaitTaskResumeResult resumeWaitTask(WaitTaskResumeMessage aMessage) throws OperationException
  {
    // A missing session is reported here as IllegalArgumentException, not the
    // IllegalStateException used by the other methods.
    if (userSession == null)
    {
      throw new IllegalArgumentException("The session is 'null', a session is required to invoke this method.");
    }
    if ( ! allPrivileges)
    {
      // Without all privileges, the permission check runs only when a waiting instance matches the
      // message. When none matches, no check is made and handleResume alone decides the result for
      // that resume identifier.
      WfiWaitingProcessInstance waitingProcessInstance = repository.getWaitingProcessInstanceHelper()
          .getWaitingProcessInstanceForResumeMessage(aMessage);
      if (waitingProcessInstance != null)
      {
        WfiJuridiction juridiction = new WfiJuridiction(repository, userSession);

        if(!juridiction.getActionPermissionToResumeWaitTask(waitingProcessInstance).isEnabled())
        {
          throw new IllegalArgumentException("User is not allowed to resume the waitTask with the resumption identifier '"
              + aMessage.getResumeId() + "'.");
        }
      }
    }
    return repository.getWaitingProcessInstanceHelper().handleResume(aMessage);
  }

  /**
   * Allocates a work item to a user.
   * <ul>
   * <li>Session must be not <i>null</i>.</li>
   * <li>The WorkItemKey must correspond to an existing WorkItem in the DB.</li>
   * <li>The WorkItem must be <i>offered</i> before calling this method.</li>
   * <li>The session user must be granted the appropriate permissions for
   * this operation.</li>
   * </ul>
   * Exceptions thrown from this method:
   * <ul>
   * <li><code>IllegalStateException</code>: no user session defined</li>
   * <li><code>IllegalArgumentException</code>: no work item key</li>
   * <li><code>IllegalArgumentException</code>: unknown work item key</li>
   * <li><code>IllegalArgumentException</code>: the work item is not offered</li>
   * <li><code>IllegalArgumentException</code>: the session user is not
   * allowed to execute this operation for the work item</li>
   * </ul>
   * <p>
   * @see WorkflowEngine#deallocateWorkItem(WorkItemKey)
   * @see WorkflowEngine#reallocateWorkItem(WorkItemKey, UserReference)
   */
  public void allocateWorkItem(WorkItemKey aKey, UserReference aUser)
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The session is 'null', a session is required to invoke this method.");
    }

    // Only OperationException is caught and wrapped. The IllegalArgumentException thrown inside
    // this block reaches the caller unchanged.
    try
    {
      if (aKey == null)
      {
        throw new IllegalArgumentException("The work item key is null.");
      }

      WfiWorkItem workItem = repository.getWorkItemHelper().newWorkItemForWorkItemKey(aKey);
      if (workItem == null)
      {
        throw new IllegalArgumentException("Unknown key for work item '" + aKey.toStringForLog() + "'.");
      }
      // valid state is OFFERED
      if (!workItem.getState().isOffered())
      {
        throw new IllegalArgumentException("The work item '" + aKey.toStringForLog() + "' must be offered.");
      }
      if ( ! allPrivileges)
      {
        WfiJuridiction juridiction = new WfiJuridiction(repository, userSession);
        if(!juridiction.getActionPermissionToAllocate(workItem).isEnabled())
        {
          throw new IllegalArgumentException(
              "User is not allowed to execute this operation for the work item '" + aKey.toStringForLog() + "'.");
        }
      }

      // The third argument is true here and false in allocateWorkItemToMyself. Keep each call
      // site's value when changing either path.
      workItem.allocate(aUser, userSession, true);
    }
    catch (OperationException ex)
    {
      throw new EbxRuntimeException("Failed to allocate the work item.", ex);
    }
  }

  /**
   * De-allocates a work item allocated to a user.
   * <ul>
   * <li>Session must be not <i>null</i>.</li>
   * <li>The WorkItemKey must correspond to an existing WorkItem in the DB.</li>
   * <li>The session user must be granted the appropriate permissions for
   * this operation.</li>
   * </ul>
   * Exceptions thrown from this method:
   * <ul>
   * <li><code>IllegalStateException</code>: no user session defined</li>
   * <li><code>IllegalArgumentException</code>: no work item key</li>
   * <li><code>IllegalArgumentException</code>: unknown work item key</li>
   * <li><code>IllegalArgumentException</code>: the session user is not
   * allowed to execute this operation for the work item</li>
   * </ul>
   * <p>
   * @see WorkflowEngine#allocateWorkItem(WorkItemKey, UserReference)
   * @see WorkflowEngine#reallocateWorkItem(WorkItemKey, UserReference)
   */
  public void deallocateWorkItem(WorkItemKey aKey)
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The session is 'null', a session is required to invoke this method.");
    }
    try
    {
      if (aKey == null)
      {
        throw new IllegalArgumentException("The work item key is null.");
      }

      WfiWorkItem workItem = repository.getWorkItemHelper().newWorkItemForWorkItemKey(aKey);
      if (workItem == null)
      {
        throw new IllegalArgumentException("Unknown key for work item '" + aKey.toStringForLog() + "'.");
      }

      if ( ! allPrivileges)
      {
        WfiJuridiction juridiction = new WfiJuridiction(repository, userSession);
        if(!juridiction.getActionPermissionToDeallocate(workItem).isEnabled())
        {
          throw new IllegalArgumentException(
              "User is not allowed to such operation for the work item '" + aKey.toStringForLog() + "'.");
        }
      }
      workItem.deallocate(userSession);
    }
    catch (OperationException ex)
    {
      throw new EbxRuntimeException("Failed to deallocate the work item.", ex);
    }
  }

  /**
   * Re-allocates a work item allocated to a user.
   * <ul>
   * <li>Session must be not <i>null</i>.</li>
   * <li>The working item key must correspond to an existing work item in the DB.</li>
   * <li>The session user must be allowed to execute this operation for
   * reallocating the work item.</li>
   * <li>State must be <I>allocated</I> or <I>started</I>.</li>
   * </ul>
   * Exceptions thrown from this method:
   * <ul>
   * <li><code>IllegalStateException</code>: no user session defined</li>
   * <li><code>IllegalArgumentException</code>: no work item key</li>
   * <li><code>IllegalArgumentException</code>: unknown work item key</li>
   * <li><code>IllegalArgumentException</code>: the work item is neither allocated nor started</li>
   * <li><code>IllegalArgumentException</code>: the session user is not
   * allowed to execute this operation for reallocating the work item</li>
   * </ul>
   * <p>
   * @see WorkflowEngine#allocateWorkItem(WorkItemKey, UserReference)
   * @see WorkflowEngine#deallocateWorkItem(WorkItemKey)
   */
  public void reallocateWorkItem(WorkItemKey aKey, UserReference aUser)
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The session is null, a session is required to invoke this method.");
    }
    try
    {
      if (aKey == null)
      {
        throw new IllegalArgumentException("The work item key is null.");
      }

      WfiWorkItem workItem = repository.getWorkItemHelper().newWorkItemForWorkItemKey(aKey);
      if (workItem == null)
      {
        throw new IllegalArgumentException("Unknown key '" + aKey.toStringForLog() + "' for work item.");
      }

      // Reallocation accepts both allocated and started items. Offered items must go through
      // allocateWorkItem instead.
      if (!workItem.getState().isAllocated() && !workItem.getState().isStarted())
      {
        throw new IllegalArgumentException("The work item '" + aKey.toStringForLog() + "' must be allocated or started.");
      }

      if ( ! allPrivileges)
      {
        WfiJuridiction juridiction = new WfiJuridiction(repository, userSession);
        if(!juridiction.getActionPermissionToReallocate(workItem).isEnabled())
        {
          throw new IllegalArgumentException(
              "User is not allowed to such operation for the work item '" + aKey.toStringForLog() + "'.");
        }
      }

      workItem.reallocate(aUser, userSession);
    }
    catch (OperationException ex)
    {
      throw new EbxRuntimeException("Failed to reallocate the work item.", ex);
    }
  }

  /**
   * Allocates a work item to the session user.
   * <ul>
   * <li>Session must be not <i>null</i>.</li>
   * <li>The working item key must correspond to an existing work item in the DB.</li>
   * <li>The work item must be offered to the session user or an exception is thrown.</li>
   * <li>The state of the work item must be <i>offered</i> or an exception is thrown.</li>
   * </ul>
   * Exceptions thrown from this method:
   * <ul>
   * <li><code>IllegalStateException</code>: no user session defined</li>
   * <li><code>OperationException</code>: the work item cannot be found</li>
   * <li><code>OperationException</code>: the work item is not offered</li>
   * <li><code>OperationException</code>: the work item is not offered to the session user</li>
   * </ul>
   */
  public void allocateWorkItemToMyself(WorkItemKey aWorkItemKey) throws OperationException
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The session is null, a session is required to invoke this method.");
    }

    // Unlike the other work item operations, an unknown key is reported as OperationException.
    WfiWorkItemHelper workItemHelper = repository.getWorkItemHelper();
    WfiWorkItem workItem = workItemHelper.newWorkItemForWorkItemKey(aWorkItemKey);
    if (workItem == null)
      throw OperationException.createError("The work item has not been found.");

    if (!workItem.getState().isOffered())
      throw OperationException.createError("The work item " + aWorkItemKey.format() + " must be in the offered state.");

    // No WfiJuridiction check and no allPrivileges test are made here. Being offered to the
    // session user is the only gate besides the offered state.
    if (!workItem.isOfferedToCurrentUser(userSession))
      throw OperationException.createError("The user is not allowed to take the work item " + aWorkItemKey.format() + ".");

    workItem.allocate(userSession.getUserReference(), userSession, false);
  }

  /**
   * Returns an interaction session based on the work item.
   * <p>
   * <ul>
   * <li>Session must be not <i>null</i>.</li>
   * <li>The work item must exist and be offered or allocated to the session user.</li>
   * <li>The work item must be <i>allocated</i> or <i>started</i> before calling this method, otherwise an exception is thrown.</li>
   * <li>An allocated work item is started.</li>
   * <li>If the work item has no existing interaction, a new one is created.</li>
   * </ul>
   * <p>
   * Exceptions thrown from this method:
   * <ul>
   * <li><code>IllegalStateException</code>: no user session defined</li>
   * <li><code>OperationException</code>: the work item is not found</li>
   * <li><code>OperationException</code>: the work item is not allocated or started</li>
   * <li><code>OperationException</code>: the work item is neither offered nor allocated to the user</li>
   * <li><code>OperationException</code>: the interaction creation fails</li>
   * </ul>
   *
   * @param aWorkItemKey The key to the work item.
   * @return A session interaction.
   */
  public SessionInteraction createOrOpenInteraction(WorkItemKey aWorkItemKey) throws OperationException
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The session is null, a session is required to invoke this method.");
    }

    WfiWorkItemHelper workItemHelper = repository.getWorkItemHelper();
    // An unknown key is reported as OperationException, not IllegalArgumentException.
    WfiWorkItem workItem = workItemHelper.newWorkItemForWorkItemKey(aWorkItemKey);
    if (workItem == null)
      throw OperationException.createError("The work item has not been found.");

    if ((!workItem.getState().isAllocated()) && (!workItem.getState().isStarted()))
    {
      throw OperationException.createError(
          "Unable to open the work item " + aWorkItemKey.format() + " because it is not in the allocated or started state.");
    }

    // Besides being allocated or started, the item must be offered or allocated to the session
    // user.
    if (!workItem.isOfferedOrAllocatedToCurrentUser(userSession))
      throw OperationException.createError("The user is not allowed to open the work item " + aWorkItemKey.format() + ".");

    // An allocated work item is moved to started before its interaction is looked up or created.
    // If interaction creation then fails, the item stays started. A later call sees it as started
    // and does not start it again.
    if (workItem.getState().isAllocated())
      workItem.start(userSession);

    InteractionRepository interactionRepository = InteractionRepository.getRepository(repository.getRepository());
    InteractionKey interactionKey = workItem.getInteractionKey();
    Interaction interaction = workItem.getWorkItemInteraction();
    WfbComponentInput inputParameters = workItem.getInteraction().getInput();
    if (interaction == null)
    {
      boolean isAutocompleteUserService = workItem.getInteraction()
          .isAssociatedToAutoCompleteUserService(repository.getRepository());
      // The interaction is created from a manager component carrying only the interaction key and
      // the task's input parameters. The empty base URI leaves no request address in it.
      UIHttpManagerComponent managerComponent = UIHttpManagerComponent.createWithBaseURI("");
      UIHttpManagerComponentBridge.setInteractionKey(interactionKey, managerComponent);
      UIHttpManagerComponentBridge.initFromParameterMap(managerComponent, inputParameters.getParametersMap());
      try
      {
        interaction = interactionRepository.createInteraction(userSession, managerComponent, isAutocompleteUserService);
      }
      catch (InteractionException ex)
      {
        throw OperationException.createError(ex);
      }
    }
    // The session is cast to SessionImpl, so any other Session implementation fails here with a
    // ClassCastException. The returned wrapper is built from the work item's interaction key,
    // whether the interaction already existed or was created just above.
    SessionInteractionImpl sessionInteraction = new SessionInteractionImpl(interactionKey, (SessionImpl) userSession, repository.getRepository());
    sessionInteraction.setEnableReject(workItem.getUserTaskAction().isEnableReject());
    return sessionInteraction;
  }

  /**
   * No session is needed here. A null key throws, while an unknown key is only logged at debug
   * level and gives null.
   */
  public SessionInteraction.Specification getInteractionSpecification(WorkItemKey aWorkItemKey)
  {
    WfiWorkItemHelper workItemHelper = repository.getWorkItemHelper();
    if (aWorkItemKey == null)
      throw new IllegalArgumentException("The work item key is null.");
    WfiWorkItem workItem = workItemHelper.newWorkItemForWorkItemKey(aWorkItemKey);
    if (workItem == null)
    {
      VM.log.workflowDebug("Failed to get specification of the work item '" + aWorkItemKey.format() + "': it has not been found.");
      return null;
    }
    return workItem.getSpecification();
  }

  /**
   * Publishing runs under the session user.
   */
  protected WorkflowPublisher getWorkflowPublisher() throws OperationException
  {
    if (userSession == null)
    {
      throw new IllegalStateException("The session is null, a session is required to invoke this method.");
    }
    return new WorkflowPublisherImpl(userSession,repository);
  }


  /**
   *
   * @return the list of the enabled published keys.
   */
  public List<PublishedProcessKey> getPublishedKeys()
  {
    // Same as getPublishedKeys(true): disabled publications are left out.
    return repository.getProcessPublicationHelper().getAllPublishedKeys(true);
  }

  /**
   * Gets all the Published Processes keys.
   * @param onlyEnabled: true to get only enabled published processes, otherwise false.
   * @return list of ProcessPublishedKeys
   */
  public List<PublishedProcessKey> getPublishedKeys(boolean onlyEnabled)
  {
    return repository.getProcessPublicationHelper().getAllPublishedKeys(onlyEnabled);
  }

  /**
   * Returns null for an unknown publication instead of throwing.
   */
  public PublishedProcess getPublishedProcess(PublishedProcessKey aPublishProcessKey)
  {
    WfiProcessPublication processDefinitionPublished = repository.getProcessPublicationHelper().newProcessPublicationForRead(aPublishProcessKey);
    if (processDefinitionPublished == null)
      return null;
    return processDefinitionPublished.getPublishProcessInfos();
  }

  /**
   * An unknown publication gives an empty, modifiable list.
   */
  public List<ProcessInstanceKey> getProcessInstanceKeys(PublishedProcessKey aKey)
  {
    List<ProcessInstanceKey> result = new ArrayList<>();
    WfiProcessPublication publication = repository.getProcessPublicationHelper().newProcessPublicationForRead(aKey);
    if (publication == null)
    {
      return result;
    }
    List<WfiProcessInstance> processInstances = publication.getAllProcessInstanceForProcessPublished();
    for (WfiProcessInstance processInstance : processInstances)
    {
      result.add(processInstance.getProcessInstanceKey());
    }

    return result;
  }
  
  /**
   * This is a two-step query. First, every publication whose name or initial name matches is
   * collected. Then one predicate on the process publication field is built per match, and the
   * parts are joined with " or ". Two matching publications P1 and P2 give "<predicate on P1> or
   * <predicate on P2>". The empty string is rejected as well as null.
   */
  public List<ProcessInstanceKey> getProcessInstanceKeys(String aLaunchingPublicationName)
  {
    if (StringUtils.isEmpty(aLaunchingPublicationName))
    {
      throw new IllegalArgumentException("The publication name cannot be null.");
    }

    List<ProcessInstanceKey> result = new ArrayList<>();    
    
    AdaptationTable processPublishedTable = repository.getWorkflowExecutionsAdaptation()
        .getTable(WfiPaths._ProcessPublished.getPathInSchema());
    RequestResult requestResult = processPublishedTable
        .createRequestResult(WfiProcessPublicationPredicateUtils.forNameOrInitialName(aLaunchingPublicationName));
    // Built up across the loop below. It stays empty when no publication matches.
    String predicateForProcess = "";
    try
    {
      Adaptation publication;
      while ((publication = requestResult.nextAdaptation()) != null)
      {
        if(! predicateForProcess.isEmpty())
        {
          predicateForProcess+=" or ";
        }
        PrimaryKey publicationPrimaryKey = publication.getOccurrencePrimaryKey();
        XPathPredicateBuilder predicate = new XPathPredicateBuilder();
        predicate.addEqualString(WfiPaths._Execution_Process._Publication, publicationPrimaryKey.format());
        predicateForProcess+=predicate.toString();
      }
    }
    finally
    {
      // Closing in finally releases the cursor even when reading a row or building the predicate
      // throws.
      requestResult.close();
    }

    // With no matching publication the predicate stays empty. The process query is skipped and an
    // empty list is returned.
    if(! predicateForProcess.isEmpty())
    {
      RequestResult processRequestResult = repository.getWorkflowExecutionsAdaptation()
          .getTable(WfiPaths._Execution_Process.getPathInSchema())
          .createRequestResult(predicateForProcess);
      try
      {
        Adaptation process;
        while ((process = processRequestResult.nextAdaptation()) != null)
        {
          PrimaryKey processPrimaryKey = process.getOccurrencePrimaryKey();
          // The live process key is derived from the process record's primary key.
          ProcessInstanceKey processInstanceKey = ProcessInstanceKeyUtils.getFromProcessPrimayKey(processPrimaryKey);
          result.add(processInstanceKey);
        }
      }
      finally
      {
        processRequestResult.close();
      } 
    }
    return result;
  }

  public List<ProcessInstanceKey> getProcessInstanceKeysFromHistory(PublishedProcessKey aKey)
  {
    if (aKey == null)
    {
      throw new IllegalArgumentException("PublishedProcessKey in parameter cannot be null.");
    }
    WfiProcessPublication publication = repository.getProcessPublicationHelper().newProcessPublicationForRead(aKey);
    if (publication == null)
    {
      // Unlike the live lookup, this empty result is immutable.
      return Collections.emptyList();
    }
    return publication.getAllProcessInstanceForProcessPublishedInHistory();
  }

  /**
   * Only the initial name is matched here, unlike the name-or-initial-name lookup used on live
   * executions.
   */
  public List<ProcessInstanceKey> getProcessInstanceKeysFromHistory(String aLaunchingPublicationName)
      throws IllegalArgumentException, OperationException
  {
    if (StringUtils.isEmpty(aLaunchingPublicationName))
    {
      throw new IllegalArgumentException("The publication name cannot be null.");
    }

    Adaptation historyDataSet = WfiAdaptation.get(repository.getRepository());

    AdaptationTable publicationTable = historyDataSet.getTable(WfiHPaths._Publication.getPathInSchema());
    XPathPredicateBuilder xpathPredicateForPublicationBuilder = new XPathPredicateBuilder();
    xpathPredicateForPublicationBuilder.addEqualString(WfiHPaths._Publication._InitialName, aLaunchingPublicationName);
    RequestResult publicationRequestResult = publicationTable.createRequestResult(xpathPredicateForPublicationBuilder.toString());

    // Built up across the loop below, joined with " or " in the same way as for live executions.
    String predicateForProcess = "";
    try
    {
      Adaptation publication = null;
      while ((publication = publicationRequestResult.nextAdaptation()) != null)
      {
        if(! predicateForProcess.isEmpty())
        {
          predicateForProcess+=" or ";
        }
        PrimaryKey publicationKey =  publication.getOccurrencePrimaryKey();
        XPathPredicateBuilder pathBuilder = new XPathPredicateBuilder();
        pathBuilder.addEqualString(WfiHPaths._Process._Publication, publicationKey.format());
        predicateForProcess+=pathBuilder.toString();
      }
    }
    finally
    {
      publicationRequestResult.close();
    }

    // no matching publication: an empty predicate would select every process
    if (predicateForProcess.isEmpty())
    {
      return new ArrayList<>();
    }
    
    AdaptationTable processTable = historyDataSet.getTable(WfiHPaths._Process.getPathInSchema());
    RequestResult processRequestResult = processTable.createRequestResult(predicateForProcess);
    List<ProcessInstanceKey> processInstanceKeys = new ArrayList<>();
    
    try
    {
      Adaptation process =null;
      while((process = processRequestResult.nextAdaptation()) != null)
      {
        // History rows keep the execution id and the execution publication as plain values, so the
        // key is rebuilt from them rather than from the row's primary key.
        ProcessInstanceKey key = ProcessInstanceKeyUtils.forIdAndProcessDefinitionPublishedPrimaryKey(
            process.get_int(WfiHPaths._Process._ExecutionId), 
            process.getString(WfiHPaths._Process._ExecutionPublication));
        processInstanceKeys.add(key);
      }
    }
    finally
    {
      processRequestResult.close();
    }
    return processInstanceKeys;
  }
  
  public ProcessInstance getProcessInstance(ProcessInstanceKey aProcessInstanceKey)
  {
    WfiProcessInstance processInstance = repository.getProcessInstanceHelper().newProcessInstanceForKey(aProcessInstanceKey);
    // Returns null for an unknown key.
    if (processInstance == null)
      return null;
    return processInstance.getProcessInstanceInfos();
  }

  /**
   * Reads the instance from the history dataset, so it also works for instances no longer present
   * among live executions.
   */
  public ProcessInstanceHistory getProcessInstanceHistory(ProcessInstanceKey aProcessInstanceKey) throws OperationException
  {
    return WfhProcessInstanceHistory.get(repository.getRepository(), aProcessInstanceKey,false,false);
  }

  public List<ProcessInstanceComment> getProcessInstanceComments(ProcessInstanceKey aProcessInstanceKey)
  {
    WfiProcessInstanceHelper processInstanceHelper = repository.getProcessInstanceHelper();
    if (aProcessInstanceKey == null)
      throw new IllegalArgumentException("The process instance key is null.");
    WfiProcessInstance processInstance = processInstanceHelper.newProcessInstanceForKey(aProcessInstanceKey);
    if (processInstance == null)
    {
      VM.log.workflowDebug(
          "Failed to get comments of the process instance '" + aProcessInstanceKey.format() + "': it has not been found.");
      return Collections.emptyList();
    }

    // Comments on the live instance take precedence. The history is read only when the instance
    // has none, and a history failure surfaces as an unchecked EbxRuntimeException.
    List<ProcessInstanceComment> comments = processInstance.getComments();
    if (comments.isEmpty())
    {
      // no comments on the process instance, get them from the history
      try
      {
        comments = WfiHistoryManager.getComments(repository.getRepository(), aProcessInstanceKey);
      }
      catch (OperationException ex)
      {
        throw new EbxRuntimeException(ex);
      }
    }

    // Callers receive a read-only view, whichever source the comments came from.
    return Collections.unmodifiableList(comments);
  }

  public UserTask.WorkItem getWorkItem(WorkItemKey aWorkItemKey)
  {
    WfiWorkItem wfiWorkItem = repository.getWorkItemHelper().newWorkItemForWorkItemKey(aWorkItemKey);
    // Returns null for an unknown key.
    if (wfiWorkItem == null)
      return null;
    return wfiWorkItem.getWorkItemInfos();
  }

  public List<UserTask.WorkItem> getWorkItemsOfferedToRole(Role aRole)
  {
    return repository.getWorkItemHelper().getWorkItemsInfosOfferedToRole(aRole);
  }

  /**
   * Returns what the work item helper reports for that user, with no session or permission check
   * here.
   */
  public List<UserTask.WorkItem> getWorkItemsAllocatedToUser(UserReference aUser)
  {
    return repository.getWorkItemHelper().getWorkItemsInfosAllocatedToUser(aUser);
  }

  public List<UserTask.WorkItem> getWorkItemsOfferedToUser(UserReference aUser)
  {
    if (aUser == null)
      throw new IllegalArgumentException("The user is null.");

    // System users are never offered work items. For any other user, a session is created so that
    // offers are computed with that user's roles.
    if (SessionImpl.isSystemUser(aUser))
      return Collections.emptyList();

    SessionImpl session = SessionImpl.createSession(aUser, repository.getRepository());

    return getWorkItemsOfferedToSession(session);
  }

  public List<UserTask.WorkItem> getWorkItemsOfferedToSession(Session aSession)
  {
    // Any Session that is not a SessionImpl fails this cast.
    SessionImpl session = (SessionImpl) aSession;
    return repository.getWorkItemHelper().getWorkItemsInfosOfferedToSession(session);
  }

  /**
   * Lists the session user's inbox. Work items are sorted by the workflow criteria, then
   * restricted by WfiInboxFilter using that user's permissions, which apply regardless of
   * allPrivileges.
   */
  protected RequestPagination getPaginatedWorkItemsOfferedOrAllocatedToCurrentUser()
  {
    if (userSession == null)
      throw new IllegalStateException("The session is null, a session is required to invoke this method.");
    Request request = repository.getWorkflowExecutionsAdaptation().getTable(WfiPaths._Execution_WorkItem.getPathInSchema()).createRequest();
    // by default, apply juridiction for incoming work items
    WfiJuridiction juridiction = new WfiJuridiction(repository, userSession);
    request.setSortCriteria(WorkflowMode.getRequestCriteriaForWorkItems());
    request.setSpecificFilter(new WfiInboxFilter(repository, juridiction));
    return request.paginate();
  }

  /**
   * Converts a work item record, such as one from the paginated inbox, into its public view.
   */
  protected UserTask.WorkItem parseWorkItem(Adaptation anAdaptation)
  {
    return repository.getWorkItemHelper().newWorkItemForAdaptation(anAdaptation).getWorkItemInfos();
  }

  public List<UserTask.WorkItem> getAllWorkItems()
  {
   return repository.getWorkItemHelper().getAllWorkItemsInfos();
  }
  
  /**
   * May be null when no default priority is set.
   */
  protected Integer getDefaultWorkflowPriority()
  {
    return repository.getPriorityHelper().getDefaultPriorityOrNull();
  }
  
  /**
   * A null key or an unknown publication gives an empty list instead of an exception.
   */
  public List<ProcessInstanceKey> getProcessInstanceKeysForDataContextVariable(PublishedProcessKey publishedProcessKey,
      String varName, String varValue)
  {
    List<ProcessInstanceKey> result = new ArrayList<>();

    if (publishedProcessKey == null)
    {
      return result;
    }

    WfiProcessPublication publication = repository.getProcessPublicationHelper()
        .newProcessPublicationForRead(publishedProcessKey);
    if (publication == null)
    {
      return result;
    }

    List<WfiProcessInstance> processInstances = publication.getAllProcessInstancesForDataContextVariable(varName, varValue);
    for (WfiProcessInstance processInstance : processInstances)
    {
      result.add(processInstance.getProcessInstanceKey());
    }

    return result;
  }
  /**
   * Gives information wether a process instance is running in a workflow engine.
   * <p>
   * If the process instances does not exist anymore or is already terminated, false is returned.
   */
  public boolean isProcessInstanceRunning(ProcessInstanceKey aKey)
  {
    // Null is accepted and treated as not running.
    if (aKey == null)
    {
      return false;
    }
    WfiProcessInstance processInstance = repository.getProcessInstanceHelper().newProcessInstanceForKey(aKey);
    if (processInstance == null)
    {
      return false;
    }
    // Only the ACTIVE state counts as running. Every other state, a null key and an unknown key
    // all give false.
    return WfiProcessInstance.State.ACTIVE.equals(processInstance.getState());
  }
  /**
   * Cleans all the history for the process instance started from the given process instance key.
   *
   * @param processInstanceKey     The primary key of the process instance.
   * @throws IllegalArgumentException if the given process instance key is null.
   */
  public void cleanHistory(ProcessInstanceKey processInstanceKey) throws OperationException
  {
    // Only a null key is rejected here. Deleting the main process history is left to
    // WfiHistoryManager.
    if (processInstanceKey == null)
    {
      throw new IllegalArgumentException("ProcessInstanceKey cannot be null.");
    }
    WfiHistoryManager.deleteMainProcess(repository.getRepository(), processInstanceKey);
  }

  /**
   * The date is required. Which history records it removes is decided by
   * WfiHistoryManager.deleteData.
   */
  public void cleanHistory(Date aDate) throws OperationException
  {
    if (aDate == null)
    {
      throw new IllegalArgumentException("Date in parameter cannot be null.");
    }
    WfiHistoryManager.deleteData(repository.getRepository(), aDate);
  }

  /**
   * An OperationException is rethrown as is, and any RuntimeException is wrapped in one. Callers
   * therefore only have to handle the checked type.
   */
  protected void goToNextStep(ProcessInstanceKey aKey) throws OperationException
  {
    try
    {
      WfiProcessInstanceHelper processInstanceHelper = repository.getProcessInstanceHelper();
      WfiProcessInstance processInstance = processInstanceHelper.newProcessInstanceForKey(aKey);
      processInstanceHelper.goToNextStep(processInstance);
    }
    catch (OperationException ex)
    {
      throw ex;
    }
    catch (RuntimeException ex)
    {
      throw OperationException.createError(ex);
    }
  }

  /**
   * The work item must have a token and a node. A missing token or node gives
   * IllegalStateException, and a record read failure gives EbxRuntimeException.
   */
  protected WorkflowEngineBridgeAddon.ProgressStrategy getProgressStrategy(WorkItemKey aWorkItemKey)
  {
    WfsPNode currentNode = null;
    WfiWorkItem currentWorkItem = repository.getWorkItemHelper().newWorkItemForWorkItemKey(aWorkItemKey);
      WfiToken currentToken = currentWorkItem.getToken();
      if (currentToken != null)
      {
        try
        {
          currentNode = currentWorkItem.getPNode();
        }
        catch (MdpRecordAccessException e)
        {
          throw new EbxRuntimeException("An error occurred while trying to access record WorkItem["+aWorkItemKey+"]", e);
        }


        if (currentNode == null)
        {
          throw new IllegalStateException("There is no Node associated to the WorkItem ["+aWorkItemKey+"]");
        }

        // The node's execution mode for the next step is itself returned as the progress strategy.
        return currentNode.getExecutionModeOfNextStep();

      }
      else
      {
        throw new IllegalStateException("There is no Token associated to the WorkItem ["+aWorkItemKey+"]");
      }
  }
}

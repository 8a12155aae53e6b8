/*
 * Decides, for the user of one session, which access and which actions apply to work items,
 * process instances, waiting instances and publications. Each public method first checks the state
 * of its target and answers hidden when the action does not apply. Only then does it build a
 * WfiJuridictionContext and resolve the permission. Resolution runs through
 * getManagementPermission, isAdministrator, isViewer and isGranted, and ends in
 * getActionPermission, the single place that asks the model's action permissions bean. The
 * repository and the session are fixed at construction and shared by every call; nothing else is
 * kept, so every answer is recomputed on each call.
 */
package com.valbenia.workflow.impl.execution.permissions;

import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.ActionPermissionsOnWorkflow;
import com.valbenia.workflow.ProcessExecutionContext;
import com.valbenia.workflow.WorkflowMode;
import com.valbenia.workflow.impl.ActionPermissionsOnWorkflowContextImpl;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWaitingProcessInstance;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

/**
 * Computes what the user of a session may see and do on publications, process instances and work
 * items.
 * <p>
 * Each workflow permission is asked to the action permissions bean of the workflow model (by
 * default, {@link ActionPermissionsOnWorkflow} grants a permission to the profile that the model
 * declares for it). The administrator of the model, and the built-in administrator, are granted
 * every management action. The state of the target is checked first: an action that does not
 * apply to it is hidden.
 */
public final class WfiJuridiction
{
  /**
   * Passed on as its underlying repository to each context handed to the action permissions bean.
   */
  private final WorkflowRepository repository;
  /**
   * The user whose roles, profiles and user reference every check is made for.
   */
  private final Session session;

  public WfiJuridiction(WorkflowRepository aRepository, Session aSession)
  {
    this.repository = aRepository;
    this.session = aSession;
  }

  // ===========================================================================
  // Work items
  // ===========================================================================

  /**
   * Incoming modes show only the work items offered or allocated to the user. Monitoring modes
   * also show, read only, the work items of the workflows the user may view or administrate.
   */
  public AccessPermission getAccessPermissionForWorkItem(WfiWorkItem aWorkItem, WorkflowMode aMode)
  {
    // A user holding the work item always gets read-write, whatever the mode, including a null
    // mode.
    if (aWorkItem.isOfferedOrAllocatedToCurrentUser(this.session))
    {
      return AccessPermission.getReadWrite();
    }
    // A null mode is treated like an incoming mode, so without a mode a user sees only the work
    // items offered or allocated to them.
    if (aMode == null || aMode.isIncomingMode())
    {
      return AccessPermission.getHidden();
    }
    // Built from the process instance when the work item has one, otherwise from its published
    // definition.
    WfiJuridictionContext context = WfiJuridictionContext.forWorkItem(aWorkItem);
    // For example, in a monitoring mode a user who does not hold the item but is granted VIEW gets
    // read only. A user granted neither VIEW, ADMINISTRATE nor MANAGE_ALLOCATION, and not a
    // creator-viewer, gets hidden.
    if (isViewer(context)
      || isGranted(ProcessExecutionContext.WorkflowPermission.MANAGE_ALLOCATION, context))
    {
      return AccessPermission.getReadOnly();
    }
    return AccessPermission.getHidden();
  }

  /**
   * Allocation applies to an offered work item.
   */
  public ActionPermission getActionPermissionToAllocate(WfiWorkItem aWorkItem)
  {
    // The closed test comes first, so the state is tested only on open items.
    if (aWorkItem.isClosed() || !aWorkItem.getState().isOffered())
    {
      return ActionPermission.getHidden();
    }
    return getAllocationPermission(ProcessExecutionContext.WorkflowPermission.ALLOCATE, aWorkItem);
  }

  /**
   * Deallocation applies to an allocated or started work item.
   */
  public ActionPermission getActionPermissionToDeallocate(WfiWorkItem aWorkItem)
  {
    // Started items count too, so an item being worked on can still be taken back; reallocation
    // below uses the same state test.
    if (aWorkItem.isClosed() || !(aWorkItem.getState().isAllocated() || aWorkItem.getState().isStarted()))
    {
      return ActionPermission.getHidden();
    }
    return getAllocationPermission(ProcessExecutionContext.WorkflowPermission.DEALLOCATE, aWorkItem);
  }

  /**
   * Reallocation applies to an allocated or started work item.
   */
  public ActionPermission getActionPermissionToReallocate(WfiWorkItem aWorkItem)
  {
    if (aWorkItem.isClosed() || !(aWorkItem.getState().isAllocated() || aWorkItem.getState().isStarted()))
    {
      return ActionPermission.getHidden();
    }
    return getAllocationPermission(ProcessExecutionContext.WorkflowPermission.REALLOCATE, aWorkItem);
  }

  /**
   * The allocation manager may allocate, deallocate and reallocate; the advanced permission grants
   * only the requested action.
   */
  private ActionPermission getAllocationPermission(
    ProcessExecutionContext.WorkflowPermission aPermission,
    WfiWorkItem aWorkItem)
  {
    // The context is built here rather than by the callers, which only test the work item's state.
    WfiJuridictionContext context = WfiJuridictionContext.forWorkItem(aWorkItem);
    // MANAGE_ALLOCATION covers all three actions. Without it, an administrator is still enabled
    // through getManagementPermission, and anyone else needs the requested permission itself.
    if (isGranted(ProcessExecutionContext.WorkflowPermission.MANAGE_ALLOCATION, context))
    {
      return ActionPermission.getEnabled();
    }
    return getManagementPermission(aPermission, context);
  }

  // ===========================================================================
  // Process instances
  // ===========================================================================

  /**
   * The priority of an active process instance is changed by its administrator.
   */
  public ActionPermission getActionPermissionToUpdatePriority(WfiProcessInstance aProcessInstance)
  {
    // An inactive instance hides the action, even for an administrator.
    if (!aProcessInstance.getState().isActive())
    {
      return ActionPermission.getHidden();
    }
    // Because ADMINISTRATE is also the permission requested, only administrators end up enabled.
    // For anyone else the bean's own answer for ADMINISTRATE is returned, and that answer is then
    // never enabled.
    return getManagementPermission(
      ProcessExecutionContext.WorkflowPermission.ADMINISTRATE,
      new WfiJuridictionContext(aProcessInstance));
  }

  public ActionPermission getActionPermissionToForceResumptionWorkflow(WfiProcessInstance aProcessInstance)
  {
    if (!aProcessInstance.getState().isActive())
    {
      return ActionPermission.getHidden();
    }
    return getManagementPermission(
      ProcessExecutionContext.WorkflowPermission.FORCE_RESUME_PROCESS,
      new WfiJuridictionContext(aProcessInstance));
  }

  /**
   * A token can be restarted unless it is finished or being executed.
   */
  public ActionPermission getActionPermissionToRestartToken(WfiProcessInstance aProcessInstance)
  {
    if (!aProcessInstance.getState().isActive())
    {
      return ActionPermission.getHidden();
    }
    // The instance may have no token, and a token may have no state. Both hide the action, as do
    // the finished and executing states.
    WfiToken token = aProcessInstance.getTokenOrNull();
    if (token == null || token.getState() == null || token.getState().isFinished()
      || token.getState().isExecuting())
    {
      return ActionPermission.getHidden();
    }
    return getManagementPermission(
      ProcessExecutionContext.WorkflowPermission.RESTART_TOKEN,
      new WfiJuridictionContext(aProcessInstance));
  }

  /**
   * Only a main process instance is terminated and cleaned; a completed one is only cleaned.
   */
  public ActionPermission getActionPermissionToTerminateAndCleanProcessInstance(WfiProcessInstance aProcessInstance)
  {
    // Unlike termination below, there is no state test, so the action stays available whatever the
    // state of a main instance.
    if (aProcessInstance.isSubWorkflow())
    {
      return ActionPermission.getHidden();
    }
    return getManagementPermission(
      ProcessExecutionContext.WorkflowPermission.ADMINISTRATE,
      new WfiJuridictionContext(aProcessInstance));
  }

  /**
   * Only an active main process instance is terminated.
   */
  public ActionPermission getActionPermissionToTerminateProcessInstance(WfiProcessInstance aProcessInstance)
  {
    // Both tests come before the permission lookup, so a sub-workflow hides the action even for an
    // administrator.
    if (aProcessInstance.isSubWorkflow() || !aProcessInstance.getState().isActive())
    {
      return ActionPermission.getHidden();
    }
    return getManagementPermission(
      ProcessExecutionContext.WorkflowPermission.TERMINATE_PROCESS,
      new WfiJuridictionContext(aProcessInstance));
  }

  /**
   * A wait task is resumed by the user of the profile it expects, or by any user if it expects
   * none; otherwise the permission to force the resumption is required.
   */
  public ActionPermission getActionPermissionToResumeWaitTask(WfiWaitingProcessInstance aWaitingProcessInstance)
  {
    Profile expectedProfile = aWaitingProcessInstance.getExpectedProfile();
    // Tested before any model lookup, so these users are enabled even when the instance has no
    // publication or no model.
    if (expectedProfile == null || this.session.isUserInRole(expectedProfile))
    {
      return ActionPermission.getEnabled();
    }
    return getManagementPermission(
      ProcessExecutionContext.WorkflowPermission.FORCE_RESUME_PROCESS,
      new WfiJuridictionContext(aWaitingProcessInstance.getProcessInstance()));
  }

  // ===========================================================================
  // Publications
  // ===========================================================================

  /**
   * Process instances are launched from an available main publication, by the users granted the
   * creation of processes.
   */
  public ActionPermission getActionPermissionToLaunchProcessInstance(WfiJuridictionContext aContext)
  {
    WfiProcessPublication publication = aContext.getPublication();
    // A null publication is rejected before its state is read. A publication with a parent is not
    // a main one and hides the action, as an unavailable one does.
    if (publication == null || publication.getParent() != null
      || !publication.getState().isAvailable())
    {
      return ActionPermission.getHidden();
    }
    // Launching is not a management action: even an administrator needs CREATE_PROCESS from the
    // bean.
    return getActionPermission(ProcessExecutionContext.WorkflowPermission.CREATE_PROCESS, aContext);
  }

  public ActionPermission getActionPermissionToDisablePublication(WfiJuridictionContext aContext)
  {
    // A context built from a process instance carries that instance's publication, so it passes
    // this test too.
    if (aContext.getPublication() == null)
    {
      return ActionPermission.getHidden();
    }
    return getManagementPermission(ProcessExecutionContext.WorkflowPermission.DISABLE, aContext);
  }

  public ActionPermission getActionPermissionToUnpublish(WfiJuridictionContext aContext)
  {
    if (aContext.getPublication() == null)
    {
      return ActionPermission.getHidden();
    }
    return getManagementPermission(ProcessExecutionContext.WorkflowPermission.UNPUBLISH, aContext);
  }

  // ===========================================================================
  // Permission resolution
  // ===========================================================================

  /**
   * The administrators get every management action; the others need the permission itself.
   */
  private ActionPermission getManagementPermission(
    ProcessExecutionContext.WorkflowPermission aPermission,
    WfiJuridictionContext aContext)
  {
    // For example, a user in the built-in administrator role is enabled without the bean ever
    // being asked for the requested permission.
    if (isAdministrator(aContext))
    {
      return ActionPermission.getEnabled();
    }
    return getActionPermission(aPermission, aContext);
  }

  private boolean isAdministrator(WfiJuridictionContext aContext)
  {
    // The built-in role is tested first and needs no model. ADMINISTRATE from the bean covers the
    // model's own administrator.
    if (this.session.isUserInRole(Role.ADMINISTRATOR))
    {
      return true;
    }
    return isGranted(ProcessExecutionContext.WorkflowPermission.ADMINISTRATE, aContext);
  }

  /**
   * The creator of a process instance views it when the model says so.
   */
  private boolean isViewer(WfiJuridictionContext aContext)
  {
    // Administrators and users granted VIEW are viewers at once; the creator rule below applies
    // only when both checks fail.
    if (isAdministrator(aContext) || isGranted(ProcessExecutionContext.WorkflowPermission.VIEW, aContext))
    {
      return true;
    }
    WfsProcessDefinition definition = aContext.getDefinition();
    WfiProcessInstance instance = aContext.getInstance();
    // The creator rule needs a process instance, so it never applies to a context built from a
    // publication alone. It also applies only when the definition enables it.
    if (definition == null || instance == null || !definition.isCreatorViewer())
    {
      return false;
    }
    UserReference creator = instance.getCreator();
    // Compared with equals against the session's user reference; an instance with no recorded
    // creator has no creator-viewer.
    return creator != null && creator.equals(this.session.getUserReference());
  }

  private boolean isGranted(ProcessExecutionContext.WorkflowPermission aPermission, WfiJuridictionContext aContext)
  {
    // Any answer that is not enabled counts as not granted, including the disabled answer given
    // when there is no model.
    return getActionPermission(aPermission, aContext).isEnabled();
  }

  /**
   * Asks the action permissions bean of the model. Without a model nothing is granted.
   */
  private ActionPermission getActionPermission(
    ProcessExecutionContext.WorkflowPermission aPermission,
    WfiJuridictionContext aContext)
  {
    // Taken from the context's publication; a context with no publication has no definition
    // either.
    WfsProcessDefinition definition = aContext.getDefinition();
    if (definition == null)
    {
      return ActionPermission.getDisabled();
    }
    ActionPermissionsOnWorkflow permissions = definition.getActionPermissions();
    if (permissions == null)
    {
      // The bean declared by the model could not be instantiated.
      permissions = new ActionPermissionsOnWorkflow();
    }
    // A new bean context is built for each question. It wraps the session, the underlying
    // repository and the juridiction context.
    ActionPermission permission = permissions.getActionPermission(
      aPermission,
      new ActionPermissionsOnWorkflowContextImpl(this.session, this.repository.getRepository(), aContext));
    // A null answer from a model's bean is read as disabled, so callers never receive null.
    if (permission == null)
    {
      return ActionPermission.getDisabled();
    }
    return permission;
  }

  // ===========================================================================
  // Context
  // ===========================================================================

  /**
   * What a permission is computed on: a publication, or a process instance and its publication,
   * with the model of the publication.
   */
  public static final class WfiJuridictionContext
  {
    private final WfiProcessInstance instance;
    private final WfiProcessPublication publication;
    /**
     * Derived from the publication at construction and never refreshed; null whenever the
     * publication is null.
     */
    private final WfsProcessDefinition definition;

    public WfiJuridictionContext(WfiProcessPublication aPublication)
    {
      this(null, aPublication);
    }

    public WfiJuridictionContext(WfiProcessInstance anInstance)
    {
      // The instance's publication is read once, here. A null instance yields a context with no
      // instance, no publication and no definition.
      this(anInstance, anInstance == null ? null : anInstance.getProcessPublication());
    }

    private WfiJuridictionContext(WfiProcessInstance anInstance, WfiProcessPublication aPublication)
    {
      this.instance = anInstance;
      this.publication = aPublication;
      this.definition = aPublication == null ? null : aPublication.getProcessDefinition();
    }

    static WfiJuridictionContext forWorkItem(WfiWorkItem aWorkItem)
    {
      // Without a process instance the context falls back to the published definition. It then has
      // a publication and a model but no instance, so the creator rule of isViewer cannot apply.
      WfiProcessInstance processInstance = aWorkItem.getProcessInstanceOrNull();
      if (processInstance != null)
      {
        return new WfiJuridictionContext(processInstance);
      }
      return new WfiJuridictionContext(aWorkItem.getProcessDefinitionPublished());
    }

    /**
     * @return the process instance, <code>null</code> for a permission on a publication.
     */
    public WfiProcessInstance getInstance()
    {
      return this.instance;
    }

    public WfiProcessPublication getPublication()
    {
      return this.publication;
    }

    public WfsProcessDefinition getDefinition()
    {
      return this.definition;
    }
  }
}

package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.workflow.impl.ActionPermissionsOnWorkflowContextImpl;
import com.valbenia.workflow.impl.WorkflowJuridictionHelper;

/**
 * Compute permission for a specific workflow action, for a user on the current {@link ProcessInstance}.
 */
@EBXPublicAPI
public class ActionPermissionsOnWorkflow
{
  /**
   * Empty and public constructor.
   */
  public ActionPermissionsOnWorkflow() 
  {}
  
  /**
   * Compute any action.
   * @param aWorkflowAction the specific requested action to compute.
   * @param aContext              the ActionPermissionsOnWorkflowContext.
   * @return an ActionPermission based on the ActionPermissionsOnWorkflowContext.
   */
  public ActionPermission getActionPermission(ProcessExecutionContext.WorkflowPermission aWorkflowAction,
                                              ActionPermissionsOnWorkflowContext aContext)
  {
    // The context must be an ActionPermissionsOnWorkflowContextImpl, because the cast throws
    // ClassCastException for any other implementation. The workflow definition it carries decides
    // which profile is granted the requested action.
    return getPermissionsForProfiles(aContext,
        WorkflowJuridictionHelper.getProfileForPermission(aWorkflowAction, ((ActionPermissionsOnWorkflowContextImpl)aContext).getDefinition()));
  }

  /**
   * Helper method for computing permissions according to the profile passed in parameter and the session associated to the 
   * context.
   * The method returns "enabled" if the user of the session is in the given profile.
   * The method returns "disabled" if the profile is null or the user of the session is not in it.
   * 
   * @param aContext  the current context of the action permission.
   * @param aProfile  the profile.
   * @return an action permission helper.
   */
  private ActionPermission getPermissionsForProfiles(ActionPermissionsOnWorkflowContext aContext, Profile aProfile)
  {
    // A null profile means no one holds this action, so the result is disabled for every user.
    if (aProfile == null)
    {
      // no permissions
      return ActionPermission.getDisabled();
    }
    // Membership is tested against the session user only, so the same action can be enabled for
    // one user and disabled for another.
    if (aContext.getSession().isUserInRole(aProfile))
    {
      return ActionPermission.getEnabled();
    }
    return ActionPermission.getDisabled();
  }
}

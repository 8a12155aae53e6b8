/*
 * Maps each workflow permission to the profile a workflow definition grants for it, by testing the
 * permission against the known constants in turn and calling the matching getter on the
 * definition. Administrate, create, manage allocation and view map to dedicated role getters; the
 * other handled permissions map to advanced-permission getters.
 */
package com.valbenia.workflow.impl;

import com.valbenia.service.Profile;
import com.valbenia.workflow.ProcessExecutionContext;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

/**
 * Helper class for resolving the profiles granted workflow permissions
 */
public final class WorkflowJuridictionHelper
{
  /**
   * Retrieves the profile granted aWorkflowPermission in aDefinition
   * 
   * @param aWorkflowPermission
   *          type of permission
   * @param aDefinition
   *          workflow definition holding the permissions
   * @return the profile granted aWorkflowPermission in aDefinition, null when
   *         aWorkflowPermission is not handled
   */
  public static Profile getProfileForPermission(
    ProcessExecutionContext.WorkflowPermission aWorkflowPermission, WfsProcessDefinition aDefinition)
  {
    // Stays null unless a branch below matches; the definition is read only inside the matching
    // branch, so an unhandled permission never touches aDefinition.
    Profile profile = null;
    // Each test calls equals on the constant with the argument, so a null aWorkflowPermission
    // matches nothing and the method returns null instead of throwing.
    if (ProcessExecutionContext.WorkflowPermission.ADMINISTRATE.equals(
      aWorkflowPermission))
    {
      profile = aDefinition.getAdministrator();
    }
    else if (ProcessExecutionContext.WorkflowPermission.ALLOCATE.equals(aWorkflowPermission))
    {
      profile = aDefinition.getAdvancedPermissionsFor_Allocate();
    }
    else if (ProcessExecutionContext.WorkflowPermission.CREATE_PROCESS.equals(
      aWorkflowPermission))
    {
      profile = aDefinition.getCreator();
    }
    else if (ProcessExecutionContext.WorkflowPermission.DEALLOCATE.equals(
      aWorkflowPermission))
    {
      profile = aDefinition.getAdvancedPermissionsFor_Deallocate();
    }
    else if (ProcessExecutionContext.WorkflowPermission.MANAGE_ALLOCATION.equals(
      aWorkflowPermission))
    {
      profile = aDefinition.getAllocationManager();
    }
    else if (ProcessExecutionContext.WorkflowPermission.REALLOCATE.equals(
      aWorkflowPermission))
    {
      profile = aDefinition.getAdvancedPermissionsFor_Reallocate();
    }
    else if (ProcessExecutionContext.WorkflowPermission.RESTART_TOKEN.equals(
    	aWorkflowPermission))
    {
      profile = aDefinition.getAdvancedPermissionsFor_RestartToken();
    }
    else if (ProcessExecutionContext.WorkflowPermission.FORCE_RESUME_PROCESS.equals(
    		aWorkflowPermission))
    {
      profile = aDefinition.getAdvancedPermissionsFor_ResumeProcess();
    }
    else if (ProcessExecutionContext.WorkflowPermission.VIEW.equals(
      aWorkflowPermission))
    {
      profile = aDefinition.getViewer();
    }
    else if (ProcessExecutionContext.WorkflowPermission.TERMINATE_PROCESS.equals(
    		aWorkflowPermission)
    )
    {
      profile = aDefinition.getAdvancedPermissionsFor_TerminateProcess();
    }
    else if (ProcessExecutionContext.WorkflowPermission.UNPUBLISH.equals(
    		aWorkflowPermission)
    )
    {
      profile = aDefinition.getAdvancedPermissionsFor_Unpublish();
    }
    else if (ProcessExecutionContext.WorkflowPermission.DISABLE.equals(
    		aWorkflowPermission)
    )
    {
      profile = aDefinition.getAdvancedPermissionsFor_Disable();
    }
    else if (ProcessExecutionContext.WorkflowPermission.VIEW_COMPLETED_WORKFLOW.equals(
    		aWorkflowPermission)
    )
    {
      profile = aDefinition.getAdvancedPermissionsFor_ViewCompletedWorkflow();
    }
    
    // No default profile is substituted: the caller receives exactly what the matching getter
    // returned, or null when no branch matched.
    return profile;
  }
}

/*
 * Public contract handed to workflow code while a process runs. It adds two things to the
 * read-only info context: building mail specifications and changing the process priority. It also
 * defines WorkflowPermission, the fixed set of permission tokens that
 * ProcessExecutionInfoContext.getProfileForPermission accepts.
 */
package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

import java.util.Locale;

@EBXPublicAPI
public interface ProcessExecutionContext extends ProcessExecutionInfoContext {
  @Deprecated
  String getProcessInstanceLabel(Locale locale);
  
  @Deprecated
  String getProcessInstanceDescription(Locale locale);
  
  MailSpec createMailSpec();
  
  void modifyProcessPriority(Integer priority) throws OperationException;
  
  @EBXPublicAPI
  public static final class WorkflowPermission {
    public static final WorkflowPermission ADMINISTRATE = new WorkflowPermission("administrate");
    
    public static final WorkflowPermission MANAGE_ALLOCATION = new WorkflowPermission("manageAllocation");
    
    public static final WorkflowPermission CREATE_PROCESS = new WorkflowPermission("createProcess");
    
    public static final WorkflowPermission VIEW = new WorkflowPermission("view");
    
    public static final WorkflowPermission VIEW_COMPLETED_WORKFLOW = new WorkflowPermission("viewCompletedWorkflow");
    
    public static final WorkflowPermission ALLOCATE = new WorkflowPermission("allocate");
    
    public static final WorkflowPermission DEALLOCATE = new WorkflowPermission("deallocate");
    
    public static final WorkflowPermission REALLOCATE = new WorkflowPermission("reallocate");
    
    public static final WorkflowPermission RESTART_TOKEN = new WorkflowPermission("restartToken");
    
    public static final WorkflowPermission FORCE_RESUME_PROCESS = new WorkflowPermission("forceResumeProcess");
    
    public static final WorkflowPermission UNPUBLISH = new WorkflowPermission("unpublish");
    
    public static final WorkflowPermission DISABLE = new WorkflowPermission("disable");
    
    public static final WorkflowPermission TERMINATE_PROCESS = new WorkflowPermission("terminateProcess");
    
    private final String label;
    
    /**
     * Called only by the static initialisers above, so every label is fixed when the class loads.
     */
    private WorkflowPermission(String label) {
      this.label = label;
    }
    
    public String getLabel() {
      return this.label;
    }
  }
}

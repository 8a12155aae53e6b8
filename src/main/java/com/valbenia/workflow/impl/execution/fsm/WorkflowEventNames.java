/*
 * Declares the EventName constants of the workflow state machine and its UI requests, so code that
 * sends an event and code that handles it refer to the same object. Names made with forName and
 * names made with forUIHttpRequest come from two different factories, and one entry reuses a
 * constant from UIHttpConstants.
 */
package com.valbenia.workflow.impl.execution.fsm;

import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIHttpConstants;

/**
 * <p>
 * This API is for internal use only.
 * 
 */
@EBXInternalAPI
public interface WorkflowEventNames
{
  /**
   * As interface fields these are implicitly public static final, and each is created once, when
   * the interface is initialized.
   */
  EventName wfi_processDefinitionPublished_disable   = EventName.forName("wfi_processDefinitionPublished_disable");
  EventName wfi_processDefinitionPublished_unpublish = EventName.forName("wfi_processDefinitionPublished_dunpublish");
  EventName wfi_workflow_canDisplayWorkItem          = EventName.forUIHttpRequest("wfi_workflow_canDisplayWorkItem");
  EventName wfi_processInstance_cancel               = EventName.forName("wfi_processInstance_cancel");
  /**
   * doCreate and doCreate_wait are separate names, as are new_quick and new_quick_wait, so each
   * one is a distinct event.
   */
  EventName wfi_processInstance_doCreate             = EventName.forName("wfi_processInstance_doCreate");
  EventName wfi_processInstance_doCreate_wait        = EventName.forName("wfi_processInstance_doCreate_wait");
  EventName wfi_processInstance_selectNewPriority    = EventName.forName("wfi_processInstance_selectNewPriority");
  EventName wfi_processInstance_updateNewPriority    = EventName.forName("wfi_processInstance_updateNewPriority");
  EventName wfi_processInstance_new                  = EventName.forName("wfi_processInstance_new");
  EventName wfi_processInstance_new_quick            = EventName.forName("wfi_processInstance_new_quick");
  EventName wfi_processInstance_new_quick_wait       = EventName.forName("wfi_processInstance_new_quick_wait");
  EventName wfi_processInstance_terminateAndClean    = EventName.forName("wfi_processInstance_terminateAndClean");
  EventName wfi_processInstance_terminate            = EventName.forName("wfi_processInstance_terminate");
  EventName wfi_processInstance_restartToken         = EventName.forName("wfi_processInstance_restartToken");
  EventName wfi_processInstance_resumeProcess        = EventName.forName("wfi_processInstance_resumeProcess");
  EventName wfi_workItem_allocateOrReallocate        = EventName.forName("wfi_workItem_allocateOrReallocate");
  EventName wfi_workItem_allocateOrReallocateTo      = EventName.forName("wfi_workItem_allocateOrReallocateTo");
  EventName wfi_workItem_deallocate                  = EventName.forName("wfi_workItem_deallocate");
  /**
   * Reuses UIHttpConstants.EVENT_WORKITEM_SELECTION instead of making a new name, so this event
   * and that constant are the same object.
   */
  EventName wfi_workItem_takeAndStart                = UIHttpConstants.EVENT_WORKITEM_SELECTION;
  EventName wfi_workItem_open                        = EventName.forName("wfi_workItem_open");

  /**
   * These three, like wfi_workflow_canDisplayWorkItem, are made with forUIHttpRequest rather than
   * forName.
   */
  EventName ajaxWorkflowProcessInstanceHistory                = EventName.forUIHttpRequest("ajaxWorkflowProcessInstanceHistory");
  EventName ajaxWorkflowPublicationShowingHiddenTasks         = EventName.forUIHttpRequest("ajaxWorkflowPublicationShowingHiddenTasks");
  EventName ajaxWorkItemIsOpeningComment                      = EventName.forUIHttpRequest("ajaxWorkItemIsOpeningComment");

}

/*
 * Holds three shared constants naming the workflow module, its persistent adaptation and the
 * UI-service HTTP event for a workflow-specific AJAX extension, each built once through its type's
 * factory method.
 */
package com.valbenia.workflow.compatibility;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.core.fsm.EventName;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface BackwardCompatibilityWorkflowConstants
{

  public ModuleName WORKFLOW_MODULE_NAME =
    ModuleName.forString("ebx-workflow");

  public AdaptationReference WORKFLOW_ADAPTATION_NAME =
    AdaptationReference.forPersistentName("ebx-workflow");

  public EventName WORKFLOW_EXTENSION_NAME =
    EventName.forUIHttpRequestInUIServices("on_ajax_specificWorkflowExtension");

}

/*
 * Supplies the label editor with the process instance behind the current record. It takes the
 * parent node of the field as that record and rebuilds the instance through the workflow
 * repository of the home. Despite the method name, this implementation has no explicit null
 * branch.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

@EBXReflection
public final class DwfProcessInstanceImplLabelBeanEditor
  extends DwfProcessInstanceLabelBeanEditor {

  @Override
  public WfiProcessInstance getProcessInstanceOrNull(final UIResponseContext aResponse) {
    WorkflowRepository workflowRepository;
    {
      workflowRepository = WorkflowRepository.getRepository(aResponse.getValueContext().getHome()
          .getRepository());
    }
    Adaptation adaptation;
    {
      // Path.PARENT points at the process-instance record that owns the labelled field.
      adaptation = (Adaptation) aResponse.getValue(Path.PARENT);
    }
    WfiProcessInstance processInstance;
    {
      processInstance = workflowRepository.getProcessInstanceHelper()
          .newProcessInstanceForAdaptation(adaptation);
    }
    return processInstance;
  }
}

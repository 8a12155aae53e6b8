/*
 * Gives the graphical view the process instance it should render. It reads the parent record of
 * the edited field and rebuilds the instance through the workflow repository of the current home.
 * The steps match the diagram view editor.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

@EBXReflection
public final class DwfProcessInstanceGraphicalViewBeanEditor extends DwfGraphicalViewBeanEditor {

  @Override
  public WfiProcessInstance getProcessInstance(final UIResponseContext aResponse) {
    WorkflowRepository workflowRepository;
    {
      workflowRepository = WorkflowRepository.getRepository(aResponse.getValueContext().getHome()
          .getRepository());
    }
    Adaptation adaptation;
    {
      // The parent of the edited field is cast to the record that holds the process instance.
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

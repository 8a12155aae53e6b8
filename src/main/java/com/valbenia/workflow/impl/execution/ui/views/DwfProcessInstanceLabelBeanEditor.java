/*
 * Draws a process instance's label together with an icon button that opens a preview of that
 * instance. Subclasses only choose the instance; display builds a workflow display policy from the
 * session, formats the label and builds the preview link. It then lays out the label and button
 * differently for table cells and for forms. A missing instance or an empty label falls back to
 * the not-defined label and stops before any button is built.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

@EBXReflection
public abstract class DwfProcessInstanceLabelBeanEditor extends DwfBeanEditor {

  /**
   * Subclasses return the instance for the current response, or null to show the not-defined
   * label.
   */
  public abstract WfiProcessInstance getProcessInstanceOrNull(UIResponseContext aResponse);

  @Override
  protected void display(final UIResponseContext aResponse, final boolean isDisplayedInTable) {
    WorkflowDisplayPolicy workflowPolicy;
    {
      DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForSession(aResponse.getSession());
      workflowPolicy = WorkflowDisplayPolicy.getInstance(policy);
    }
    WfiProcessInstance processInstance;
    {
      processInstance = this.getProcessInstanceOrNull(aResponse);
      if (processInstance == null) {
        this.addNotDefinedLabel(aResponse, isDisplayedInTable);
        return;
      }
    }
    String processInstanceLabel;
    {
      processInstanceLabel = workflowPolicy.getProcessInstanceLabel(processInstance);
      // An empty label gets the same fallback as a missing instance, so no button is shown next to
      // blank text.
      if (StringUtils.isEmpty(processInstanceLabel)) {
        this.addNotDefinedLabel(aResponse, isDisplayedInTable);
        return;
      }
    }
    UIButtonSpecJSAction buttonPreview;
    {
      UIHttpManagerComponent webComponent = aResponse.createWebComponentForSubSession();
      // The preview targets the execution home's instance table, selecting the record through its
      // XPath expression.
      webComponent.select(WorkflowExecutionsHomeSpec.BRANCH, WorkflowExecutionsHomeSpec.INSTANCE,
          processInstance.mdpAdapter().getAdaptation().toXPathExpression());
      // NODE scope limits the opened component to the selected record.
      webComponent.setScope(UIHttpManagerComponent.Scope.NODE);
      FunctionalCategory fc = FunctionalCategory.getWorkflow();
      UIHttpManagerComponentBridge.setFunctionalCategory(fc, webComponent);
      buttonPreview = aResponse.buildButtonPreview(webComponent);
    }
    buttonPreview.setButtonLayout(UIButtonLayout.ICON_ONLY);
    buttonPreview.setRelief(UIButtonRelief.FLAT);
    buttonPreview.setLabel(WorkflowMessages.get_Workflow_UiBean_GraphicalView_Label());
    // In a table the button sits to the right of the cell text; in a form the label and button are
    // added one after the other.
    if (isDisplayedInTable) {
      aResponse.setCellContentWithButtonOnRight(processInstanceLabel, buttonPreview);
    } else {
      aResponse.addSafeInnerHTML(processInstanceLabel);
      aResponse.addButtonJavaScript(buttonPreview);
    }
  }
}

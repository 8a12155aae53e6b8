/*
 * Adds a flat, icon-only preview button that opens the workflow executions instance in a
 * sub-session. The view is focused on the node of the process instance's own record, and
 * subclasses supply that process instance. In a table the button is wrapped in a centered div.
 * Unlike the diagram editor, there is no null check on the process instance, so subclasses must
 * always return one.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

@EBXReflection
public abstract class DwfGraphicalViewBeanEditor extends DwfBeanEditor
{
    @Override
    protected void display(final UIResponseContext aResponse,
                           final boolean isDisplayedInTable)
    {
        final UIHttpManagerComponent webComponent = aResponse.createWebComponentForSubSession();
        // The record is selected through the XPath expression of the process instance's underlying
        // record, inside the executions branch and instance.
        webComponent.select(WorkflowExecutionsHomeSpec.BRANCH,
                            WorkflowExecutionsHomeSpec.INSTANCE,
                            getProcessInstance(aResponse).mdpAdapter().getAdaptation().toXPathExpression());
        // Node scope limits the opened view to the selected record instead of the whole instance.
        webComponent.setScope(UIHttpManagerComponent.Scope.NODE);
        UIHttpManagerComponentBridge.setFunctionalCategory(FunctionalCategory.getWorkflow(), webComponent);

        final UIButtonSpecJSAction buttonPreview = aResponse.buildButtonPreview(webComponent);
        buttonPreview.setButtonLayout(UIButtonLayout.ICON_ONLY);
        buttonPreview.setRelief(UIButtonRelief.FLAT);
        buttonPreview.setLabel(WorkflowMessages.get_Workflow_UiBean_GraphicalView_Label());

        // The opening and closing div are added under the same condition, so the two checks must
        // stay together.
        if (isDisplayedInTable)
        {
            aResponse.add("<div align=\"center\">");
        }
        aResponse.addButtonJavaScript(buttonPreview);

        if (isDisplayedInTable)
        {
            aResponse.add("</div>");
        }
    }

    /**
     * The result is dereferenced directly in display.
     */
    public abstract WfiProcessInstance getProcessInstance(final UIResponseContext aResponse);
}

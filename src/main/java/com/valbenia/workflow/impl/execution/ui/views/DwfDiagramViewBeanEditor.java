/*
 * Adds a flat, icon-only preview button that opens a read-only diagram of a process instance's
 * process definition in a sub-session. Subclasses supply the process instance. Navigation runs
 * from that instance to its publication, then to the process definition, then to the definition
 * key. The key's home key and model name are passed to the diagram service, which is pointed at
 * the workflow definitions configurations instance. If the instance or its publication is missing,
 * nothing is rendered. In a table the button is wrapped in a centered div.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.definition.ui.userservice.WorkflowDiagramReadOnlyServiceDeclaration;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

@EBXReflection
abstract class DwfDiagramViewBeanEditor extends DwfBeanEditor
{
    @Override
    protected final void display(final UIResponseContext aResponse,
                                 final boolean isDisplayedInTable)
    {
        final UIHttpManagerComponent webComponent = createWebComponent(aResponse);
        // A null component means there is no instance or no publication to draw, so the cell is
        // left empty, with no button and no not-defined label.
        if (webComponent == null)
        {
            return;
        }
        final UIButtonSpecJSAction previewButton = aResponse.buildButtonPreview(webComponent);
        previewButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
        previewButton.setRelief(UIButtonRelief.FLAT);
        previewButton.setLabel(WorkflowMessages.get_Workflow_UiBean_Diagram_Label());
        // The opening and closing div are only added in table mode, so the two checks must stay
        // paired around the button.
        if (isDisplayedInTable)
        {
            aResponse.add("<div align=\"center\">");
        }
        aResponse.addButtonJavaScript(previewButton);
        if (isDisplayedInTable)
        {
            aResponse.add("</div>");
        }
    }

    /**
     * Returns null when the subclass gives no process instance or the instance has no publication.
     * Otherwise it returns a component set up to open the read-only diagram service.
     */
    private UIHttpManagerComponent createWebComponent(final UIResponseContext aResponse)
    {
        final UIHttpManagerComponent component = aResponse.createWebComponentForSubSession();
        final WfiProcessInstance processInstance = getProcessInstance(aResponse);
        if (processInstance == null)
        {
            return null;
        }
        final WfiProcessPublication processPublication = processInstance.getProcessPublication();
        if (processPublication == null)
        {
            return null;
        }
        final WfsProcessDefinition processDefinition = processPublication.getProcessDefinition();
        final ProcessDefinitionKey processDefinitionKey = processDefinition.getKey();
        final AdaptationName modelAdaptationName = processDefinitionKey.getAdaptationName();
        // The home key of the definition key becomes the "homeKey" parameter. Its adaptation name
        // becomes "modelName". Together they tell the diagram service which model to draw.
        final HomeKey publicationVersionKey = processDefinitionKey.getHomeKey();
        component.setService(WorkflowDiagramReadOnlyServiceDeclaration.SERVICE_KEY);
        component.selectInstance(WorkflowDefinitionsHomeSpec.BRANCH, WorkflowDefinitionsHomeSpec.CONFIGURATIONS_INSTANCE);
        component.setAdditionalParameter("homeKey", publicationVersionKey.format());
        component.setAdditionalParameter("modelName", modelAdaptationName.getStringName());
        // Forcing the workflow functional category makes the sub-session open within workflow
        // rather than the caller's category.
        UIHttpManagerComponentBridge.setFunctionalCategory(FunctionalCategory.getWorkflow(), component);
        return component;
    }

    /**
     * Returning null is allowed and makes the editor render nothing.
     */
    public abstract WfiProcessInstance getProcessInstance(final UIResponseContext aResponse);
}

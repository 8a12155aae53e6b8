/*
 * An editor bean for a history process id field that shows an icon-only preview button opening the
 * graphical view of that process. The button opens in a web component scoped to the matching
 * process record of the history dataspace. All four display and edit entry points go through
 * display, so edit modes render the same read-only button. Only the table variants wrap the button
 * in a centered div.
 */
package com.valbenia.workflow.impl.history.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;
import com.valbenia.workflow.impl.history.WfiHPaths;

@EBXReflection
@SuppressWarnings("java:S1210")
public final class WfiGraphUIBean extends UIBeanEditor
{
    /**
     * The XPath prefix is built from the process table's schema path and its id field. display
     * appends the id and XPATH_END, so id 42 becomes this prefix followed by "42]".
     */
    private static final String XPATH_START= WfiHPaths._Process.getPathInSchema().format()+"["+WfiHPaths._Process._Id.format()+"=";
    private static final String XPATH_END= "]";

       

    /*
     * Constructor
     */
    public WfiGraphUIBean()
    {
        super();
    }

    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        display(aResponse,false);
    }

    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {
        display(aResponse,true);

    }

    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        display(aResponse,false);
    }

    @Override
    public void addForEditInTable(UIResponseContext aResponse)
    {
        display(aResponse,true);
    }

    private void display(UIResponseContext aResponse,boolean isInTable)
    {
        String historyProcessId=(String)aResponse.getValue();
        // A null id writes nothing, not even the button.
        if (historyProcessId==null)
            return;
        String xPath=XPATH_START+historyProcessId+XPATH_END;
        // A sub-session web component opens the graph without leaving the current page context.
        UIHttpManagerComponent webComponent=aResponse.createWebComponentForSubSession();

        // The selection points at the history dataspace and instance with a predicate on one
        // process id. The NODE scope limits the component to that node.
        webComponent.select(WorkflowHistoryHomeSpec.BRANCH,WorkflowHistoryHomeSpec.INSTANCE,xPath);
        webComponent.setScope(UIHttpManagerComponent.Scope.NODE);
        UIHttpManagerComponentBridge.setFunctionalCategory(FunctionalCategory.getWorkflow(),webComponent);

        UIButtonSpecJSAction buttonPreview = aResponse.buildButtonPreview(webComponent);
        buttonPreview.setButtonLayout(UIButtonLayout.ICON_ONLY);
        buttonPreview.setRelief(UIButtonRelief.FLAT);
        buttonPreview.setLabel(WorkflowMessages.get_Workflow_UiBean_GraphicalView_Label());
        // The centering div is written only in table cells, and it must be closed after the button
        // so the markup stays balanced.
        if (isInTable)
            aResponse.add("<div align=\"center\">");
        aResponse.addButtonJavaScript(buttonPreview);
        if (isInTable)
            aResponse.add("</div>");
        }

}

/*
 * Renders a field that holds a process instance key. In the admin functional category it shows the
 * raw widget so the stored key can be seen and edited. Otherwise it shows a read-only label: the
 * key text is parsed into a primary key, the workflow repository's helper turns that key into a
 * process instance, and the workflow display policy builds the label. Table and non-table modes
 * render the same way.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.ui.views.DwfBeanEditor;

/**
 *
 * Bean editor used to display a tableRef referencing the key of a process instance.
 *
 * In the admin functional category, the raw widget is displayed instead of the label.
 */
@EBXReflection
public final class WfiTableRefProcessInstanceBeanEditor extends DwfBeanEditor
{
    @Override
    protected void display(final UIResponseContext aResponse,
                           final boolean isDisplayedInTable)
    {
        final UIBuilder builder = UIContextBridge.getBuilder(aResponse);

        // The functional category selected in the manager decides the mode. Admins get the widget
        // bound to this field itself.
        if (builder.getManagerContext().getSelectedFunctionalCategory().isAdmin())
        {
            // Definition mode for admins
            aResponse.addWidget(Path.SELF);
            // Returning here keeps the label lookup from running, so admins see only the widget.
            return;
        }

        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aResponse.getValueContext().getHome().getRepository());
        // The key is read back from the field value's string form. The process instance is built
        // for that key rather than looked up through a record.
        final WfiProcessInstance processInstance = workflowRepository.getProcessInstanceHelper().newProcessInstanceForKey(
                                                                                                                         PrimaryKey.parseString(aResponse.getValue().toString()));

        // The workflow display policy wraps the builder's locale-aware display policy, so the
        // label follows the current user's display settings.
        final WorkflowDisplayPolicy workflowDisplayPolicy = WorkflowDisplayPolicy.getInstance(builder.getDisplayPolicy());
        aResponse.addSafeInnerHTML(workflowDisplayPolicy.getProcessInstanceLabel(processInstance));
    }
}

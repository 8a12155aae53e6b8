/*
 * Renders a field that holds a publication key. In the admin functional category it shows the raw
 * widget for direct editing. Otherwise it parses the stored text into a primary key and looks up
 * the publication in the workflow repository's publication cache. The label it shows is the one
 * for that publication's main process publication. Table and non-table modes render identically.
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
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.ui.views.DwfBeanEditor;

/**
 *
 * Bean editor used to display a tableRef referencing the key of a publication.
 */
@EBXReflection
public final class WfiTableRefPublicationEditor extends DwfBeanEditor
{
    @Override
    protected void display(final UIResponseContext aResponse,
                           final boolean isDisplayedInTable)
    {
        final UIBuilder builder = UIContextBridge.getBuilder(aResponse);

        // The admin check works the same way as in the process instance editor: the selected
        // functional category decides between the widget and the label.
        if (builder.getManagerContext().getSelectedFunctionalCategory().isAdmin())
        {
            // Definition mode for admins
            aResponse.addWidget(Path.SELF);
            // Returning here keeps admins from seeing the label as well as the widget.
            return;
        }

        final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aResponse.getValueContext().getHome().getRepository());
        // Unlike the process instance editor, this one resolves the key through the repository's
        // publication cache.
        final WfiProcessPublication publication = workflowRepository.getPublicationCache().seek(
                                                                                                PrimaryKey.parseString(aResponse.getValue().toString()));

        final WorkflowDisplayPolicy workflowDisplayPolicy = WorkflowDisplayPolicy.getInstance(builder.getDisplayPolicy());
        // The label is built from the main process publication, not from the referenced
        // publication itself. The repository and the boolean flag are passed through to the
        // display policy unchanged.
        aResponse.addSafeInnerHTML(workflowDisplayPolicy.getProcessPublicationLabel(publication.getMainProcessPublication(),
                                                                                    workflowRepository,
                                                                                    true));
    }
}

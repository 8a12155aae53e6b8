/*
 * Renders the inheritance specification of a node reference. Display mode shows the node in a
 * disabled editor. Edit mode draws one bordered table row holding two form rows, the source record
 * and then the source node, each with its widget and an Ajax wizard toggle button identified by
 * that field's page-id parameter name.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * UI Bean to manage Inheritance UI <br>
 */
@EBXReflection
public final class InheritanceUIBean extends AbstractUIBeanHandlingInheritance
{
    /**
     * Constructor
     */
    public InheritanceUIBean()
    {
        super();
    }

    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        // Get nodes to display
        UIWidget widget = aResponse.newBestMatching(Path.SELF);
        widget.setEditorDisabled(true);
        aResponse.addWidget(widget);
        return;
    }

    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        // The border and table row must be closed in reverse order after both parts; the record
        // part is added first, so it appears before the node part.
        aResponse.startBorder(true);

        aResponse.startTableFormRow();
        addSourceRecordPart(aResponse);
        addSourceNodePart(aResponse);
        aResponse.endTableFormRow();

        aResponse.endBorder();

    }

    private void addSourceNodePart(UIResponseContext aResponse)
    {
        // The self path addresses the field relative to the current node, and the same path is
        // used for the form row, the widget and the toggle's parameter name.
        Path sourceNodePath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdInheritanceSpec_SourceNode.getLastStep().toSelfPath();

        aResponse.startFormRow(sourceNodePath);
        aResponse.addWidget(sourceNodePath);

        /* Add the ajax toggle button to choose an other source target node */
        AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_Inheritance_sourceNode", UIContextBridge.getPageIdParameterNameForPath(aResponse,
                sourceNodePath).getName());

        aResponse.endFormRow();

    }

    private void addSourceRecordPart(UIResponseContext aResponse)
    {
        Path sourceRecordPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdInheritanceSpec_SourceRecord.getLastStep().toSelfPath();

        aResponse.startFormRow(sourceRecordPath);
        aResponse.addWidget(sourceRecordPath);

        /* Add the ajax toggle button to choose an other source node */
        AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_Inheritance_sourceRecord", UIContextBridge.getPageIdParameterNameForPath(aResponse,
                sourceRecordPath).getName());

        aResponse.endFormRow();
    }
}

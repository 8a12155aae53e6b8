/*
 * Editor that shows the association definition through the standard best-matching widget, disabled
 * in display mode and editable in edit mode. The path is the last step of the metamodel definition
 * path, taken relative to this node.
 */
package com.valbenia.dma.association;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class OsdAssociationUIBean extends UIBeanEditor
{

    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        UIWidget aWidget = aResponse.newBestMatching(
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition
                        .getLastStep().toSelfPath());
        aWidget.setEditorDisabled(true);
        aResponse.addWidget(aWidget);
    }

    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        aResponse.addWidget(aResponse.newBestMatching(
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition
                        .getLastStep().toSelfPath()));
    }
}

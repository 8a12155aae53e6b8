/*
 * Exposes the dataset-inheritance child of the current node, as a disabled best-matching widget in
 * display mode and as the default editable widget in edit mode.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * Bean editor used to edit the data model inheritance schema property
 */
@EBXReflection
public final class UISchemaInheritance extends UIBeanEditor
{
    // @EBX-Build-Processor

    @Override
    public void addForDisplay(final UIResponseContext aResponse)
    {
        // The child is addressed relative to this node by appending the last step of its
        // meta-model path to Path.SELF, and edit mode below uses the same relative path.
        final UIWidget widget = aResponse.newBestMatching(Path.SELF.add(MetaModel_All._Root_Schema_Inheritance_DataSetInheritance
                .getLastStep()));
        widget.setEditorDisabled(true);
        aResponse.addWidget(widget);
    }

    @Override
    public void addForEdit(final UIResponseContext aResponse)
    {
        aResponse.addWidget(Path.SELF.add(MetaModel_All._Root_Schema_Inheritance_DataSetInheritance.getLastStep()));
    }

}

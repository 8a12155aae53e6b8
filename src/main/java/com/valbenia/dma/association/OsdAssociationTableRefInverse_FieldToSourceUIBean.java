/*
 * Editor for the field-to-source path: display shows the standard widget with editing disabled;
 * edit shows it editable, followed by the Ajax wizard toggle button bound to this field's own web
 * name, so the wizard targets this input directly.
 */
package com.valbenia.dma.association;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection // NOSONAR
public final class OsdAssociationTableRefInverse_FieldToSourceUIBean extends UIBeanEditor
{

    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        UIWidget widget = aResponse.newBestMatching(Path.SELF);
        widget.setEditorDisabled(true);
        aResponse.addWidget(widget);
    }

    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        aResponse.addWidget(aResponse.newBestMatching(Path.SELF));
        AjaxWizardHelper.displayAjaxToggleButton(aResponse,
                "AjaxWizard_ForeignKey_To_CurrentTable", aResponse.getWebName());
    }
}

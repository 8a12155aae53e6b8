/*
 * Shows a table path in the standard widget, disabled for display and in table cells. Edit mode
 * adds the "AjaxWizard_Tables" toggle button after the default widget.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class TablePathUIBean extends UIBeanEditor
{
    /**
     * @see UIBeanEditor#addForDisplay(UIResponseContext)
     */
    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        UIWidget widget = aResponse.newBestMatching(Path.SELF);
        widget.setEditorDisabled(true);
        aResponse.addWidget(widget);
    }

    /**
     * @see UIBeanEditor#addForEdit(UIResponseContext)
     */
    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        // The toggle button is tied to the editor's own web name, which is read before the widget
        // is added.
        String id = aResponse.getWebName();
        aResponse.addWidget(Path.SELF);
        AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_Tables", id);
    }

    /**
     * @see UIBeanEditor#addForDisplayInTable(UIResponseContext)
     */
    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {
        // Table cells reuse the disabled form widget rather than plain text.
        addForDisplay( aResponse);
    }


}

/*
 * Shows the service resource path in the standard widget, disabled when displaying. Edit mode uses
 * a plain text box followed by an Ajax toggle button for the "AjaxWizard_ServiceResourcePath"
 * wizard.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class ServiceResourcePathUIBean extends UIBeanEditor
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
        UITextBox widget = aResponse.newTextBox(Path.SELF);
        aResponse.addWidget(widget);
        // The button is tied to the web name of the same self path the text box was created for.
        AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_ServiceResourcePath", aResponse.getWebNameForPath(Path.SELF));
    }
}

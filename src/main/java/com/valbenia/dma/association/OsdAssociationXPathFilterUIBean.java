/*
 * Edits an XPath filter string. In read-only mode it shows the default widget, disabled. In edit
 * mode it shows a multi-line text box followed by an Ajax wizard toggle button that is bound to
 * the field's web name. The value counts as defined only when it is a non-empty string.
 */
package com.valbenia.dma.association;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.ui.NotTerminalValueHandlingNullUIBean;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class OsdAssociationXPathFilterUIBean extends NotTerminalValueHandlingNullUIBean
{
	@Override
	public void displayEditor(boolean isForEdit, UIResponseContext aResponse) 
	{
		if (!isForEdit)
		{
			// read-only display: the default widget, disabled
			UIWidget aWidget = aResponse.newBestMatching(Path.SELF);
			aWidget.setEditorDisabled(true);
			aResponse.addWidget(aWidget);
		}
		else
		{
	        // Get the name of the new field
	        String webName = aResponse.getWebName();
	        
	        // A text box is created explicitly, rather than the best-matching widget, so that it
	        // can be made multi-line.
	        UITextBox widget = aResponse.newTextBox(Path.SELF);
	        widget.setMultiLine(true);
	        aResponse.addWidget(widget);
	        // display the button used for the Ajax Wizard
	       	AjaxWizardHelper.displayAjaxToggleButton(aResponse, 
	       			"AjaxWizard_Association_XPathFilter", 
	       			webName, 
	       			null, 
	       			null);
		}
	}
	
	@Override
	public boolean isValueDefined(UIResponseContext aResponse) 
	{
		String xPath = (String) aResponse.getValue();
		// Both null and "" make this return false.
		return StringUtils.isNotEmpty(xPath);
	}
}

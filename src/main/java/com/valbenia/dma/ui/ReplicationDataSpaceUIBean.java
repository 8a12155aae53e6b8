/*
 * Edits a replication data space with the default widget and a wizard toggle button bound to the
 * node's web name; display mode shows a disabled best-matching widget.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class ReplicationDataSpaceUIBean extends UIBeanEditor
{
	@Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		// Disabled so the read-only form cannot change the value.
		final UIWidget widget = aResponse.newBestMatching(Path.SELF);
		widget.setEditorDisabled(true);
		aResponse.addWidget(widget);
	}

	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		final String id = aResponse.getWebName();
		aResponse.addWidget(Path.SELF);
		AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_Replication_DataSpace", id);
	}
}

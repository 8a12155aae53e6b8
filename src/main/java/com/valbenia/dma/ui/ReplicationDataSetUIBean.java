/*
 * Edits a replication data set with the default widget and adds a wizard toggle button. The wizard
 * also receives the web name of the sibling data space field, so it can read that input.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.HashMap;
import java.util.Map;

@EBXReflection
public final class ReplicationDataSetUIBean extends UIBeanEditor
{
	@Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		final UIWidget widget = aResponse.newBestMatching(Path.SELF);
		widget.setEditorDisabled(true);
		aResponse.addWidget(widget);
	}

	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		// The node's own web name identifies the field the wizard is attached to.
		String id = aResponse.getWebName();
		aResponse.addWidget(Path.SELF);
		Map<String, String> requiredInputFieldsForExternalDataSet = new HashMap<>();
		// PARENT then the data space step gives the sibling data space field; the wizard reads
		// that input under this parameter key.
		requiredInputFieldsForExternalDataSet.put("ajaxWizardParamSourceDataSpaceInputText", aResponse.getWebNameForPath(Path.PARENT
				.add(MetaModel_All._Root_Replications._Properties_DataSpace.getLastStep().toSelfPath())));
		// The null argument passes no value for the wizard's fourth parameter.
		AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_Replication_DataSet", id, null,
				requiredInputFieldsForExternalDataSet);
	}
}

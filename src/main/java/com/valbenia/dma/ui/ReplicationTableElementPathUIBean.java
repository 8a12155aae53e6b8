/*
 * Edits the element path of a replicated table with the default widget and a wizard toggle button.
 * The wizard is also given the web name of the table path field two levels up, which it needs to
 * know the source table.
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
public final class ReplicationTableElementPathUIBean extends UIBeanEditor
{
	@Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		// Disabled so the read-only form shows the path without editing it.
		final UIWidget widget = aResponse.newBestMatching(Path.SELF);
		widget.setEditorDisabled(true);
		aResponse.addWidget(widget);
	}

	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		String id = aResponse.getWebName();
		aResponse.addWidget(Path.SELF);

		// Two PARENT steps climb from this element to the table entry, and the table path step
		// then selects that table's path field.
		String tableWebName = aResponse.getWebNameForPath(Path.PARENT.add(Path.PARENT)
				.add(MetaModel_All._Root_Replications._Properties_Tables_TablePath.getLastStep()));
		Map<String, String> requiredInputFieldsForExternalDataSet = new HashMap<>();
		requiredInputFieldsForExternalDataSet.put("ajaxWizardParamSourceInternalTableInputText", tableWebName);
		// The wizard is attached to this node's web name and reads the table path input under the
		// given parameter key.
		AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_Replication_Tables_Elements", id, null,
				requiredInputFieldsForExternalDataSet);
	}
}

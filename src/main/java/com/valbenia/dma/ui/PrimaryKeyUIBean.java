/*
 * Edits a primary key field. Nodes whose last path step is not indexed use the default widget,
 * while indexed nodes get a hand-written text input with a wizard toggle button. validateInput
 * reads that input back, so the input's name and the parameter it reads must both come from
 * getWebNameFor with the same field id.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class PrimaryKeyUIBean extends UIBeanEditor
{

	/**
	 * Passed through getWebNameFor, so each node's input gets its own name.
	 */
	private static final String inputFieldId = "primaryKeyInputField";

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
		// Only indexed nodes get the custom input; all others use the default widget.
		if (!aResponse.getPathInAdaptation().getLastStep().isIndexed())
		{
			aResponse.addWidget(Path.SELF);
			return;
		}
		final String id = aResponse.getWebNameFor(inputFieldId);
		String value = (String) aResponse.getValue();
		// A null value is written as an empty value attribute.
		if (value == null)
		{
			value = "";
		}
		// addSafeAttribute writes the current value into the value attribute, and the name equals
		// the id, so validateInput finds it under the same parameter.
		aResponse.add_cr("<input type=\"text\" ").addSafeAttribute("value", value)
		.add(" id=\"" + id + "\" style=\" width: 333px;\" name=\"" + id + "\"/>");
		AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_tableField", id);
		// Shows validation messages for this node next to the custom input.
		aResponse.addUIValidationMessage(Path.SELF);
	}

	@Override
	public void validateInput(UIRequestContext aRequest)
	{
		// Nodes outside a list use the default widget, which updates its own value.
		if (!aRequest.getPathInAdaptation().getLastStep().isIndexed())
		{
			return;
		}
		final String id = aRequest.getWebNameFor(inputFieldId);
		String value = aRequest.getOptionalRequestParameterValue(id);
		// Empty or missing input stores null, so a blank key is never saved as "".
		if (StringUtils.isEmpty(value))
		{
			aRequest.getValueContext().setNewValue(null);
			return;
		}
		aRequest.getValueContext().setNewValue(value);
	}
}

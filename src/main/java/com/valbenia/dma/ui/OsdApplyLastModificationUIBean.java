/*
 * Shows the node's own enumeration value as a radio button group, editable from displayValueEditor
 * and disabled from displayReadOnlyValue.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

/**
 * Display the radio button handling enumeration.
 * 
 */
@EBXReflection
public final class OsdApplyLastModificationUIBean extends AbstractUIBeanHandlingInheritedValueOnNonNullableValue
{

	@Override
	protected void displayValueEditor(UIResponseContext aResponse)
	{
		this.displayComponent(false, aResponse);
	}

	@Override
	protected void displayReadOnlyValue(UIResponseContext aResponse)
	{
		this.displayComponent(true, aResponse);
	}

	private void displayComponent(boolean isForDisplay, UIResponseContext aResponse)
	{
		// Path.SELF binds the group to the node that this bean renders.
		UIRadioButtonGroup widget = aResponse.newRadioButtonGroup(Path.SELF);
		widget.setEditorDisabled(isForDisplay);
		aResponse.addWidget(widget);
	}
}

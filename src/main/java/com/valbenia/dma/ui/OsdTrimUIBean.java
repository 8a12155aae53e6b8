/*
 * Renders the node's enumeration as a radio button group; the flag passed to displayComponent
 * means "editable", the opposite of the similar beans' isForDisplay flag.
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
public final class OsdTrimUIBean extends AbstractUIBeanHandlingInheritedValueOnNonNullableValue
{

	@Override
	protected void displayValueEditor(UIResponseContext aResponse)
	{
		this.displayComponent(true, aResponse);
	}

	@Override
	protected void displayReadOnlyValue(UIResponseContext aResponse)
	{
		this.displayComponent(false, aResponse);
	}

	private void displayComponent(boolean isForEdit, UIResponseContext aResponse)
	{
		UIRadioButtonGroup widget = aResponse.newRadioButtonGroup(Path.SELF);
		// Disabled whenever the flag is false, which is the case for displayReadOnlyValue.
		widget.setEditorDisabled(!isForEdit);
		aResponse.addWidget(widget);
	}
}

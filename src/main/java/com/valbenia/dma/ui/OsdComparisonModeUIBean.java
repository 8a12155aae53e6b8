/*
 * Renders the node's enumeration as a radio button group; displayValueEditor enables it and
 * displayReadOnlyValue disables it.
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
public final class OsdComparisonModeUIBean extends AbstractUIBeanHandlingInheritedValueOnNonNullableValue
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

	/**
	 * isForDisplay true disables the widget, so the read-only view shows the choice without
	 * letting it change.
	 */
	private void displayComponent(boolean isForDisplay, UIResponseContext aResponse)
	{
		UIRadioButtonGroup widget = aResponse.newRadioButtonGroup(Path.SELF);
		widget.setEditorDisabled(isForDisplay);
		aResponse.addWidget(widget);
	}
}

/*
 * Shows a slave state string as an icon span, whose CSS class comes from the parsed state,
 * followed by the state's label. The edit and table views render the same read-only output.
 */
package com.valbenia.d3.master.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.D3SlaveStateImpl;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * Display value with CSS color depending on the intrinsic state (success, warning, error) of this
 * value
 */
@EBXReflection
public final class UISlaveState extends UIBeanEditor {

	@Override
	public void addForDisplay(UIResponseContext aResponse) {
		String value = (String) aResponse.getValue();
		D3SlaveStateImpl state = D3SlaveStateImpl.parse(value);
		if (state == null) {
			// A value that does not parse to a state stops rendering with an error naming the raw
			// value, instead of showing nothing.
			throw new IllegalAccessError("Unknown state [" + value + "]");
		}
		aResponse.add("<span class=\"").add("ebx_Icon").add(" ")
				.add(state.getCSSClass()).add("\" style=\"vertical-align: text-top;\"></span> ");
		aResponse.add(state.getLabel());
	}

	@Override
	public void addForEdit(UIResponseContext aResponse) {
		addForDisplay(aResponse);
	}

	@Override
	public void addForDisplayInTable(UIResponseContext aResponse) {
		addForDisplay(aResponse);
	}
}

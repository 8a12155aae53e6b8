/*
 * List cursor that hands the current value to the display policy together with the context's node
 * and the LOCALE layout.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;

import java.util.List;

public final class DisplayCursorOnList_Locale<T> extends DisplayCursorOnList<T> {
	public DisplayCursorOnList_Locale(List<T> aList, OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy) {
		super(aList, aFormat, aContext, displayPolicy);
	}

	@Override
	public final String displayCurrentValue() {
		return getDisplayPolicy().displayOccurrence(getContext().getNode(), getCurrentValue(), OLayout.LOCALE, getContext());
	}
}

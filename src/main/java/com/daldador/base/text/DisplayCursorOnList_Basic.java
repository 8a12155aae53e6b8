/*
 * List cursor that renders the current value with the cursor's own format, without the null check
 * that formatValue performs.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;

import java.util.List;

public final class DisplayCursorOnList_Basic<T> extends DisplayCursorOnList<T> {

	public DisplayCursorOnList_Basic(List<T> aList, OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy) {
		super(aList, aFormat, aContext, displayPolicy);
	}

	@Override
	public final String displayCurrentValue() {
		return getFormat().format(getCurrentValue(), getContext());
	}
}

/*
 * List cursor whose current value is rendered by the display policy against the enumeration
 * constraint given at construction, rather than through the format or a node layout.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.valbenia.schema.ConstraintEnumeration;

import java.util.List;

public final class DisplayCursorOnList_ConstraintEnumeration<T> extends DisplayCursorOnList<T> {

	/**
	 * Passed unchanged to every displayCurrentValue call and never checked for null here.
	 */
	private final ConstraintEnumeration<T> constraint;

	public DisplayCursorOnList_ConstraintEnumeration(List<T> aList, ConstraintEnumeration<T> aConstraint,OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy) {
		super(aList, aFormat, aContext, displayPolicy);
		this.constraint = aConstraint;
	}

	@Override
	public final String displayCurrentValue() {
		return getDisplayPolicy().displayOccurrence(this.constraint,getContext(), getCurrentValue());
	}
}

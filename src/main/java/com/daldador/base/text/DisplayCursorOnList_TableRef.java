/*
 * List cursor that renders the current value through FacetBridge, using the table-reference facet
 * given at construction, the context and the display policy.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetBridge;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.List;

public final class DisplayCursorOnList_TableRef<T> extends DisplayCursorOnList<T> {

	private final SchemaFacetTableRef facetTableRef;

	public DisplayCursorOnList_TableRef(List<T> aList, SchemaFacetTableRef aFacetTableRef, OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy) {
		super(aList, aFormat, aContext, displayPolicy);
		this.facetTableRef = aFacetTableRef;
	}

	@Override
	public final String displayCurrentValue() {
		// The call to getCurrentValue throws PreconditionFailure before the first move or after
		// exhaustion, so callers must advance the cursor successfully before displaying.
		return FacetBridge.displayTableRefValue(this.facetTableRef, getCurrentValue(),getContext(),getDisplayPolicy());
	}
}

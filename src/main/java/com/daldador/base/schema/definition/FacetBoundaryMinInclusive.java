/*
 * Inclusive lower-bound facet, named minInclusive in the schema. The factory sets the raw bound
 * text on a fresh instance, and each override picks the min-inclusive visitor method, message and
 * kind flag.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

public final class FacetBoundaryMinInclusive extends FacetBoundary {

	public FacetBoundaryMinInclusive() {
	}

	public static FacetBoundaryMinInclusive createFacetBoundaryMinInclusive(String aValue) {
		FacetBoundaryMinInclusive facet = new FacetBoundaryMinInclusive();
		facet.setRawBoundaryValue(aValue);
		return facet;
	}

	@Override
	protected UserMessage getDefaultValidationMessage() {
		// As in the other boundary facets, the literal "{2}" is passed rather than the bound
		// value.
		return UserMessages.get_Facet_FacetMinInclusive("{2}");
	}

	@Override
	public String toStringFirstPart() {
		return "x>=";
	}

	@Override
	public void accept(FacetVisitor visitor) {
		visitor.visitFacetBoundaryMinInclusive(this);
	}


	@Override
	public boolean isFacetBoundaryMinInclusive() {
		return true;
	}

	@Override
	protected String getDomName() {
		return "minInclusive";
	}

	@Override
	protected boolean isSameKind(Facet otherFacet) {
		return otherFacet.isFacetBoundaryMinInclusive();
	}


}

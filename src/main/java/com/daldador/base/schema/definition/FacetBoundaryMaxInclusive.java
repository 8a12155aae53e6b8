/*
 * Inclusive upper-bound facet, named maxInclusive in the schema. Its factory keeps the bound as
 * raw text, and visiting, kind matching and the default message all route to the max-inclusive
 * forms.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

public final class FacetBoundaryMaxInclusive extends FacetBoundary {

	public FacetBoundaryMaxInclusive() {
	}

	public static FacetBoundaryMaxInclusive createFacetBoundaryMaxInclusive(String aValue) {
		FacetBoundaryMaxInclusive facet = new FacetBoundaryMaxInclusive();
		facet.setRawBoundaryValue(aValue);
		return facet;
	}

	@Override
	protected UserMessage getDefaultValidationMessage() {
		return UserMessages.get_Facet_FacetMaxInclusive("{2}");
	}

	@Override
	public String toStringFirstPart() {
		return "x<=";
	}
	
	@Override
	public void accept(FacetVisitor visitor) {
		visitor.visitFacetBoundaryMaxInclusive(this);
	}

	@Override
	public boolean isFacetBoundaryMaxInclusive() {
		return true;
	}

	@Override
	protected String getDomName() {
		return "maxInclusive";
	}

	@Override
	protected boolean isSameKind(Facet otherFacet) {
		// Kind is decided by the flag method, so any facet answering true to
		// isFacetBoundaryMaxInclusive counts as the same kind.
		return otherFacet.isFacetBoundaryMaxInclusive();
	}
}

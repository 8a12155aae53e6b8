/*
 * Strict upper-bound facet stored under the schema name maxExclusive. The static factory builds an
 * instance and stores the bound as raw text. The visitor call, kind check and default message each
 * select the max-exclusive variant.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

public final class FacetBoundaryMaxExclusive extends FacetBoundary {

	public FacetBoundaryMaxExclusive() {
	}

	public static FacetBoundaryMaxExclusive createFacetBoundaryMaxExclusive(String aValue) {
		FacetBoundaryMaxExclusive facet = new FacetBoundaryMaxExclusive();
		facet.setRawBoundaryValue(aValue);
		return facet;
	}

	@Override
	protected UserMessage getDefaultValidationMessage() {
		// The literal "{2}" is handed over as placeholder text, not as a filled-in value.
		return UserMessages.get_Facet_FacetMaxExclusive("{2}");
	}

	@Override
	public String toStringFirstPart() {
		return "x<";
	}

	@Override
	public void accept(FacetVisitor visitor) {
		visitor.visitFacetBoundaryMaxExclusive(this);
	}

	@Override
	public boolean isFacetBoundaryMaxExclusive() {
		return true;
	}

	@Override
	protected String getDomName() {
		return "maxExclusive";
	}

	@Override
	protected boolean isSameKind(Facet otherFacet) {
		return otherFacet.isFacetBoundaryMaxExclusive();
	}

}

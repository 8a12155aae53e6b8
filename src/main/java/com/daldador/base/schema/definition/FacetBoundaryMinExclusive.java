/*
 * Strict lower-bound facet with schema name minExclusive. createFacetBoundaryMinExclusive wraps
 * the raw bound text, and the overrides send visitors, kind tests and the default message to the
 * min-exclusive variants.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

public final class FacetBoundaryMinExclusive extends FacetBoundary {

	public FacetBoundaryMinExclusive() {
	}

	public static FacetBoundaryMinExclusive createFacetBoundaryMinExclusive(String aValue) {
		FacetBoundaryMinExclusive facet = new FacetBoundaryMinExclusive();
		facet.setRawBoundaryValue(aValue);
		return facet;
	}

	@Override
	protected UserMessage getDefaultValidationMessage() {
		return UserMessages.get_Facet_FacetMinExclusive("{2}");
	}

	@Override
	public String toStringFirstPart() {
		return "x>";
	}

	@Override
	public void accept(FacetVisitor visitor) {
		visitor.visitFacetBoundaryMinExclusive(this);
	}

	@Override
	public boolean isFacetBoundaryMinExclusive() {
		return true;
	}

	@Override
	protected String getDomName() {
		return "minExclusive";
	}

	@Override
	protected boolean isSameKind(Facet otherFacet) {
		// The same-kind test goes through isFacetBoundaryMinExclusive rather than instanceof, so
		// it rests on that flag being overridden.
		return otherFacet.isFacetBoundaryMinExclusive();
	}

}

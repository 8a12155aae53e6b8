/*
 * Minimum delay facet: a minimum duration bound whose isBoundInThePast is false, with its own
 * message, visitor method and kind check.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

public final class FacetDelayMin extends FacetDurationMinInclusive {

	/**
	 * Accepts the visitor
	 * 
	 * @param visitor the facet visitor
	 */
	@Override
	public void accept(FacetVisitor visitor) {
		visitor.visitFacetDelayMin(this);
	}
	

	@Override
	protected UserMessage getDefaultValidationMessage() {
		return UserMessages.get_Facet_FacetDelayMin();
	}
	
	@Override
	public boolean isBoundInThePast() {
		return false;
	}
	

	@Override
	protected boolean isSameKind(Facet otherFacet) {
		// Kind is decided by class, so other minimum duration facets are never the same kind.
		return otherFacet instanceof FacetDelayMin;

	}
}

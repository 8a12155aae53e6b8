/*
 * Builds origin, destination and target requests for direct links. Each method first stores a sort
 * on the shared request context and then hands that context to a builder. Origins use the origin
 * element's sort, destinations the element after the origin index, and targets the target element.
 * An origin value whose first entry is null switches to the orphan builders.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.Request;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.request.builders.LpDirectLinkDestinationsForOrigins;
import com.valbenia.cce.view.hierarchy.request.builders.LpDirectLinkDestinationsOrphans;
import com.valbenia.cce.view.hierarchy.request.builders.LpDirectLinkOrigins;
import com.valbenia.cce.view.hierarchy.request.builders.LpDirectLinkOriginsEnumerablePruned;
import com.valbenia.cce.view.hierarchy.request.builders.LpDirectLinkOriginsPruned;
import com.valbenia.cce.view.hierarchy.request.builders.LpDirectLinkTargetsForOrigins;
import com.valbenia.cce.view.hierarchy.request.builders.LpDirectLinkTargetsOrphans;
import com.valbenia.hierarchy.MemberValue;

import java.util.List;

final class HCRequestDirect extends HCRequestAbstract {

	HCRequestDirect(HCRequestContext requestContext) {
		super(requestContext);
	}

	CtePlan originsPrunedPlan() {
		// The sort is stored on the context before the builder is created from that context.
		applySortOnOrigin();
		return new LpDirectLinkOriginsPruned(this.rc).buildPlan();
	}

	Request origins(boolean pruned) {
		applySortOnOrigin();
		if (pruned) {
			// Pruned origins of an enumerable link use a dedicated builder; unpruned origins share
			// one builder whatever the link kind.
			if (this.rc.linkContext.isLinkedByEnumerable()) {
				return new LpDirectLinkOriginsEnumerablePruned(this.rc).getRequest();
			}
			return new LpDirectLinkOriginsPruned(this.rc).getRequest();
		}
		return new LpDirectLinkOrigins(this.rc).getRequest();
	}

	Request destinationsForOrigins(MemberValue[] originMemberValues, int originIndex) {
		// The first N elements are taken, N being the number of origin values; for example two
		// values take positions 0 and 1 of elements.
		List<LpElement> originElements = this.rc.elements.subList(0, originMemberValues.length);
		applySort(this.rc.getDestinationElement(originIndex));
		// A null first value marks an orphan origin; the value list must not be empty, or get(0)
		// throws.
		if (originMemberValues[originIndex].getValueAsList().get(0) == null) {
			return new LpDirectLinkDestinationsOrphans(this.rc, originIndex, originElements,
					originMemberValues).getRequest();
		}
		return new LpDirectLinkDestinationsForOrigins(this.rc,
				originIndex,
				originMemberValues).getRequest();
	}

	/**
	 * Returns targets compliant to origins
	 */
	Request targetsForOrigins(MemberValue[] originMemberValues,
			int originIndex) {
		List<LpElement> originElements = this.rc.elements.subList(0, originMemberValues.length);
		applySort(this.rc.target);
		if (originMemberValues[originIndex].getValueAsList().get(0) == null) {
			return new LpDirectLinkTargetsOrphans(this.rc, originIndex, originElements,
					originMemberValues).getRequest();
		}
		return new LpDirectLinkTargetsForOrigins(this.rc, originIndex, originElements,
				originMemberValues).getRequest();
	}
}

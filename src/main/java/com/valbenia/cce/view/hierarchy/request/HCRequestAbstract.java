package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;

class HCRequestAbstract {

	final HCRequestContext rc;

	HCRequestAbstract(HCRequestContext requestContext) {
		this.rc = requestContext;
	}

	/**
	 * Applies the sort of the origin element to the request context.
	 */
	final void applySortOnOrigin() {
		// Element 0 is the context when one was built, otherwise the first intermediate or the
		// source.
		LpElement origin = this.rc.elements.get(0);
		if (this.rc.linkContext.isLinkedByEnumerable()) {
			if (((TNode) origin.linkField).isList()) {
				// list link field on enumerable link: no sort applied
				return;
			}
		}
		applySort(origin);
	}

	final void applySort(LpElement e) {
		// The cast picks the criteria overload, so the element's own sort is used.
		RequestSortCriteria rsc = sort(e, (RequestSortCriteria) null);

		this.rc.withRequestSortCriteria(rsc);
	}

	final void applySort(LpElement e, Path sortFieldPath) {
		this.rc.withRequestSortCriteria(sort(e, sortFieldPath));
	}

	final RequestSortCriteria sort(LpElement e, Path sortField) {
		// A null sort field falls back to the element's own sort rules.
		if (sortField == null) {
			return sort(e, (RequestSortCriteria) null);
		}
		RequestSortCriteria sortCriteria = new RequestSortCriteria();
		sortCriteria.add(sortField);

		return sort(e, sortCriteria);
	}

	/**
	 * Precedence: non-empty given criteria, then the element's single sort field, then its
	 * non-empty criteria, then its link field path when it has no table, and last the table sort.
	 * The table sort may be null.
	 */
	final RequestSortCriteria sort(LpElement e, RequestSortCriteria rsc) {
		if (rsc != null
				&& rsc.size() != 0) {
			return rsc;
		}
		RequestSortCriteria sortCriteria;
		if (e.sortField != null) {
			// single root sort field
			sortCriteria = new RequestSortCriteria();
			sortCriteria.add(e.sortField);
		} else if (e.sortCriteria != null
				&& e.sortCriteria.size() != 0) {
			// multi root sort fields
			sortCriteria = e.sortCriteria;
		} else if (e.table == null) {
			// no table, let's sort on link field
			sortCriteria = new RequestSortCriteria();
			sortCriteria.add(e.linkField.getPathInAdaptation());
		} else {
			// let's go with table sort if any
			sortCriteria = this.rc.getRequestSortCriteria(e.table);
		}
		return sortCriteria;
	}
}

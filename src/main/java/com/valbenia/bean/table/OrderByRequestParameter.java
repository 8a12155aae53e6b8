/*
 * Request parameter that adds one sort key, by path and direction, to a request.
 */
package com.valbenia.bean.table;

import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestSortCriteria;
import com.valbenia.schema.Path;

final class OrderByRequestParameter implements RequestParameter {

	final private Path path;
	final private boolean isAscendant;

	public OrderByRequestParameter (Path aPath, boolean isAscendant) {
		this.path = aPath;
		this.isAscendant = isAscendant;
	}

	/**
	 * Every beforeAll runs before any apply, so the criteria are reset once. All order-by keys
	 * then go into the same fresh criteria.
	 */
	@Override
	public void beforeAll (Request aRequest) {
		aRequest.setSortCriteria (new RequestSortCriteria ());
	}

	@Override
	public void apply (Request aRequest) {
		// Keys are added in parameter order, so the first orderBy is the primary sort.
		RequestSortCriteria sortCriteria = aRequest.getSortCriteria ();
		sortCriteria.add (this.path, this.isAscendant);
	}

}

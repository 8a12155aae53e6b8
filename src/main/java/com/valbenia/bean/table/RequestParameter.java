package com.valbenia.bean.table;

import com.daldador.adaptation.Request;

/**
 * One step that configures a query request, with an optional preparation hook that runs before any
 * step applies.
 */
public interface RequestParameter {

	public default void beforeAll (Request aRequest) {
		// Default: noop.
	}
	
	public void apply (Request aRequest);

}

/*
 * Runs queries on one adaptation table and returns the matching records as streams. Each stream
 * variant creates a fresh request from the table a subclass supplies, applies the optional
 * parameters, then executes it. Parameters are applied before execution, so filters and sort keys
 * shape the returned records.
 */
package com.valbenia.bean.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.valbenia.build.EBXReflection;
import com.valbenia.tools.StreamUtils;

import java.util.Optional;
import java.util.stream.Stream;

@EBXReflection
public abstract class AbstractBeanAdaptationTable {

	public abstract AdaptationTable getAdaptationTable ();
	
	/**
	 * The cast selects the RequestParameters overload, and null means the request runs exactly as
	 * created.
	 */
	public Stream<Adaptation> stream () {
		return this.stream ((RequestParameters) null);
	}

	public final Stream<Adaptation> stream (AdaptationFilter adaptationFilter) {
		// Wraps the filter in a single parameter that sets it as the specific filter of the new
		// request.
		return this.stream (RequestParameters.newInstance ().withParameter (aRequest -> aRequest.setSpecificFilter (adaptationFilter)));
	}
	
	public final Stream<Adaptation> stream (RequestParameters requestParameters) {
		Request request = this.getAdaptationTable ().createRequest ();
		this.applyParameters (request, requestParameters);
		return StreamUtils.of (request.execute ());
	}
	
	public final Optional<Adaptation> get (RequestParameters requestParameters) {
		// findAny yields some matching record, not necessarily the first in sort order, or empty
		// when none match.
		return this.stream (requestParameters).findAny ();
	}
	
	/**
	 * Null parameters are allowed and leave the request untouched.
	 */
	private void applyParameters (Request request, RequestParameters requestParameters) {
		if (requestParameters == null) {
			return;
		}
		requestParameters.apply (request);
	}

}

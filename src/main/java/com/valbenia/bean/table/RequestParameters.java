/*
 * Mutable, fluent builder that collects request parameters in insertion order and applies them to
 * a request in two passes.
 */
package com.valbenia.bean.table;

import com.daldador.adaptation.Request;
import com.valbenia.schema.Path;

import java.util.LinkedList;
import java.util.List;

public final class RequestParameters {

	final private List<RequestParameter> requestParameters = new LinkedList<> ();

	public static RequestParameters newInstance () {
		return new RequestParameters ();
	}

	private RequestParameters () {}

	/**
	 * All beforeAll hooks run before any apply. A parameter that resets shared request state, such
	 * as the sort criteria, therefore cannot wipe keys another parameter already added.
	 */
	public final void apply (Request aRequest) {
		for (RequestParameter requestParameter : this.requestParameters) {
			requestParameter.beforeAll (aRequest);
		}
		for (RequestParameter requestParameter : this.requestParameters) {
			requestParameter.apply (aRequest);
		}
	}

	/**
	 * Changes and returns this same instance, so a builder reused across queries keeps its earlier
	 * parameters.
	 */
	public final RequestParameters withParameter (RequestParameter aParameter) {
		this.requestParameters.add (aParameter);
		return this;
	}

	public final RequestParameters orderBy (Path aPath, boolean isAscendant) {
		return this.withParameter (new OrderByRequestParameter (aPath, isAscendant));
	}

	public final RequestParameters orderBy (Path aPath) {
		// Sorts ascending by default.
		return this.orderBy (aPath, true);
	}
	
	/**
	 * As an inner class, each filter adds to the RequestParameters that created it. For example,
	 * filter(p).isEqualTo(v) appends an IsEqualToFilter and returns the builder for further
	 * chaining.
	 */
	public final class Filter {

		final private Path path;

		public Filter (Path path) {
			this.path = path;
		}

		public final RequestParameters isEqualTo(Object anObject) {
			return RequestParameters.this.withParameter (new IsEqualToFilter (this.path, anObject));
		}

	}

	public final Filter filter (Path aPath) {
		return new Filter (aPath);
	}

}

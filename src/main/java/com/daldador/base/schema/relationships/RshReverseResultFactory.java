package com.daldador.base.schema.relationships;

import com.daldador.adaptation.Request;

/**
 * Relationship's result factory.
 * <p>
 * Gives access to the non-public result constructor.
 */
public final class RshReverseResultFactory {

	/**
	 * Creates a relationship result reflecting the given request.
	 * 
	 * @param aRequest
	 * 		The request underlying the relationship result. Cannot be <tt>null</tt>.
	 * @return an implementation of the relationship result.
	 */
	public static RshReverseResult createReverseResult(Request aRequest) {

		// The result constructor is protected, so code outside this package creates results only
		// through here.
		return new RshReverseResult(aRequest);
	}
}

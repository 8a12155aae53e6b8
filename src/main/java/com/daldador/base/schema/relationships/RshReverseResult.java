package com.daldador.base.schema.relationships;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.valbenia.schema.relationships.ReverseRelationshipResult;

/**
 * A relationship result backed by a request.
 */
public final class RshReverseResult implements ReverseRelationshipResult {

	private final Request request;
	
	/**
	 * Filled on the first getResult call and reused afterwards, so the request runs at most once
	 * per instance.
	 */
	private RequestResult result;

	/**
	 * Creates a relationship result from the given request.
	 * <p>
	 * This constructor is supposed to be used internaly
	 * only by the relationship machinery.
	 * 
	 * @param aRequest
	 * 		The request underlying the relationship result. Cannot be <tt>null</tt>.
	 */
	protected RshReverseResult(Request aRequest) {
		
		super();
		
		this.request = aRequest;
	}

	@Override
	public RequestResult getResult() {
		
		if (this.result == null)
			this.result = this.request.execute();

		return this.result;
	}
	
	@Override
	public AdaptationTable getReferringTable() {
		
		return RequestBridge.getTable(this.request);
	}
	
	protected boolean isEmpty() {
		
		// Runs the request if it has not been run yet; only an empty result, which is dropped, is
		// closed, so a non-empty cached result stays open for later getResult calls.
		RequestResult result = getResult();
		if (!result.isEmpty())
			return false;
		result.close();
		return true;
	}
}

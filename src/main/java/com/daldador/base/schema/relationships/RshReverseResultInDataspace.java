package com.daldador.base.schema.relationships;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.relationships.ReverseRelationshipResult;
import com.valbenia.schema.relationships.ReverseRelationshipResultInDataspace;

import java.util.HashMap;
import java.util.Map;

/**
 * An inter-dataset relationship result associated to a given dataspace.
 */
public final class RshReverseResultInDataspace implements ReverseRelationshipResultInDataspace {

	private final HomeKey homeKey;
	
	/**
	 * One result per dataset name.
	 */
	private final Map<AdaptationName, ReverseRelationshipResult> resultByDatasets
		= new HashMap<AdaptationName, ReverseRelationshipResult>();
	
	/**
	 * Creates an empty inter-dataset relationship result object for the specified dataspace.
	 * <p>
	 * This constructor is supposed to be used internaly
	 * only by the relationship machinery.
	 * 
	 * @param aHomeKey the dataspace's home key targeted by an inter-dataset relationship. Cannot be <tt>null</tt>.
	 */
	protected RshReverseResultInDataspace(HomeKey aHomeKey) {

		super();
		
		this.homeKey = aHomeKey;
	}
	
	@Override
	public HomeKey getDataspaceKey() {
		
		return this.homeKey;
	}

	/**
	 * Adds a result to the set of datasets that referred
	 * to targeted record using a relationship.
	 * 
	 * @param aResult
	 * 		A relationship result. Cannot be <tt>null</tt>.
	 * @param aDatasetReference
	 * 		The reference of the dataset from which referring records. Cannot be <tt>null</tt>.
	 */
	protected void addResult(ReverseRelationshipResult aResult, AdaptationName aDatasetReference){

		// Adding a second result for the same dataset replaces the first.
		this.resultByDatasets.put(aDatasetReference, aResult);
	}

	@Override
	public ReverseRelationshipResult getResultInDataset(AdaptationName aDatasetReference) {
		
		if (aDatasetReference == null)
			throw new IllegalArgumentException("A dataset reference must be specified.");

		// Null when no referring records were recorded for this dataset.
		return this.resultByDatasets.get(aDatasetReference);
	}

	@Override
	public Iterable<ReverseRelationshipResult> getResultByDatasets() {
		
		// Returns a live view of the map, in no defined order.
		return this.resultByDatasets.values();
	}
}

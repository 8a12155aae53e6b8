package com.daldador.base.schema.relationships;

import com.daldador.adaptation.Adaptation;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.relationships.ReverseRelationshipResultInDataspace;
import com.valbenia.schema.relationships.ReverseRelationshipResultsInterDataset;

import java.util.HashMap;
import java.util.Map;

/**
 * An inter-dataset relationship result (set of dataspaces that reference a block of records).
 */
public final class RshReverseResults implements ReverseRelationshipResultsInterDataset {
	
	/**
	 * A dataspace entry is created only by the first non-empty result added for it.
	 */
	private final Map<HomeKey, ReverseRelationshipResultInDataspace> resultByDataspaces 
		= new HashMap<HomeKey, ReverseRelationshipResultInDataspace>();

	@Override
	public Iterable<ReverseRelationshipResultInDataspace> getResultsByDataspaces() {

		return this.resultByDataspaces.values();
	}

	@Override
	public ReverseRelationshipResultInDataspace getResultInDataspace(HomeKey aDataspaceKey) {
		
		if (aDataspaceKey == null)
			throw new IllegalArgumentException("A dataspace key must be specified.");

		// Null when no dataset of that dataspace had referring records.
		return this.resultByDataspaces.get(aDataspaceKey);
	}
	
	/**
	 * Adds a result to the set of dataspaces that referred
	 * to targeted record using a relationship.
	 * 
	 * @param aResult
	 * 		An explicit relationship result. Cannot be <tt>null</tt>.
	 * @param aReferringDataset
	 * 		The reference of the dataset from which referring records. Cannot be <tt>null</tt>.
	 */
	public void addResult(RshReverseResult aResult, Adaptation aReferringDataset) {

		// Executes the request. Empty results are dropped, so no dataspace or dataset entry ever
		// holds zero referring records.
		if (aResult.isEmpty())
			return;
		
		HomeKey dataspaceKey = aReferringDataset.getHome().getKey();

		// The cast holds because only this method fills the map, always with
		// RshReverseResultInDataspace.
		RshReverseResultInDataspace resultInDataspace
			= (RshReverseResultInDataspace)this.resultByDataspaces.get(dataspaceKey);
		
		if (resultInDataspace == null) {

			resultInDataspace = new RshReverseResultInDataspace(dataspaceKey);
			this.resultByDataspaces.put(dataspaceKey, resultInDataspace);
		}
		
		resultInDataspace.addResult(aResult, aReferringDataset.getAdaptationName());
	}
}

package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.instance.ValueContextForValidation;

/**
 * Verify that an Adaptation Table complies with the cardinality set as a
 * constraint to that table.
 */
public interface SchemaFacetTableCardinality
	{
	/**
	 * Checks the number of records in the Adaptation Table.
	 * 
	 * @param aTable the table to check
	 * @param aContext the validation context
	 */
	public void checkTable(AdaptationTable aTable, ValueContextForValidation aContext);


	/**
	 * Checks the number of records against the given occurrence count.
	 * 
	 * @param occurrenceRank the occurrence count
	 * @param aContext the validation context
	 */
	public void checkTable(int occurrenceRank, ValueContextForValidation aContext);

	
	/**
	 * Executes a request on the table that excludes occulting records.
	 * 
	 * @param aTable the table
	 * 
	 * @return RequestResult
	 */
	default RequestResult createRequestResult(AdaptationTable aTable)
		{
		Request request = aTable.createRequest();
		// Occulting records are left out of the result, so cardinality checks built on it do not
		// count them.
		request.setIncludeOcculting(false);

		// The result is returned open; releasing it is up to the caller.
		return request.execute();
		}
	}

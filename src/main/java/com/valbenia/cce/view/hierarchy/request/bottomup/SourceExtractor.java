/*
 * Contract for the link-specific strategies that HSourceExtractor uses to find a target record's
 * source values, either singly or as a list.
 */
package com.valbenia.cce.view.hierarchy.request.bottomup;

import com.daldador.adaptation.Adaptation;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.List;

interface SourceExtractor
{
	boolean isSimpleForeignKey();

	CfOccurrence getSource( Adaptation record);

	List<Object> getSources( Adaptation record, boolean filtered);
	
	List<Object> getSources( Adaptation record, Object targetTupleKey, boolean filtered);
}

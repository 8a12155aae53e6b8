/*
 * Supplies a computed string field that holds the workflow identifier read from the process id
 * path of the given history token record.
 */
package com.valbenia.workflow.impl.history.function;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.history.WfiHPaths;

/**
 * Returns the workflow identifier as stored at WfHProcess level 
 *
 */
@EBXReflection
final public class WfiWorkflowGraphFunction implements ValueFunction {
	
	@Override
	public void setup(ValueFunctionContext aContext) {
		
	}

	@Override
	public String getValue(Adaptation aHistoryTokenRecord) {
		// The stored value is turned into text with toString, so the process id must be set on the
		// record.
		return aHistoryTokenRecord.get(WfiHPaths._Process._Id).toString();
	}


}

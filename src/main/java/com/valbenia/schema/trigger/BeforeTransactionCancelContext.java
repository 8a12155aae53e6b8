package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;

/**
 * Context given to a table trigger just before a transaction is canceled. It only reads the
 * current record.
 */
@EBXPublicAPI
public interface BeforeTransactionCancelContext extends TableTriggerExecutionContext
{
	/**
	 * Returns the value context corresponding to the current table occurrence.
	 * 
	 * @return the value context for the current table occurrence.
	 * 
	 * @see TableTriggerExecutionContext#getOccurrenceContext()
	 */
	@Override
	public ValueContext getOccurrenceContext();
}

package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ProcedureContext;

/**
 * Context given to a table trigger just before a transaction commits. It exposes the procedure
 * context and tells whether this commit is intermediate, so a handler can tell intermediate
 * commits from the final one.
 */
@EBXPublicAPI
public interface BeforeTransactionCommitContext extends TableTriggerExecutionContext
{
    /**
     * Returns the procedure context from the execution scope.
     * 
     * @return the procedure context from the execution scope.
     */
    public ProcedureContext getProcedureContext();
    
    /**
     * Returns <code>true</code> if the transaction is an intermediate commit and
     * <code>false</code> otherwise.
     * 
     * @return <code>true</code> if the transaction is an intermediate commit and
     * <code>false</code> otherwise.
     */
    public boolean isIntermediateCommit();
    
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

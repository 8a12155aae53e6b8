package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.service.ProcedureContext;

/**
 * This context allows reading the table occurrence value after its record has been deleted.
 */
@EBXPublicAPI
public interface AfterDeleteOccurrenceContext extends TableTriggerExecutionContext
{
    /**
     * Returns the procedure context from the execution scope.
     * 
     * @return the procedure context from the execution scope.
     */
    public abstract ProcedureContext getProcedureContext();
    
    /**
     * <p>Returns the definition mode used for the operation that triggers the event.
     * </p>
     * 
     * @return the definition mode used for the operation that triggers the event.
     */
    public abstract DefinitionMode getDefinitionMode();

    /**
	 * <p>Returns the XPath expression of the deleted record.
	 * </p>
	 * 
	 * @return the XPath expression.
	 */
	public String getDeletedRecordXPathExpression();
}

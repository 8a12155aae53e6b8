package com.valbenia.schema.trigger;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ProcedureContext;

/**
 * This context allows reading the instance value and its dataset after a data type record has been
 * duplicated. 
 */
@EBXPublicAPI
public interface AfterDuplicateInstanceContext extends InstanceTriggerExecutionContext
{  
	/**
     * Returns the adaptation corresponding to the duplicated instance value.
     * 
     * @return The adaptation corresponding to the duplicated instance value.
     */
    public abstract Adaptation getDataset();
	
	/**
     * Returns the adaptation of the instance value that was duplicated.
     * 
     * @return The adaptation of the instance value that was duplicated.
     */
    public abstract Adaptation getDatasetToDuplicate();
	
    /**
     * Returns the procedure context from the execution scope.
     * 
     * @return the procedure context from the execution scope.
     */
    public abstract ProcedureContext getProcedureContext();
}

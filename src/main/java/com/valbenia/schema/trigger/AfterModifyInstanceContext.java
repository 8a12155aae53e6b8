package com.valbenia.schema.trigger;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ProcedureContext;

/**
 * This context allows reading the instance value and its dataset after a data type record has been
 * modified
 */
@EBXPublicAPI
public interface AfterModifyInstanceContext extends InstanceTriggerExecutionContext
{
	/**
	 * Returns the dataset (adaptation) object containing this instance.
	 *
	 * @return the dataset object containing this instance.
	 */
	public Adaptation getDataset();
	
	
	/**
     * Returns the value context that allows retrieving the content of the modified dataset (after applying changes).
     * 
     * @return the value context.
     */
    public ValueContext getDatasetContext();
	
	/**
	 * Returns the value changes of the modified dataset before and
	 * after applying changes.
	 * 
	 * @return the list of changes.
	 */
    
	public ValueChanges getChanges();
	
    /**
     * Returns the procedure context from the execution scope.
     * 
     * @return the procedure context from the execution scope.
     */
    public abstract ProcedureContext getProcedureContext();
}

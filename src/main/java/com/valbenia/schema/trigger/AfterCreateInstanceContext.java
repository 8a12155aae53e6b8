package com.valbenia.schema.trigger;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ProcedureContext;

/**
 * This context allows reading the instance value and its dataset after a data type record has been
 * created. 
 */
@EBXPublicAPI
public interface AfterCreateInstanceContext extends InstanceTriggerExecutionContext
{      
	/**
	 * Returns the adaptation corresponding to the instance value.
	 * 
	 * @return The adaptation corresponding to the instance value.
	 */
	public Adaptation getAdaptationInstance();
    
    /**
     * Returns the procedure context from the execution scope.
     * 
     * @return the procedure context from the execution scope.
     */
    public abstract ProcedureContext getProcedureContext();
}

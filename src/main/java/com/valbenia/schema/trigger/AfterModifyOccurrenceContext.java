package com.valbenia.schema.trigger;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.service.ProcedureContext;

/**
 * This context allows reading the table occurrence and value changes after its record has been modified.
 */
@EBXPublicAPI
public interface AfterModifyOccurrenceContext extends TableTriggerExecutionContext
{
    /**
	 * <p>Returns the value changes of the modified table occurrence.
	 *  </p>
	 * 
	 * @return the value changes of the modified table occurrence.
	 */
	public ValueChanges getChanges();
	
	/**
	 * <p>Returns the adaptation corresponding to the modified table occurrence.
	 *  </p>
	 *  
	 * @return the adaptation corresponding to the modified table occurrence.
	 */
	public Adaptation getAdaptationOccurrence();
	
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
}

package com.valbenia.schema.trigger;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.service.ProcedureContext;

/**
 * This context allows reading the table occurrence after its record has been created.
 */
@EBXPublicAPI
public interface AfterCreateOccurrenceContext extends TableTriggerExecutionContext
{
	/**
	 * <p>Returns the adaptation corresponding to the created table occurrence.
	 * </p>
	 *
	 * @return the adaptation corresponding to the created table occurrence.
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
    
    /**
     * <p>Tells if the execution is coming from a duplicate operation of the record.
     * </p>
     * 
     * @return Returns <b>true</b>, if the execution is coming from a duplicate operation of the record.
     */
    public abstract boolean isDuplicatingOccurrence();
}

package com.valbenia.schema.trigger;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.service.ValueContextForUpdate;

/**
 * This context allows reading the table occurrence before its record is deleted.
 */
@EBXPublicAPI
public interface BeforeDeleteOccurrenceContext extends TableTriggerExecutionContext
{    
	/**
	 * <p>Returns the adaptation corresponding to the deleted table occurrence.
	 * </p>
	 *
	 * @return the adaptation corresponding to the deleted table occurrence.
	 */
	public Adaptation getAdaptationOccurrence();

	/**
	 * <p>Returns the value context corresponding to the deleted table occurrence.
	 * </p>
	 * 
	 * @return the value context for the deleted table occurrence.
	 */
	public ValueContextForUpdate getOccurrenceContextForUpdate();

    /**
     * <p>Returns the definition mode used for the operation that triggers the event.
     * </p>
     * 
     * @return the definition mode used for the operation that triggers the event.
     */
    public DefinitionMode getDefinitionMode();
}

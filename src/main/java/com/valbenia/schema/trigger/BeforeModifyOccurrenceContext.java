package com.valbenia.schema.trigger;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.service.ValueContextForUpdate;

/**
 * This context allows reading the table occurrence before its record is modified.
 */
@EBXPublicAPI
public interface BeforeModifyOccurrenceContext extends TableTriggerExecutionContext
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
	 * </p>
	 *
	 * @return the adaptation corresponding to the modified table occurrence.
	 */
	public Adaptation getAdaptationOccurrence();

	/**
	 * <p>Returns the value context corresponding to the modified table occurrence.
	 * </p>
	 * 
	 * @return the value context for the modified table occurrence.
	 */
    public ValueContextForUpdate getOccurrenceContextForUpdate();
    
    /**
     * <p>Returns the definition mode used for the operation that triggers the event.
     * </p>
     * 
     * @return the definition mode used for the operation that triggers the event.
     */
    public DefinitionMode getDefinitionMode();

    /**
	 * Returns <code>true</code> if all privileges should be granted without condition, <code>false</code> otherwise.
	 * <ul>
	 * <li> if <code>true</code>: all changes are done with all the permissions,</li>
	 * <li> if <code>false</code>: the permissions will be controlled.</li>
	 * </ul>
	 * @return <code>true</code> if, and only if, all privileges should be granted without condition.
	 * @see #setAllPrivileges()
	 */
	public abstract boolean isAllPrivileges();

	/**
	 * Allows to overcome permission checks on the tables that are modified from this context.
	 * After calling this method, {@link #isAllPrivileges()} will return true.
	 */
	public abstract void setAllPrivileges();

}

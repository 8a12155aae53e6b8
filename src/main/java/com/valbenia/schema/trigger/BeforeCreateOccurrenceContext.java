package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.service.ValueContextForUpdate;

/**
 * This context allows reading the table occurrence and modification of its value, before creating its record.
 */
@EBXPublicAPI
public interface BeforeCreateOccurrenceContext extends TableTriggerExecutionContext
{     
    /**
     * <p>Returns the modifiable value context corresponding to the created table occurrence.
     * </p>
     * 
     * @return the value context for the created table occurrence.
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
     * <p>Tells if the execution is coming from a duplicate operation of the record.
     * </p>
     * 
     * @return Returns <b>true</b>, if the execution is coming from a duplicate operation of the record.
     */
    public abstract boolean isDuplicatingOccurrence();
    
    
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

package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.NewRecordContext;
import com.valbenia.service.ValueContextForUpdate;

/**
 * This context allows reading and initializing a table occurrence handled during its creation.
 */
@EBXPublicAPI
public interface NewTransientOccurrenceContext extends TableTriggerExecutionContext, NewRecordContext
{   
    /**
     * Returns a value context to set or change field values (before record creation).
     * 
     * @return the value context.
     */
    @Override
    public ValueContextForUpdate getValueContext();
    
    /**
     * <p>Returns a value context to set or change field values (before record creation).
     * </p>
     * 
     * @return the value context to set or change field values.
     * 
     * @see #getValueContext()
     */
    public ValueContextForUpdate getOccurrenceContextForUpdate();
    
    /**
     * <p>Tells if the execution is coming from a duplicate operation of the record.
     * </p>
     * 
     * @return Returns <b>true</b>, if the execution is coming from a duplicate operation of the record.
     */
    public abstract boolean isDuplicatingOccurrence();
}

package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ValueContextForUpdate;

/**
 * This context allows reading the instance value and its dataset, and also modifying the instance
 * value before a data type record is created.
 */
@EBXPublicAPI
public interface BeforeCreateInstanceContext extends InstanceTriggerExecutionContext
{      
	/**
     * Returns the value context that allows retrieving and updating the content of the instance
     * value.
     * 
     * @return the value context.
     */
    public ValueContextForUpdate getInstanceContextForUpdate();
}

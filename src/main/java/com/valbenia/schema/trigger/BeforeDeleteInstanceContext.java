package com.valbenia.schema.trigger;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

/**
 * This context allows reading the instance value and its dataset before a data type record is
 * deleted.
 */
@EBXPublicAPI
public interface BeforeDeleteInstanceContext extends InstanceTriggerExecutionContext
{    
    /**
	 * Returns the adaptation corresponding to the instance value.
	 * 
	 * @return The adaptation corresponding to the instance value.
	 */
	public Adaptation getAdaptationInstance();
}

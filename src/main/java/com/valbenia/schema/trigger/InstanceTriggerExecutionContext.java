package com.valbenia.schema.trigger;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;

/**
 * This interface represents the type of any context used by triggers defined on types.
 */
@EBXPublicAPI
public interface InstanceTriggerExecutionContext extends TriggerExecutionContext
{
	/**
	 * Return the adaptation home corresponding to the dataset for the instance value being
	 * processed by the trigger.
	 * 
	 * @return the adaptation home corresponding to the dataset for the instance value being
	 *         processed.
	 */
	public AdaptationHome getAdaptationHome();
}

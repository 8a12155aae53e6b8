package com.valbenia.schema.trigger;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;

/**
 * Context that can be used by the execution of a table trigger.
 * 
 */
@EBXPublicAPI
public interface TableTriggerExecutionContext extends TriggerExecutionContext {

	/**
	 * Returns the table occurrence that is subject to this event.
	 * 
	 * @return the table occurrence that is subject to this event.
	 */
	public AdaptationTable getTable();

	/**
	 * Returns the {@link ValueContext} at table occurrence level. If the current context is
	 * {@link ValueContext#UNDEFINED}, this method returns null.
	 * 
	 * @return the contextual information of current occurrence
	 */
	public ValueContext getOccurrenceContext();

	/**
	 * Returns the home that is subject to this event, which contains the table on which an
	 * action is triggered.
	 * 
	 * @return the home that is subject to this event.
	 */
	public AdaptationHome getAdaptationHome();

	/**
	 * Returns true if the modifications are resulting from a restore of a history version.
	 * 
	 * @return true if the modifications are resulting from a restore of a history version.
	 */
	public boolean isHistoryRestore();

}

package com.daldador.adaptation;

import com.valbenia.schema.trigger.TableTrigger;

import java.util.List;

/**
 * Gives public access to package-private members of TrgTableTriggerSupport.
 */
public final class TrgTableTriggerSupportBridge
{

	/**
	 * Returns the live list, so callers see later registrations.
	 */
	public static List<TableTrigger> getAutoIncrements(TrgTableTriggerSupport trgTriggerSupport)
	{
		return trgTriggerSupport.getAutoIncrements();
	}

}

/*
 * Computes a result record's execution duration in whole seconds from its start and end dates, and
 * returns null when either date is missing; the schema uses it as the value function of the result
 * table's duration field.
 */
package com.valbenia.scheduler.repository;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

import java.math.BigDecimal;
import java.util.Date;

public final class TaskExecutionDuration implements ValueFunction
{
	// ------------------------------------------------------------//
	// ---------------- Formulas and dependencies ---------------//
	// ------------------------------------------------------------//

	/**
	 * Calculate the result duration.
	 */
	@Override
	public Object getValue(Adaptation anAdaptation)
	{
		Date start = anAdaptation.getDate(SchedulerAdaptationPaths._startPath);
		if (start == null)
		{
			return null;
		}
		Date end = anAdaptation.getDate(SchedulerAdaptationPaths._endPath);
		if (end == null)
		{
			return null;
		}
		// duration in milliseconds
		long duration = (end.getTime() - start.getTime());
		// Convert to second
		return BigDecimal.valueOf(duration / 1000).intValue();
	}

	// ------------------------------------------------------------//
	// ----------- Instantiation, Initialization and Setup -------//
	// ------------------------------------------------------------//

	@Override
	public void setup(ValueFunctionContext aContext)
	{
	}

}

package com.valbenia.cce.rdb.ddl.execution;

import com.daldador.boot.PropertiesFacade;

/**
 * Configuration for Script Statements Executor.
 * Contains server specific parameters.
 */
public final class SseConfiguration
{
	// PRIVATE

	private static final String SSE_CHECK_ACTIVATED = "ebx.persistence.sse.check";
	/**
	 * Used when the property is absent, so the check stays on unless it is explicitly turned off.
	 */
	private static final boolean SSE_CHECK_ACTIVATED_DEFAULT_VALUE = true;

	// the SSE instance go through check unless of specifically deactivated using server property.
	// server property must contain: ebx.persistence.sse.check=false
	private boolean sseCheckActivated = true;

	// --------------------------------------------------------------------------------------------
	// ACCESSOR
	// --------------------------------------------------------------------------------------------

	/*package-protected*/ boolean isCheckActivated()
	{
		// Returns true until _initialize has run, because the field starts as true.
		return sseCheckActivated;
	}

	// --------------------------------------------------------------------------------------------
	// INTERNAL PROCESSING
	// --------------------------------------------------------------------------------------------

	public void _initialize(PropertiesFacade aProperties)
	{
		this.setSseCheckActivated(aProperties);
	}

	private void setSseCheckActivated(PropertiesFacade aProperties)
	{
		final String property = aProperties.getPropertyOrNull(SSE_CHECK_ACTIVATED);
		if (property == null)
		{
			// "ebx.persistence.sse.check" server property was not defined
			this.sseCheckActivated = SSE_CHECK_ACTIVATED_DEFAULT_VALUE;
		}
		else
		{
			// "ebx.persistence.sse.check" server property was defined
			// if "true" (insensitive), "true" Boolean value is provided
			// otherwise this is "false" Boolean value
			final Boolean boolValue = Boolean.valueOf(property);
			// Boolean.valueOf accepts only "true", ignoring case. So "TRUE" keeps the check on,
			// while "yes" or "1" turns it off.
			this.sseCheckActivated = boolValue.booleanValue();
		}
	}
}

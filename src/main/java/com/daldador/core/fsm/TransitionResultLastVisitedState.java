/*
 * Transition end meaning the last visited state, optionally restricted by a regular expression.
 * Two instances are equal when their regexp strings are equal or both null, so addList skips such
 * duplicates.
 */
package com.daldador.core.fsm;

/**
 * Result of a transition that asserts the last visited FSM state, optionally matching a regular expression.
 */
public final class TransitionResultLastVisitedState extends TransitionResult
{

	protected final String regexp;

	public TransitionResultLastVisitedState(String newRegexp)
	{
		this.regexp = newRegexp;
	}

	@Override
	public final boolean equals(Object x)
	{
		if (x == this)
			return true;
		else if (!(x instanceof TransitionResultLastVisitedState))
			return false;
		else
		{
			final TransitionResultLastVisitedState other =
					(TransitionResultLastVisitedState) x;
			if (other.regexp == null ? this.regexp == null : other.regexp
					.equals(this.regexp))
				return true;
			else
				return false;
		}
	}

	@Override
	public final int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// The hash depends on the regexp alone, which keeps it consistent with equals; a null
		// regexp hashes to 31 (31*1+0).
		result =
				prime
						* result
						+ (this.regexp == null ? 0 : this.regexp.hashCode());
		return result;
	}

	@Override
	public String getDisplayString()
	{
		if (this.getRegexp() == null)
			return "last visited state";
		else
			return "last visited state (" + this.getRegexp()+")";
	}

	public final String getRegexp()
	{
		return regexp;
	}

}

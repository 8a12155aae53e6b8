package com.daldador.core.fsm;

/**
 * Transition result that is the current state.
 */
public final class TransitionResultCurrentState extends TransitionResult
{

	/**
	 * No equals() override, so two instances count as distinct in addList().
	 */
	@Override
	public String getDisplayString()
	{
		return "current state";
	}

}

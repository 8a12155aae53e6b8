/*
 * Final state reached through the top state's timeout event. It refuses FSM visitors and writes a
 * log line that compares how long the session was really inactive with the builder's maximum
 * inactive interval.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.persistence.PersistenceException;
import com.daldador.core.session.AbstractBuilder;

import java.util.Date;

/**
 * This class represents the "Timeout" state of a State Transition Diagram.
 * 
 */
public final class TimeoutState extends FinalState
{

	public TimeoutState(StateKey key)
	{
		super(key);
	}

	/**
	 * @see com.daldador.core.fsm.StateVertex#acceptFsmVisitor(FsmVisitor)
	 */
	@Override
	protected void acceptFsmVisitor(FsmVisitor fsmVisitor) throws PersistenceException
	{
		// Reserved states are not visited, so any visitor that walks the FSM hits this exception
		// when it reaches the timeout state.
		throw new FsmVisitorReservedStateException("accept() forbidden for StateVertex : " + this);
	}

	@Override
	public String toString()
	{
		return new OToString("FinalState{TimeOut}")
				.appendBasic(this._statePathCache)
				.finish();
	}

	@Override
	public String logMsg(AbstractBuilder builder)
	{
		Date timeStampLastRequest = builder.getUserSession().getSessionInfo().getTimeStampLastRequest();

		// With no recorded last request, the time falls back to now, so the measured inactivity is
		// about zero seconds.
		if (timeStampLastRequest == null)
			timeStampLastRequest = new Date();

		int inactiveSeconds = builder.getMaxInactiveInterval();
		Date currentDate = new Date();
		long actualInactivityMilliSeconds = (currentDate.getTime() - timeStampLastRequest.getTime());
		// Integer division truncates: 1799999 ms becomes 1799 s.
		int actualInactivitySeconds = (int) (actualInactivityMilliSeconds / 1000L);

		// There is a 10-second margin. With maxInactiveInterval 1800, inactivity above 1790 s is
		// logged as a normal expiration, while 1790 s or less gets the FAILURE prefix.
		if (actualInactivitySeconds > (inactiveSeconds - 10))
			return "session expiration (maxInactiveInterval=" + builder.getMaxInactiveInterval() + "s, actualInactiveInterval=" + actualInactivitySeconds + "s)"
					+ builder.getDisplayContextForLog();
		else
			return "FAILURE session expiration (maxInactiveInterval=" + builder.getMaxInactiveInterval() + "s, actualInactiveInterval=" + actualInactivitySeconds + "s)"
					+ builder.getDisplayContextForLog();

	}
}

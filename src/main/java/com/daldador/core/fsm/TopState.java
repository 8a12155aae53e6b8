package com.daldador.core.fsm;

import java.util.Iterator;

/**
 * The top state of the State Transition Diagram : add the reserved-events to manage all the predefined states : INITIAL, DESTROYED,
 * TIMEOUT and KILLED.
 * 
 */
public final class TopState extends CompositeState
{

	/**
	 * Default constructor.
	 */
	protected TopState(StateKey key)
	{
		super(key);
	}

	@Override
	protected void acceptFsmVisitor(FsmVisitor fsmVisitor)
	{
		fsmVisitor.visitTopState(this);
	}

	/**
	 * Create a top state with common-useful states: INITIAL, KILLED, DESTROYED(FSM destruction), TIMEOUT. Events for each (reserved) state is managed into TopState:
	 * 
	 * <ul>
	 * <li>Killed is reached after an INTERNAL_KILL event</li>
	 * <li>Destroyed is reached after a DESTROY event</li>
	 * <li>Timeout is reached after an INTERNAL_TIME_OUT event</li>
	 * </ul>
	 */
	public static TopState createTopState()
	{

		// Passing null is allowed only because TopState reports itself as the top state during
		// construction.
		TopState newTopState = new TopState(null /* stateKey */);

		InitialState initialState = new InitialState(StateKey.Initial/* stateKey */);
		// Each reserved state is added before its event is built, so the ConstantTransition points
		// at a state that is already part of this top state.
		newTopState.addSubState(initialState);

		// KILLED STATE
		KilledState killedState = new KilledState(StateKey.Killed);
		newTopState.addSubState(killedState);
		Event event = new Event(EventName.InternalKill, EventParameters.voidParameters(), ValidationGuard.Void, new ConstantTransition(killedState), newTopState);
		// Reserved events are declared on the top state, so lookupEventOrUndefined() reaches them
		// from every sub-state unless a nearer state declares the same name.
		newTopState.addEvent(event);

		// DESTROYED STATE
		DestroyedState destroyedState = new DestroyedState(StateKey.Destroyed);
		newTopState.addSubState(destroyedState);
		event = new Event(EventName.Destroy, EventParameters.voidParameters(), ValidationGuard.Void, new ConstantTransition(destroyedState), newTopState);
		newTopState.addEvent(event);

		// FINALLY, TIME_OUT STATE
		TimeoutState timeoutState = new TimeoutState(StateKey.TimeOut);
		newTopState.addSubState(timeoutState);
		event = new Event(EventName.InternalTimeOut, EventParameters.voidParameters(), ValidationGuard.Void, new ConstantTransition(timeoutState), newTopState);
		newTopState.addEvent(event);

		return newTopState;
	}

	/**
	 * Is the state an instance of a top state? @see com.daldador.core.fsm.StateVertex#isTopState()
	 */
	@Override
	public boolean isTopState()
	{
		return true;
	}

	/**
	 * Set the container state - always call exception for top state.
	 */
	@Override
	protected void setContainerState(CompositeState newContainerState)
	{
		throw new FsmConstructionException("top state has no container state (" + newContainerState + ")");
	}

	/**
	 * Setup the topState, propagate reloadable values and check that exception events are handled.
	 */
	@Override
	public void setup(StateCompiler compiler)
	{
		// EVENTS QUICK INTERPRETATION ON SUB-STATES.
		super.setup(compiler);

		// RELOADABLE PROPAGATION.
		this.setupReloadable(false /* no parent to take reloadable from */, false /* no parent to take reloadable from */, compiler);

		// Exception events must be handled.
		if (lookupEventOrUndefined(EventName.ExceptionInTransition) == Event.Undefined)
		{
			compiler.addSpecificCompilationError("Event [" + EventName.ExceptionInTransition.toString() + "] must be handled in any FSM state!");
		}

		if (lookupEventOrUndefined(EventName.ExceptionInHttpRequest) == Event.Undefined)
		{
			compiler.addSpecificCompilationError("Event [" + EventName.ExceptionInHttpRequest.toString() + "] must be handled in any FSM state!");
		}

	}

	/**
	 * Propagate reloadable values for each state in the FSM.
	 * 
	 * @see com.daldador.core.fsm.StateVertex#setupReloadable(boolean,boolean,FSMElementCompiler)
	 */
	@Override
	protected void setupReloadable(boolean isParentStateReloadableSet,boolean inheritedReloadableValue,FSMElementCompiler compiler)
	{
		Iterator<StateVertex>ite = this.getSubStateIterator();
		while ( ite.hasNext() )
		{
			final StateVertex stateVertex = ite.next();
			// Children receive this state's explicit flag and value; a child decides whether to
			// inherit them.
			stateVertex.setupReloadable(this.isReloadableSet,this.reloadable,compiler);
		}
	}

}

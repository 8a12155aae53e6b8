package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.persistence.PersistenceException;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.ui.TaggedPane;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract representation of a state (<code>Initial</code>, <code>Undefined</code>, <code>Killed</code>, <code>Destroyed</code>, <code>Timeout</code> or NON-RESERVED USER STATE) or event connection point (included in <code>Composite State</code> sub-states list) of a
 * State Transition Diagram's state or event connection point.
 * 
 */
@EBXInternalAPI
public abstract class StateVertex  implements CompilableObject
{

	protected StateKey            stateKey;
	
	/**
	 * Cache for the state path.
	 * 
	 * Only modifiable by {@link #setContainerState(CompositeState)}.
	 */
	protected StatePath           _statePathCache;

	/**
	 * Container state of this state or <code>null</code> if this state isn't contained into another state.
	 * 
	 * Only modifiable by {@link #setContainerState(CompositeState)}.
	 */
	protected CompositeState      containerState        = null;

	/**
	 * Is this state reloadable?
	 */
	protected boolean             reloadable            = false;
	/**
	 * Tells an explicit setReloadable(false) apart from the default false; passed down by
	 * setupReloadable().
	 */
	protected boolean             isReloadableSet       = false;

	/**
	 * Action to execute when entering the state : <code>null</code> if there's no entry action associated to the state.
	 */
	protected StateAction         entryAction           = null;

	/**
	 * Action to execute when leaving the state : <code>null</code> if there's no exit action associated to the state.
	 */
	protected StateAction         exitAction            = null;

	/**
	 * Dynamic activity action associated to the state.
	 */
	protected final StateAction   activityAction        = null;

	/**
	 * All accepted and refused events map.
	 */
	protected Map<EventName,Event>eventMap              = new HashMap<EventName,Event>();

	/**
	 * Associated events (in the access path) list for this state.
	 */
	protected final List<Event>   eventList             = new ArrayList<Event>();

	/**
	 * Event filters of this state, set up in order of declaration by {@link #setupEventFilter(StateCompiler)}.
	 */
	protected final List<AbstractEventFilter>_eventFilterList_setup=new ArrayList<AbstractEventFilter>();

	/**
	 * One shared instance used wherever a state is undefined.
	 */
	public static final SimpleState  UndefinedStateVertex = new SimpleState(StateKey.Undefined, TaggedPane.Undefined);

	protected String                 description          = null;

	/**
	 * StateVertex public constructor: stateKey value is mandatory, except for the top state.
	 */
	public StateVertex(StateKey key)
	{
		// isTopState() is dispatched to the subclass even inside this constructor, so only a
		// TopState may pass a null key.
		if ( ( key == null ) && ! isTopState() )
		{
			throw new FsmConstructionException("state must have a stateKey value");
		}

		stateKey       = key;
		// The path starts as the key alone and is rebuilt by setContainerState() once the state is
		// placed in a container.
		_statePathCache= StatePath.forKey(stateKey);

	}

	/**
	 * Is reloadable explicitly set for this state?
	 * 
	 */
	protected boolean _isReloadableSet()
	{
		return this.isReloadableSet;
	}
	/**
	 * 
	 * This state is now explicitly setReloadable().
	 * 
	 */
	protected void _setIsReloadableSet()
	{
		this.isReloadableSet = true ;
		
	}

	public final void acceptAllSubStatesCallEvents()
	{
		this._eventFilterList_setup.add(new AllSubStatesEventFilter(true,null));
	}

	public final void acceptEventName(EventName anEventName)
	{
		this._eventFilterList_setup.add(new SimpleEventFilter(anEventName,true,null));
	}

	protected abstract void acceptFsmVisitor(FsmVisitor fsmVisitor) throws PersistenceException;

	/**
	 * Add an event to the list of events accepted by the state.
	 */
	public final void addEvent(Event event)
	{
		// The map keeps every event, copies included; a later event with the same name replaces
		// the earlier entry.
		eventMap.put(event.getEventName(), event);

		// Only non-copy events go into the ordered list, so the list holds the events declared on
		// this state itself.
		if (!event.isCopy())
		{
			// no nested event are added to the view!
			for (int i = 0; i < eventList.size(); i++)
			{
				Event lclEvent = eventList.get(i);
				// Names are matched by reference, not by equals().
				if (lclEvent.getEventName() == event.getEventName())
				{
					// Replace events already set on this state...
					eventList.remove(i);
					eventList.add(i, event);
					return;
				}
			}

			eventList.add(event);
		}
	}

	public void addSubState(StateVertex subStateVertex)
	{
		throw new FsmConstructionException("only Composite State can have subStates.");
	}

	protected final Event copyEvent(Event thisEvent, boolean acceptEvent, String errorMessage)
	{
		Event newEvent = thisEvent.getCopyWithStateVertex(this);
		newEvent.setAccepted(acceptEvent);

		// The error message only applies to a refused copy; an accepted copy keeps whatever the
		// source event carried.
		if (!acceptEvent)
		{
			newEvent.setErrorMessage(errorMessage);
		}

		return newEvent;

	}

	@Override
	public boolean equals(Object x)
	{
		if ( x == this )
		{
			return true ;
		}
		else if ( !( x instanceof StateVertex ) )
		{
			return false ;
		}
		else
		{
			final StateVertex other = (StateVertex)x ;
			
			// stateKey is compared by reference; the remaining fields use null-aware equals().
			if ( other.stateKey != this.stateKey
					|| !other._statePathCache.equals(this._statePathCache)
					|| other.reloadable != this.reloadable
					|| !(other.entryAction==null
					      ?this.entryAction==null
					      :other.entryAction.equals(this.entryAction))
					|| !(other.exitAction==null
					      ?this.exitAction==null
					      :other.exitAction.equals(this.exitAction))
					|| !(other.activityAction==null
					      ?this.activityAction==null
					      :other.activityAction.equals(this.activityAction))
					|| !(other.description==null
					      ?this.description==null
					      :other.description.equals(this.description))
			)
			{
				return false;
			}
	
			// COMPARE EVENTS
			{
				// Events and filters count only when they match pair by pair in declaration order,
				// so the same set in a different order is not equal.
				if ( other.eventList.size() != this.eventList.size())
				{
					return false;
				}
				
				// ORDER DOES MATTER
				final Iterator<Event>iteEventThis = this.eventList.iterator();
				final Iterator<Event>iteEventOther= other.eventList.iterator();
				while ( iteEventThis.hasNext() ) 
				{
					final Event eventThis = iteEventThis.next();
					final Event eventOther= iteEventOther.next();
					
					if ( !eventThis.equals(eventOther) )
					{
						return false ;
					}
				}
			}
	
			// COMPARE FILTERS
			{
				if ( other._eventFilterList_setup.size() != this._eventFilterList_setup.size() )
				{
					return false ;
				}
				
				// COMPARE EVENT FILTERS
				// ORDER DOES MATTER
				final Iterator<AbstractEventFilter>iteFilterThis = this._eventFilterList_setup.iterator();
				final Iterator<AbstractEventFilter>iteFilterOther= other._eventFilterList_setup.iterator();
				while ( iteFilterThis.hasNext() )
				{
					final AbstractEventFilter filterThis = iteFilterThis.next();
					final AbstractEventFilter filterOther= iteFilterOther.next();
					
					if ( !filterThis.equals(filterOther) )
					{
						return false;
					}
				}
			}
	
			return true;
		}
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int       result = 1;
		// Mixes the same fields that equals() compares, so equal vertices hash alike.
		result = prime * result
				+ ( this.stateKey == null
						? 0
						: this.stateKey.hashCode()
				);
		result = prime * result
				+ ( this._statePathCache == null
						? 0
						: this._statePathCache.hashCode()
				);
		// 1231 and 1237 are the values Boolean.hashCode() gives for true and false.
		result = prime * result
				+ ( this.reloadable
						? 1231
						: 1237
				);
		result = prime * result
				+ ( this.entryAction == null
						? 0
						: this.entryAction.hashCode()
				);
		result = prime * result
				+ ( this.exitAction == null
						? 0
						: this.exitAction.hashCode()
				);
		result = prime * result
				+ ( this.activityAction == null
						? 0
						: this.activityAction.hashCode()
				);
		result = prime * result
				+ ( this.description == null
						? 0
						: this.description.hashCode()
				);
		result = prime * result
				+ ( this.eventList == null
						? 0
						: this.eventList.hashCode()
				);
		result = prime * result
				+ ( this._eventFilterList_setup == null
						? 0
						: this._eventFilterList_setup.hashCode()
				);
		return result ;
	}

	/**
	 * Gather the events associated with the sub-states, by event name.
	 */
	public abstract Map<EventName,Event>gatherAllAssociatedSubEvents(boolean isLegalState);

	public final StateAction getActivityAction()
	{
		return activityAction;
	}

	/**
	 * Returns a Collection's iterator of all accepted and refused events to the state.
	 */
	public final Iterator<Event> getAllEventIterator()
	{
		return eventMap.values().iterator();
	}

	/**
	 * Returns a Collection's iterator of all events associated to the state, in order of declaration.
	 */
	public final Iterator<Event> getAssociatedEventIterator()
	{
		return eventList.iterator();
	}

	/**
	 * Return the container state.
	 */
	public final CompositeState getContainerState()
	{
		return this.containerState;
	}

	/**
	 * Short state's description for administration purpose.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Return the state path and information of what kind of state this is (The state is Final or Not) : return is used in the visual feedback.
	 */
	public final String getDisplayForLog()
	{
		if (isFinalState())
			return "FINAL" + getStatePath().getPathString();
		else
			return getStatePath().getPathString();
	}

	public final StateAction getEntryAction()
	{
		return entryAction;
	}

	public final Event getEvent(EventName thisEventName)
	{
		return eventMap.get(thisEventName);
	}

	public StateAction getExitAction()
	{
		return exitAction;
	}

	/**
	 * Get state labels, for display purpose.
	 *
	 */
	public String getLabel()
	{
		return null;
	}
	
	/**
	 * Return stateKey's value (unique identifier for the state).
	 */
	public final StateKey getStateKey()
	{
		return stateKey;
	}

	/**
	 * Return the stateKey path for this state.
	 */
	public final StatePath getStatePath()
	{
		return this._statePathCache;
	}

	public StateVertex getSubState(StateKey stateKey)
	{
		throw new FsmConstructionException("only Composite State can have subStates.");
	}

	/**
	 * Lists of sub-states paths, directly linked to the state.
	 */
	public abstract List<StatePath> getSubStatePathList();

	/**
	 * Return TopState which contains the state ; state may be TopState itself. Result may be null if state is not part of a TopState.
	 */
	public final TopState getTopState()
	{
		// Walks up the containers; a chain that ends without a top state gives null.
		if (this.isTopState())
			return (TopState) this;
		else if (containerState == null)
			return null;
		else
			return containerState.getTopState();
	}

	/**
	 * Check if the state has a specific ancestor stateKey.
	 * 
	 * @param aStatePath Ancestor stateKey to find
	 */
	public final boolean hasAncestor(StatePath aStatePath)
	{
		// Path match is by reference: only the same StatePath instance counts as an ancestor.
		if (this.getStatePath() == aStatePath)
			return true;
		else if (this.getContainerState() == null)
			return false;
		else
			return this.getContainerState().hasAncestor(aStatePath);
	}

	public final boolean isAccepted(Event event)
	{
		return event.isAccepted();
	}

	public boolean isCompositeState()
	{
		return false;
	}

	public boolean isFinalState()
	{
		return false;
	}

	public boolean isInitialState()
	{
		return false;
	}

	public final boolean isParent(StateVertex comparedStateVertex)
	{
		String currentStatePathString = this._statePathCache.getPathString();
		String comparedStatePathString = comparedStateVertex._statePathCache.getPathString();
		return comparedStatePathString.startsWith(currentStatePathString);
	}

	public boolean isPseudoState()
	{
		return false;
	}

	/**
	 * Is reloadable set?
	 */
	public final boolean isReloadable()
	{
		return this.reloadable;
	}

	public boolean isSimpleState()
	{
		return false;
	}

	public boolean isTopState()
	{
		return false;
	}

	/**
	 * Log specific message after transition execution (override this method to customize the message - returns null by default).
	 */
	public String logMsg(AbstractBuilder builder)
	{
		return null;
	}

	/**
	 * Lookup the event name, start at the current state level, next into the container states or return UndefinedEvent
	 */
	public final Event lookupEventOrUndefined(EventName anEventName)
	{
		// The nearest state wins: an event declared on this state hides one of the same name on
		// any container. Refused events are in the map too and stop the search as well.
		for (StateVertex localStateVertex = this; localStateVertex != null; localStateVertex = localStateVertex.getContainerState())
		{
			Event localEvent = localStateVertex.getEvent(anEventName);

			if (localEvent != null)
			{
				return localEvent;
			}
		}

		// Never returns null; callers compare against Event.Undefined.
		return Event.Undefined;
	}

	/**
	 * Return the exception event to handle: EXCEPTION_IN_TRANSITION if the incoming event is dispatched in a single thread,
	 * EXCEPTION_IN_HTTP_REQUEST otherwise, or UndefinedEvent if none is found.
	 * 
	 * @param incomingEvent the event having thrown the exception
	 */
	public final Event lookupExceptionOrUndefined(EventInstance incomingEvent)
	{
		
		// the exception event depends on whether the incoming event is dispatched in a single thread
		if (incomingEvent.isDispatchedInSingleThread())
			return lookupEventOrUndefined(EventName.ExceptionInTransition);
		else
			return lookupEventOrUndefined(EventName.ExceptionInHttpRequest);
	}

	/**
	 * Return the rejected guard event to handle: REJECTED_GUARD_IN_TRANSITION if the incoming event is dispatched in a single thread,
	 * REJECTED_GUARD_IN_HTTP_REQUEST otherwise, or UndefinedEvent if none is found.
	 * 
	 * @param incomingEvent the event whose guard was rejected
	 */
	public final Event lookupEventOnRejectedGuardOrUndefined(EventInstance incomingEvent)
	{
		if (incomingEvent.isDispatchedInSingleThread())
			return lookupEventOrUndefined(EventName.RejectedGuardInTransition);
		else
			return lookupEventOrUndefined(EventName.RejectedGuardInHttpRequest);
	}

	/**
	 * All events are refused.
	 */
	public final void refuseAllEvents(String errorMessage, Transition transition)
	{
		AllEventsFilter eventFilter = new AllEventsFilter(transition);

		// A null message leaves the filter's own default message in place.
		if (errorMessage != null)
			eventFilter.setErrorMessage(errorMessage);

		this._eventFilterList_setup.add(eventFilter);
	}

	public final void refuseAllSubStatesCallEvents(String errorMessage, Transition transition)
	{
		AllSubStatesEventFilter eventFilter = new AllSubStatesEventFilter(false, transition);

		if (errorMessage != null)
			eventFilter.setErrorMessage(errorMessage);

		this._eventFilterList_setup.add(eventFilter);
	}

	/**
	 * Add an event to the list of refused events.
	 */
	public final void refuseEventName(EventName anEventName, String errorMessage, Transition transition)
	{
		SimpleEventFilter eventFilter = new SimpleEventFilter(anEventName, false, transition);

		if (errorMessage != null)
			eventFilter.setErrorMessage(errorMessage);

		this._eventFilterList_setup.add(eventFilter);
	}

	/**
	 * Set the container state.
	 * 
	 * Set this stateVertex's {@link #_statePathCache}.
	 */
	protected void setContainerState(CompositeState newContainerState)
	{
		// The container must already have its final path, because this state's path is derived
		// from it now. For example, a container path P with key K gives P plus K.
		this.containerState = newContainerState;
		this._statePathCache= newContainerState._statePathCache.addKey(stateKey);
	}

	/**
	 * Associate a short description with the state for administration purpose.
	 */
	public final void setDescription(String newShortDescription)
	{
		description = newShortDescription;
	}

	public final void setEntryAction(StateAction newEntryAction)
	{
		this.entryAction = newEntryAction;
	}

	public void setExitAction(StateAction newExitAction)
	{
		this.exitAction = newExitAction;
	}

	/**
	 * Define a display label on the state, for display purpose.
	 *
	 */
	public void setLabel(String newLabel)
	{
	}
	
	/**
	 * Set whether the state is reloadable, and mark it as explicitly set.
	 */
	public final void setReloadable(boolean newReloadable)
	{
		this.reloadable          = newReloadable;
		this.isReloadableSet     = true ;
	}

	/**
	 * Set the value of stateKey.
	 */
	public void setStateKey(StateKey newStateKey)
	{
		this.stateKey = newStateKey;
	}

	/**
	 * Set up the event filters and events of the state.
	 */
	public void setup(StateCompiler compiler)
	{

		// EVENT FILTERS
		this.setupEventFilter(compiler);
		
		// EVENTS
		Iterator<Event>iteEvents= this.getAllEventIterator();
		while ( iteEvents.hasNext() )
		{
			final Event event = iteEvents.next();
			event.setupEvent(compiler);
		}

	}

	/**
	 * Setup the event filter list for state.
	 *
	 *
	 */
	public final void setupEventFilter(StateCompiler compiler)
	{
		EventFilterCompiler eventFilterCompiler = null;
		try
		{
			Iterator<AbstractEventFilter>iteEventFilter = this._eventFilterList_setup.iterator();
			while ( iteEventFilter.hasNext() )
			{
				AbstractEventFilter eventFilter=iteEventFilter.next();
				// Each filter is bound to this vertex before its setup runs.
				eventFilter.setAssociatedStateVertex(this);
				eventFilterCompiler = new EventFilterCompiler(compiler, eventFilter);
				eventFilter.setup(eventFilterCompiler);
			}
		}
		catch (OCompilationError er)
		{
			if (eventFilterCompiler != null)
				eventFilterCompiler.addMessage(CompilationMessages.get_StateVertex_EventFilterFailure(er));
		}

	}

	/**
	 * Propagate reloadable values from top to deep; does nothing by default.
	 * 
	 */
	protected void setupReloadable(boolean isParentStateReloadableSet,boolean inheritedReloadableValue,FSMElementCompiler compiler)
	{
	}

	@Override
	public String toString()
	{
		return new OToString(this)
				.appendBasic(this._statePathCache)
				.finish();
	}

	/**
	 * Same as {@link #toString()}.
	 */
	@Override
	public String toStringForLog()
	{
		return this.toString();
	}

}

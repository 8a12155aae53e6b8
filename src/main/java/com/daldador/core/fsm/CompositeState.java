package com.daldador.core.fsm;

import com.daldador.base.validation.OCompilationError;
import com.valbenia.i18n.CompilationMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Represent a state with substates.
 */
public class CompositeState extends State
{
    /**
     * Keyed lookup of the direct sub states. subVertexList holds the same vertices in insertion
     * order, and all iteration goes through that list.
     */
    protected final Map<StateKey, StateVertex> subVertex = new HashMap<StateKey, StateVertex>();
    // To preserve order DO NOT USE subVertex.Values => NonDeterministic
    protected final List<StateVertex>               subVertexList = new ArrayList<StateVertex>();


    public CompositeState(StateKey key) {
        super(key);
    }


    @Override
    protected void acceptFsmVisitor(FsmVisitor fsmVisitor)
    {
        fsmVisitor.visitCompositeState(this);
    }

    /*
     * State building methods
     */

    /**
     * Add a subState to this parent compositeState.
     * 
     * @param subStateVertex
     *            stateVertex which will be added below this compositeState.
     */
    @Override
    public final void addSubState(StateVertex subStateVertex)
    {
        // The container is set before the sub state is registered. A second sub state with an
        // equal key replaces the first in the map, but the list keeps both: iteration visits both,
        // while getSubState returns the later one.
        subStateVertex.setContainerState(this);
        subVertex.put(subStateVertex.getStateKey(), subStateVertex);
        subVertexList.add(subStateVertex);
    }

    /*
     *  (non-Javadoc)
     * @see com.daldador.core.fsm.State#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object x)
    {
        if (x == this)
        {
            return true;
        }
        if (!(x instanceof CompositeState))
        {
            return false;
        }
        CompositeState other = (CompositeState) x;
        if (!super.equals(x))
        {
            return false;   }
        // The contained sub states are deterministic
        if ( !subVertexList.equals(other.subVertexList) )
        {
            return false;
        }
        // The sub states map is non deterministic => enumerate
        for (Map.Entry<StateKey, StateVertex> thisEntry : subVertex.entrySet() )
        {
            StateKey subStateKey = thisEntry.getKey();
            // A key missing from other yields null here, and equals(null) is false, so the states
            // are not equal.
            if ( !(thisEntry.getValue()).equals(other.subVertex.get(subStateKey)) )
            {
                return false;
            }
        }
        return true;
    }

    /*
     *  (non-Javadoc)
     * @see com.daldador.core.fsm.State#hashCode()
     */
    @Override
    public final int hashCode()
    {
        final int prime = 31;
        // HashMap.hashCode sums the entry hashes and does not depend on iteration order, which
        // keeps it consistent with equals.
        int result = super.hashCode();
        result = prime * result + ((subVertexList == null) ? 0 : subVertexList.hashCode());
        result = prime * result + ((subVertex == null) ? 0 : subVertex.hashCode());
        return result;
    }

    /*
     * Event gathering methods and utilities.
     */

    /**
     * Replaces the local eventMap with the events gathered from all sub states; events not sourced from this
     * state are replaced by copies.
     */
    public final void filterAllSubStatesEvents(EventFilterCompiler compiler, boolean accept, String errorMessage, Transition transitionIfRefuse) throws OCompilationError {

        // gather all associated events
        Map<EventName, Event> temporaryEventMap = null;
        try {
            // Overlap is accepted only when refusing. With accept true, conflicting events from
            // unrelated sources raise FsmConstructionException, which is reported here as a
            // compilation error.
            temporaryEventMap = this.gatherAllAssociatedSubEvents(! accept);
        } catch ( FsmConstructionException ex) {
            throw new OCompilationError( CompilationMessages.get_StateVertex_Composite_EventFilterFailure( ex));
        }


        // replace event in currentStateMap of this (parent) state
        Map<EventName, Event> newEventMap = new HashMap<EventName, Event>();
        Iterator<Event> tempEventsIterator = temporaryEventMap.values().iterator();

        while ( tempEventsIterator.hasNext())
        {

            Event tempEvent = tempEventsIterator.next();

            if (! accept)
            {
                // do not keep exception events whose source is not this state
                if ( (tempEvent.getEventName() == EventName.ExceptionInTransition )
                  || (tempEvent.getEventName() == EventName.ExceptionInHttpRequest ))
                {
                    if ( ! tempEvent.getSourceStateVertex().getStatePath().equals( getStatePath()))
                    {
                        continue;
                    }
                }
            }

            // do not replace events visible from this state
            if ( tempEvent.getSourceStateVertex().getStatePath().equals( getStatePath()))
            {
                newEventMap.put( tempEvent.getEventName(), tempEvent);
                continue; // traverse
            }

            // Events from sub states are replaced by copies. gatherAllAssociatedSubEvents skips
            // copies, so filtering again never regathers them.
            Event copiedEvent =copyEvent( tempEvent, accept, errorMessage);
            if (!accept)
            {
                // Only refusal copies carry transitionIfRefuse, and only when one is given.
                if (transitionIfRefuse!=null)
                {
                    copiedEvent.setTransitionIfRefuse( transitionIfRefuse);
                }
            }

            // put new event in filtered map
            newEventMap.put( tempEvent.getEventName(), copiedEvent);
        }

        // replace eventMap with new eventMap
        eventMap = newEventMap;
    }

    /**
     * get all associatedStateVertex events recursively throughout this composite state.
     */
    @Override
    public final Map<EventName, Event> gatherAllAssociatedSubEvents(boolean acceptOverlap)
    {

        // build result map
        
        Map<EventName, Event> resultMap = new HashMap<EventName, Event>();
        
        // copy local event
        for ( Event newEvent : this.eventMap.values())
        {

            // copied events are not gathered
            if ( newEvent.isCopy() )
            {
                continue;
            }

            // Local events go in first, so mergeMaps treats them as the existing entries that sub
            // state events are checked against.
            resultMap.put( newEvent.getEventName(), newEvent);
        }

        // treat recursively state in container states
        Iterator<StateVertex> subStatesIterator = this.getSubStateIterator();

        while ( subStatesIterator.hasNext())
        {

            StateVertex subStateVertex = subStatesIterator.next();
            // Sub states are merged in insertion order. With acceptOverlap true, a later event
            // from an unrelated source is dropped, so this order decides which event survives.
            Map<EventName, Event> subStateMap = subStateVertex.gatherAllAssociatedSubEvents(acceptOverlap);

            // merge subStateMap within resultMap
            mergeMaps( resultMap, subStateMap, acceptOverlap);
        }

        // return result (local events + events form inner substates)
        return resultMap;
    }


  

    /**
     * Returns the initial subState of this compositeState.
     *
     * @return The initial subState if defined, otherwise this compositeState.
     */
    public final StateVertex getInitialSubState()
    {
        // Compared by identity with the UndefinedStateVertex sentinel, which getSubState returns
        // for an unknown key.
        StateVertex result = getSubState( StateKey.Initial);
        if (result != StateVertex.UndefinedStateVertex)
        {
            return result;
        }
        // The initial stateVertex is this.
        return this;
    }

    /**
     * Returns the subState which corresponds to this stateKey.
     *  
     * @param stateKey
     * @return The stateVertex associated to the stateKey.
     */
    @Override
    public final StateVertex getSubState(StateKey stateKey)
    {
        StateVertex result = subVertex.get(stateKey);
        if (result == null)
        {
            return StateVertex.UndefinedStateVertex;
        }
        else
        {
            return result;
        }
    }

    /**
     * @return The iterator over the sub states. The sub states are returned in the order they are added into the
     *         composite state.
     */
    public final Iterator<StateVertex> getSubStateIterator()
    {
        return subVertexList.iterator();
    }
    
    /**
     * Get StatePaths of subStates from a compositeState.
     *  
     * @return The List of subStatePaths all based from this compositeState.
     *        All subStatePaths are returned in List, the order of which is the order that sub states
     *        are added into compositeState.
     */
    @Override
    public final List<StatePath> getSubStatePathList()
    {
        List<StatePath> result = new ArrayList<StatePath>();
        Iterator<StateVertex> ite = getSubStateIterator();
        while ( ite.hasNext())
        {
            StateVertex subStateVertex = ite.next();
            List<StatePath> subStateVertexSubPathList = subStateVertex.getSubStatePathList();
            // A sub state with no sub paths contributes its own key. Otherwise each of its paths
            // is prefixed with its key. For sub state A with paths [B, C], the result gains
            // forKey(A).addPath(B) and forKey(A).addPath(C), but not A alone.
            if ( (subStateVertexSubPathList == null) || (subStateVertexSubPathList.size() == 0))
            {
                StateKey subKey = subStateVertex.getStateKey();
                result.add( StatePath.forKey( subKey));
            }
            else
            {
                for ( StatePath subPath : subStateVertexSubPathList)
                {
                    result.add( StatePath.forKey( subStateVertex.getStateKey()).addPath( subPath));
                }
            }
        }
        return result;
    }
    
    @Override
    public boolean isCompositeState()
    {
        return true;
    }

    /**
     * Merge subeventMaps within eventMaps, detecting deadlocks between events.
     */
    protected final void mergeMaps( Map<EventName, Event> resultMap, Map<EventName, Event> subStateMap, boolean acceptOverlap)
    {
        // Per event name, a new name is simply added. If the existing source isParent of the new
        // source, the existing event stays, but the two associated vertices must be related one
        // way or the other. If the new source isParent of the existing one, the new event replaces
        // it. Unrelated sources conflict. Each conflict throws FsmConstructionException unless
        // acceptOverlap is set, in which case the existing event is kept.
        for ( Event newEvent : subStateMap.values())
        {
            Event existingEvent = resultMap.get( newEvent.getEventName());
            if (existingEvent == null)
            {
                // if existingEvent does not exist, add newEvent = merge(nullEvent, newEvent)
                resultMap.put( newEvent.getEventName(), newEvent);
            }
            else if (existingEvent.getSourceStateVertex().isParent( newEvent.getSourceStateVertex()))
            {
                // keep existing event, but check the associated state vertices for a deadlock
                if ( !existingEvent.getAssociatedStateVertex().isParent( newEvent.getAssociatedStateVertex()))
                {
                    if ( !newEvent.getAssociatedStateVertex().isParent( existingEvent.getAssociatedStateVertex()))
                    {
                        if (! acceptOverlap) // there is no parent relation ship in this source case
                        {
                            throw new FsmConstructionException( "in "
                                                              + this
                                                              + ", deadlock between 2 events : "
                                                              + existingEvent
                                                              + " and "
                                                              + newEvent
                                                              + " (associatedStateVertex of both are not parents)");
                        }
                    }
                }
            }
            else if (newEvent.getSourceStateVertex().isParent( existingEvent.getSourceStateVertex()))
            {
                // replace before added existingEvent by the most local event
                resultMap.put( newEvent.getEventName(), newEvent);
            }
            else // sources are not parent nor child of each other
            {
                if (! acceptOverlap)
                {
                    throw new FsmConstructionException( "in "
                                                      + this
                                                      + ", deadlock between 2 events : "
                                                      + existingEvent
                                                      + " and "
                                                      + newEvent
                                                      + " (sourceStateVertex of both are not parents)");
                }
                // else ignore subEvent
            }
        }
    }

    @Override
    public void setup(StateCompiler compiler)
    {
        // Set up the sub states first, then this state.
        Iterator<StateVertex> iteSubStates = getSubStateIterator();
        while (iteSubStates.hasNext())
        {
            StateVertex subState = iteSubStates.next();
            // Each sub state is set up recursively with its own StateCompiler derived from this
            // one, and always before this state itself.
            subState.setup( new StateCompiler( compiler, subState));
        }
        super.setup(compiler);
    }

    @Override
    protected void setupReloadable( boolean isParentStateReloadableSet, boolean inheritedReloadableValue , FSMElementCompiler compiler) 
    {
        // process current state
        if ( !isReloadableSet)
        {
            // Without an explicit setting, this state adopts the inherited value and hands it
            // down together with the ancestors' explicit flag.
            reloadable = inheritedReloadableValue ;
        }

        // process sub states
        Iterator<StateVertex> ite = getSubStateIterator();
        while ( ite.hasNext())
        {
            StateVertex stateVertex = ite.next();
            if (! isReloadableSet) 
            {
                stateVertex.setupReloadable( isParentStateReloadableSet, reloadable, compiler);
            }
            else
            {
                // pass this state's explicit value down
                stateVertex.setupReloadable( isReloadableSet, reloadable, compiler);
            }
        }
        

    }

}

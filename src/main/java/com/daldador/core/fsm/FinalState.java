/*
 * Base of the states that end the session. A final state has no sub-states, so getSubStatePathList
 * returns null and event gathering looks only at its own non-copy events; its pane defaults to
 * TaggedPane.Undefined, which ExitState overrides. isFinalState returning true is what
 * EventParameters.setupParams checks in order to refuse declared parameters.
 */
package com.daldador.core.fsm;

import com.daldador.core.ui.TaggedPane;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A state that ends the session: the reserved <code>Killed</code>, <code>Destroyed</code> and
 * <code>Timeout</code> states, and the exit states. It has no sub-states.
 */
public abstract class FinalState extends StateVertex
{

  public FinalState(StateKey key)
  {
    super(key);
  }

  @Override
  public Map<EventName, Event> gatherAllAssociatedSubEvents(boolean acceptOverlap)
  {
    // Only the events declared on this state itself; copies are not gathered.
    Map<EventName, Event> result = new HashMap<EventName, Event>();
    // acceptOverlap is not read here, since a state without sub-states cannot have overlapping
    // declarations.
    for (Event event : eventMap.values())
    {
      if (!event.isCopy())
        result.put(event.getEventName(), event);
    }
    return result;
  }

  @Override
  public List<StatePath> getSubStatePathList()
  {
    // No sub-states, like a simple state.
    return null;
  }

  /**
   * The pane displayed when the state is entered; the reserved final states have none.
   */
  public TaggedPane getTaggedPane()
  {
    return TaggedPane.Undefined;
  }

  @Override
  public boolean isFinalState()
  {
    return true;
  }

}

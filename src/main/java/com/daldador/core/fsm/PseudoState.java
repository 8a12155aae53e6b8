/*
 * Base for state vertices that are not real states. They own no sub-events, so
 * gatherAllAssociatedSubEvents returns a new empty map on every call, whatever acceptOverlap is.
 */
package com.daldador.core.fsm;

import java.util.HashMap;
import java.util.Map;

public abstract class PseudoState extends StateVertex {

    public PseudoState(StateKey key) {
        super(key);
    }

    /**
     * @see com.daldador.core.fsm.StateVertex#gatherAllAssociatedSubEvents(boolean)
     */
    public Map<EventName, Event> gatherAllAssociatedSubEvents(boolean acceptOverlap) {
        return new HashMap<EventName, Event>();
    }

    public boolean isPseudoState() {
        return true;
    }

}

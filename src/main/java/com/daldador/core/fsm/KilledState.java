/*
 * Final state for a killed session. It refuses FSM visitors by throwing
 * FsmVisitorReservedStateException, logs a session-killed message with the builder's display
 * context, and prints its cached state path.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.persistence.PersistenceException;
import com.daldador.core.session.AbstractBuilder;

public final class KilledState extends FinalState {

    public KilledState(StateKey key) {
        super(key);
    }

    protected void acceptFsmVisitor(FsmVisitor fsmVisitor) throws PersistenceException {
        throw new FsmVisitorReservedStateException(
                "accept() forbidden for StateVertex : " + this);
    }

    public String logMsg(AbstractBuilder builder) {
        return "Session killed. " + builder.getDisplayContextForLog();
    }

    public String toString() {
        return new OToString("FinalState{Killed}").appendBasic(this._statePathCache).finish();
    }
}

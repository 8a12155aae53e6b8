/*
 * Pseudo state that marks where a state machine starts; it is visited through visitInitialState
 * and reports itself as initial.
 */
package com.daldador.core.fsm;

import java.util.List;

public final class InitialState extends PseudoState {
    public InitialState(StateKey key) {
        super(key);
    }

    protected void acceptFsmVisitor(FsmVisitor fsmVisitor) {
        fsmVisitor.visitInitialState(this);
    }

    public List<StatePath> getSubStatePathList() {
        // Callers get null here, not an empty list.
        return null;
    }

    public boolean isInitialState() {
        return true;
    }
}

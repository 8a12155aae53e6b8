/*
 * Filter for a composite state. setup checks the kind of vertex and compiles the refuse transition
 * only when the filter refuses. It then delegates the copying of the sub-states' events to
 * CompositeState.filterAllSubStatesEvents, passing the accept flag, the error message and the
 * refuse transition. On a vertex that is not composite it issues a warning and does nothing else.
 */
package com.daldador.core.fsm;

import com.daldador.base.persistence.PersistenceException;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.i18n.CompilationMessages;

/**
 * Filter on the events declared by the sub-states of the associated composite state: they are
 * copied onto the composite state, marked accepted or refused.
 */
public final class AllSubStatesEventFilter extends AbstractEventFilter
{

  protected AllSubStatesEventFilter(boolean newAccept, Transition aTransitionIfRefuse)
  {
    super(newAccept, aTransitionIfRefuse);
  }

  @Override
  protected void accept(FsmVisitor fsmVisitor) throws PersistenceException
  {
    fsmVisitor.visitMacroEventAllSubStates(this);
  }

  @Override
  public void setup(EventFilterCompiler compiler) throws OCompilationError
  {
    super.setup(compiler);
    // A vertex without sub-states has nothing to filter: the filter is dropped with a warning.
    if (!this._associatedStateVertexCache.isCompositeState())
    {
      // A warning rather than an error, so compilation of the machine goes on without this filter.
      compiler.addMessage(CompilationMessages.get_EventFilter_AllSubStates_DropBecauseSimpleState(Severity.WARNING, this));
      return;
    }
    // Only a refusing filter carries a refuse transition. It is compiled before it is attached to
    // the copies.
    if (!this.accept && this.transitionIfRefuse != null)
    {
      this.transitionIfRefuse.setupTransition(new TransitionCompiler(compiler, this.transitionIfRefuse));
    }
    ((CompositeState) this._associatedStateVertexCache).filterAllSubStatesEvents(compiler, this.accept, this.errorMessage, this.transitionIfRefuse);
  }

}

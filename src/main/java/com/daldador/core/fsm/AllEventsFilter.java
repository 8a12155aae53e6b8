/*
 * Refusing filter that acts on the whole state machine. setup first compiles the optional refuse
 * transition once. It then walks every non-copy event gathered from the top state and adds a
 * refused copy of each one to the associated vertex, carrying the filter's error message and
 * refuse transition. Reserved events and events that the vertex itself defines, which are not
 * copies, are skipped.
 */
package com.daldador.core.fsm;

import com.daldador.base.persistence.PersistenceException;
import com.daldador.base.validation.OCompilationError;

/**
 * Filter refusing every event of the state machine on the associated state vertex, except the
 * reserved events and the events the vertex declares itself.
 */
public final class AllEventsFilter extends AbstractEventFilter
{

  protected AllEventsFilter(Transition aTransitionIfRefuse)
  {
    // The accept flag is false for every instance; no constructor argument can change it.
    super(false, aTransitionIfRefuse);
  }

  @Override
  protected void accept(FsmVisitor fsmVisitor) throws PersistenceException
  {
    fsmVisitor.visitMacroEventAll(this);
  }

  @Override
  public void setup(EventFilterCompiler compiler) throws OCompilationError
  {
    super.setup(compiler);
    // The refuse transition is compiled once and shared by all the refused copies.
    if (this.transitionIfRefuse != null)
    {
      this.transitionIfRefuse.setupTransition(new TransitionCompiler(compiler, this.transitionIfRefuse));
    }
    // Every event declared anywhere in the state machine, copies excluded.
    for (Event event : this._associatedStateVertexCache.getTopState().gatherAllAssociatedSubEvents(true).values())
    {
      // Reserved events (exceptions, obsolete page, end of session...) keep being handled.
      if (event.getEventName().isReserved())
        continue;
      // As for a simple filter, a vertex that defines the event itself keeps its own definition.
      Event eventAlreadyDefined = this._associatedStateVertexCache.getEvent(event.getEventName());
      // An existing copy does not block the loop, so a new refused copy is still made and added
      // for that event name.
      if (eventAlreadyDefined != null && !eventAlreadyDefined.isCopy())
        continue;
      Event copiedEvent = this._associatedStateVertexCache.copyEvent(event, this.accept, this.errorMessage);
      if (this.transitionIfRefuse != null)
      {
        // Every copy receives the same transition object, the one compiled once above.
        copiedEvent.setTransitionIfRefuse(this.transitionIfRefuse);
      }
      this._associatedStateVertexCache.addEvent(copiedEvent);
    }
  }

}

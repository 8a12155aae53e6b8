/*
 * Compiles a filter on one named event into the state vertex it is attached to. During setup it
 * drops itself with a warning when that vertex already defines the event as an original. Otherwise
 * it looks the event up in the vertex and then in each enclosing container, and copies it with the
 * filter's accept flag and error message. It then wires an optional refusal transition and
 * registers the copy on the vertex. Equality and hashing combine the event name with the base
 * filter's state.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.persistence.PersistenceException;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.i18n.CompilationMessages;

public final class SimpleEventFilter extends AbstractEventFilter
{

  protected final EventName eventName;

  protected SimpleEventFilter(EventName anEventName, boolean newAccept, Transition aTransitionIfRefuse)
  {
    super(newAccept, aTransitionIfRefuse);
    this.eventName = anEventName;
  }

  @Override
  protected void accept(FsmVisitor fsmVisitor) throws PersistenceException
  {
    fsmVisitor.visitMacroEventSimple(this);
  }

  @Override
  public final boolean equals(Object x)
  {
    if (x == this)
      return true;
    if (!(x instanceof SimpleEventFilter))
      return false;
    final SimpleEventFilter other = (SimpleEventFilter) x;
    // The name is compared first, so the base class check only runs for filters on the same event.
    if (!(other.eventName.equals(this.eventName)))
      return false;
    return super.equals(x);
  }

  @Override
  public final int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + (this.eventName == null ? 0 : this.eventName.hashCode());
    return result;
  }

  protected final EventName getEventName()
  {
    return this.eventName;
  }

  @Override
  public void setup(EventFilterCompiler compiler) throws OCompilationError
  {
    super.setup(compiler);
    Event eventAlreadyDefined = this._associatedStateVertexCache.getEvent(this.eventName);
    // Only an original event blocks the filter; an event that is itself a copy does not, so
    // processing continues.
    if (eventAlreadyDefined != null && !eventAlreadyDefined.isCopy())
    {
      compiler.addMessage(CompilationMessages.get_EventFilter_Simple_DropBecauseEventDefined(Severity.WARNING, this._associatedStateVertexCache, eventAlreadyDefined));
      return;
    }
    Event event = null;
    StateVertex currentStateVertex = this._associatedStateVertexCache;
    // Walks outward: the attached vertex first, then each container in turn, stopping at the first
    // match or after the outermost vertex, whose container is null.
    while (currentStateVertex != null && event == null)
    {
      event = getEventOrNullAmongChildren(this.eventName, currentStateVertex);
      currentStateVertex = currentStateVertex.getContainerState();
    }
    if (event == null)
    {
      throw new OCompilationError(CompilationMessages.get_EventFilter_Simple_EventUnknown(Severity.ERROR, this._associatedStateVertexCache, this.eventName));
    }
    Event copiedEvent = this._associatedStateVertexCache.copyEvent(event, this.accept, this.errorMessage);
    if (!this.accept)
    {
      // A refusal transition is compiled with its own TransitionCompiler before it is attached; an
      // accepting filter leaves it untouched.
      if (this.transitionIfRefuse != null)
      {
        this.transitionIfRefuse.setupTransition(new TransitionCompiler(compiler, this.transitionIfRefuse));
        copiedEvent.setTransitionIfRefuse(this.transitionIfRefuse);
      }
    }
    this._associatedStateVertexCache.addEvent(copiedEvent);
  }

  @Override
  public final String toString()
  {
    OToString oToString = new OToString(this);
    oToString.appendItem(getDisplayFilter(this.accept));
    oToString.appendKeyValue("eventID", this.eventName);
    return oToString.finish();
  }

}

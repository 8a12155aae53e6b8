/*
 * Base of the event filters. Each filter holds an accept flag, an optional refuse transition and
 * an optional error message, and at setup it copies events onto the state vertex it is attached
 * to. setAssociatedStateVertex must run before setup; otherwise setup throws PreconditionFailure.
 * Subclasses call super.setup first, so this check passes before they read the vertex. equals and
 * hashCode cover the concrete class, the flag, the refuse transition and the message, but not the
 * associated vertex, which is set after construction.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.persistence.PersistenceException;
import com.daldador.base.validation.OCompilationError;

import java.util.Map;

/**
 * Filter declared on a state vertex that accepts or refuses events. At setup the filtered events are
 * copied onto the associated state vertex, marked accepted or refused; a refused copy carries the
 * filter's error message and, if any, its refuse transition.
 */
public abstract class AbstractEventFilter
{

  /**
   * True when the filtered events are accepted, false when they are refused; fixed at
   * construction, and AllEventsFilter always passes false.
   */
  protected final boolean accept;

  /**
   * Transition executed when a refused event is received; null for none.
   */
  protected final Transition transitionIfRefuse;

  /**
   * Message raised when an event is refused; null raises the default user message.
   */
  protected String errorMessage = null;

  /**
   * The state vertex declaring this filter, set just before setup.
   */
  protected StateVertex _associatedStateVertexCache = null;

  protected AbstractEventFilter(boolean newAccept, Transition aTransitionIfRefuse)
  {
    this.accept = newAccept;
    this.transitionIfRefuse = aTransitionIfRefuse;
  }

  /**
   * Accept a visitor on the filter - conform to Gof pattern Visitor.
   */
  protected abstract void accept(FsmVisitor fsmVisitor) throws PersistenceException;

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
      return true;
    // The classes must match exactly, so an AllEventsFilter and an AllSubStatesEventFilter holding
    // the same values are never equal; getClass().hashCode() in hashCode keeps the two methods
    // consistent.
    if (x == null || x.getClass() != this.getClass())
      return false;
    final AbstractEventFilter other = (AbstractEventFilter) x;
    // The error message can be changed after construction through setErrorMessage, so equality and
    // hash depend on a mutable field; a filter changed while stored in a hashed collection is no
    // longer found under its old hash.
    return other.accept == this.accept
        && (other.transitionIfRefuse == null ? this.transitionIfRefuse == null : other.transitionIfRefuse.equals(this.transitionIfRefuse))
        && (other.errorMessage == null ? this.errorMessage == null : other.errorMessage.equals(this.errorMessage));
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = getClass().hashCode();
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = prime * result + (this.accept ? 1231 : 1237);
    result = prime * result + (this.transitionIfRefuse == null ? 0 : this.transitionIfRefuse.hashCode());
    result = prime * result + (this.errorMessage == null ? 0 : this.errorMessage.hashCode());
    return result;
  }

  /**
   * "accept" or "refuse", for display.
   */
  public static String getDisplayFilter(boolean isAccept)
  {
    if (isAccept)
      return Descriptions.getDescription(Descriptions._EventFilter_Accept);
    return Descriptions.getDescription(Descriptions._EventFilter_Refuse);
  }

  public String getErrorMessage()
  {
    return this.errorMessage;
  }

  /**
   * Returns the event named anEventName that aStateVertex or one of its sub-states declares, or
   * null if none does. Copies are not considered.
   */
  protected static Event getEventOrNullAmongChildren(EventName anEventName, StateVertex aStateVertex)
  {
    // Overlaps are accepted, so conflicting declarations in unrelated sub-states do not throw.
    Map<EventName, Event> events = aStateVertex.gatherAllAssociatedSubEvents(true);
    // The gathered map is keyed by event name, so one lookup answers for the whole subtree, and a
    // name declared nowhere gives null.
    return events.get(anEventName);
  }

  public Transition getTransitionIfRefuse()
  {
    return this.transitionIfRefuse;
  }

  protected void setAssociatedStateVertex(StateVertex aStateVertex)
  {
    this._associatedStateVertexCache = aStateVertex;
  }

  public void setErrorMessage(String newErrorMessage)
  {
    this.errorMessage = newErrorMessage;
  }

  /**
   * Subclasses copy the filtered events onto the associated state vertex.
   */
  public void setup(EventFilterCompiler compiler) throws OCompilationError
  {
    // This check is the precondition every subclass setup relies on: after super.setup returns,
    // _associatedStateVertexCache is known to be non-null.
    if (this._associatedStateVertexCache == null)
      throw new PreconditionFailure("Event filter " + this + " is not associated with a state vertex.");
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(getDisplayFilter(this.accept)).finish();
  }

}

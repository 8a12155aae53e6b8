/*
 * Models one state-machine event, tying an event name to its parameters, a validation guard, a
 * transition and the state vertex it belongs to. setupEvent compiles it through a fresh
 * EventCompiler: the transition is set up, its possible ends are checked against the kind of
 * event, then the guard and the parameters are set up, and afterwards the sub-pane flag is read
 * back from the compiler. At run time executeTransition runs the transition and turns any failure
 * into a global fatal error on the builder's validation context. Copies made for another state
 * vertex keep a link to the first event, so getSourceStateVertex can still return the original
 * vertex.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@EBXInternalAPI
public final class Event implements CompilableObject
{
  // ATTRIBUTES
  private final EventName eventName;
  private final EventParameters eventParams;
  private final ValidationGuard validationGuard;
  /**
   * Replaced by setTransitionIfRefuse. equals and hashCode both read it, so replacing it changes
   * the event's hash.
   */
  private       Transition transition;             // !!! Note this field is mutable

  // Whether the panes of this event are sub-panes
  private boolean isSubPaneEvent = false;
  
  /**
   * Constant false, yet part of equals and hashCode, so it adds the same value for every event.
   */
  @SuppressWarnings("visibilitychecker")
  protected final boolean isChangingContent = false;

  // Accepted: set by setAccepted() method
  protected boolean accepted = true;

  /**
   * When true, getTransitionIfRefuse hands out the current transition. Only setTransitionIfRefuse
   * sets it.
   */
  protected boolean transitionIfRefuse = false;

  /**
   * When set, EventInstance.addRequestRejectedErrorMessage reports this text instead of the
   * generic rejected-request message.
   */
  protected String errorMessage = null;

  // isCopy() field: a copy has a source event
  protected Event sourceEvent = null;

  // attribut associé
  private final StateVertex associatedStateVertex;


  // CONSTRUCTORS
  protected Event(EventName anEventName, EventParameters newEventParams, ValidationGuard aValidationGuard, Transition aTransition, StateVertex aStateVertex)
  {
    // References are stored as given; null is accepted for every argument, as the Undefined
    // constant shows.
    eventName = anEventName;
    eventParams = newEventParams;
    validationGuard = aValidationGuard;
    transition = aTransition;
    associatedStateVertex = aStateVertex;
  }



  // PROPRIETES

  public StateVertex getAssociatedStateVertex()
  {
    return associatedStateVertex;
  }

  /**
   * Builds an event for another vertex that shares this event's name, parameters, guard and
   * transition objects. It carries over accepted and isSubPaneEvent but not errorMessage or
   * transitionIfRefuse.
   */
  public Event getCopyWithStateVertex(StateVertex aStateVertex)
  {
    Event newEvent = new Event(eventName, eventParams, validationGuard, transition, aStateVertex);
    newEvent.accepted = accepted;
    newEvent.isSubPaneEvent = isSubPaneEvent;

    // The link always points at the root event. For example, if B is a copy of A and C is a copy
    // of B, C's sourceEvent is A, so chains never grow deeper than one level.
    if (sourceEvent == null)
    {
      newEvent.sourceEvent = this;
    }
    else
    {
      newEvent.sourceEvent = sourceEvent;
    }

    return newEvent;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }


  public EventName getEventName()
  {
    return eventName;
  }  

  
  public EventParameters getEventParams()
  {
    return eventParams;
  }


  /**
   * For a copy, returns the root event's own vertex; otherwise returns this event's vertex.
   */
  public StateVertex getSourceStateVertex()
  {
    if (isCopy())
    {
      return sourceEvent.associatedStateVertex;
    }
    else
    {
      return associatedStateVertex;
    }
  }


  public Transition getTransition()
  {
    return transition;
  }


  /**
   * Returns null unless setTransitionIfRefuse has been called.
   */
  protected Transition getTransitionIfRefuse()
  {
    if (transitionIfRefuse)
    {
      return transition;
    }
    else
    {
      return null;
    }
  }


  public Iterator<UIComponent> getUIComponentsIterator(Locale currentLocale)
  {
    return eventParams.getUIComponentsIterator(currentLocale);
  }


  public ValidationGuard getValidationGuard()
  {
    return validationGuard;
  }


  public boolean isAccepted()
  {
    return accepted;
  }


  public boolean isCopy()
  {
    return sourceEvent != null;
  }


  public boolean isSubPaneEvent()
  {
    return isSubPaneEvent;
  }


  // MISE A JOUR DES PROPRIETES

  public void setAccepted(boolean newAccepted)
  {
    accepted = newAccepted;
  }

  public void setErrorMessage(String newErrorMessage)
  {
    errorMessage = newErrorMessage;
  }


  /**
   * Replaces the normal transition as well, so getTransition and executeTransition use the refusal
   * transition from then on.
   */
  protected void setTransitionIfRefuse(Transition newTransition)
  {
    transition = newTransition;
    transitionIfRefuse = true;
  }


  // METHODES SPECIFIQUES
  protected void setupEvent(StateCompiler aStateCompiler)
  {
    // A new compiler scope is made per setup and takes the parent compiler's state vertex.
    EventCompiler eventCompiler = new EventCompiler(aStateCompiler, this);

    setup_basic(eventCompiler);

    // Read only after compiling, because the compiler records the sub-pane mark during setup. It
    // reads false if nothing was marked.
    isSubPaneEvent = eventCompiler.isSubPanesEvent();
  }



  /**
   * Every Throwable, including the OCompilationError thrown below, becomes a compilation message
   * on the compiler, so setup never throws. A failure in the transition or in the end checks skips
   * the guard and parameter setup.
   */
  private void setup_basic(EventCompiler compiler)
  {
    try
    {
      transition.setup(compiler);

      if (getEventName().isEndSession())
      {
        // isEndSession is true only for these three names, so endPath is always assigned by the
        // checks below.
        StatePath endPath = null;
        if (getEventName() == EventName.InternalKill)
        {
          endPath = StatePath.Killed;
        }
        if (getEventName() == EventName.InternalTimeOut)
        {
          endPath = StatePath.TimeOut;
        }
        if (getEventName() == EventName.Destroy)
        {
          endPath = StatePath.Destroyed;
        }

        // For end-session events, each end must be a state path whose vertex has exactly endPath
        // (an identity comparison). Current-state, dynamic, last-visited and previous-state ends
        // are always refused. For example, an InternalKill transition ending at a vertex whose
        // path is Killed passes.
        List<TransitionResult> statePathExitList = transition.getAllEnds();
        List<String> errors = new ArrayList<String>();
        for (TransitionResult lclEnd : statePathExitList)
        {
          if (lclEnd instanceof TransitionResultStatePath)
          {
            StatePath statePathEnd = ((TransitionResultStatePath) lclEnd).getStatePath();
            if (compiler.getStateVertex(statePathEnd).getStatePath() != endPath)
            {
              errors.add(lclEnd.getDisplayString());
            }
          }
          if (lclEnd instanceof TransitionResultCurrentState)
          {
            errors.add(lclEnd.getDisplayString());
          }
          if (lclEnd instanceof TransitionResultDynamic)
          {
            errors.add(lclEnd.getDisplayString());
          }
          if (lclEnd instanceof TransitionResultLastVisitedState)
          {
            errors.add(lclEnd.getDisplayString());
          }
          if (lclEnd instanceof TransitionResultPreviousState)
          {
            errors.add(lclEnd.getDisplayString());
          }
        }
        if (errors.size() > 0)
        {
          // Joins the refused ends with ", ", so ["a","b"] becomes "a, b".
          StringBuilder endPoints = new StringBuilder();
          for (int i = 0; i < errors.size(); i++)
          {
            endPoints.append(errors.get(i));
            if (i < errors.size() - 1)
            {
              endPoints.append(", ");
            }
          }
          throw new OCompilationError(CompilationMessages.get_Event_Transition_ExitStateFinal(Severity.ERROR,
                                                                                              endPath != null ? endPath.getPathString() : "",
                                                                                              endPoints.toString()));
        }
      }
      else
      {
        // For any other event, only state-path ends are checked: a target vertex whose path is
        // reserved is refused, and other end kinds pass.
        List<TransitionResult> statePathExitList = transition.getAllEnds();
        List<String> errors = new ArrayList<String>();
        for (TransitionResult lclEnd : statePathExitList)
        {
          if (lclEnd instanceof TransitionResultStatePath)
          {
            StatePath statePathEnd = ((TransitionResultStatePath) lclEnd).getStatePath();
            if (compiler.getStateVertex(statePathEnd).getStatePath().isReserved())
            {
              errors.add(lclEnd.getDisplayString());
            }
          }
        }
        if (errors.size() > 0)
        {
          StringBuilder endPoints = new StringBuilder();
          for (int i = 0; i < errors.size(); i++)
          {
            endPoints.append(errors.get(i));
            if (i < errors.size() - 1)
            {
              endPoints.append(", ");
            }
          }
          throw new OCompilationError(CompilationMessages.get_Event_Transition_ExitStateNotInitialOrFinal(Severity.ERROR,
                                                                                                          endPoints.toString()));
        }

      }

      // The guard is set up only after the transition checks pass. The parameters come last and
      // are given this event's own associated vertex.
      compiler.setupRule(validationGuard);

      eventParams.setupParams(compiler, associatedStateVertex);
    }
    catch (Throwable ex)
    {
      compiler.addMessage(CompilationMessages.get_Event_Failure(ex));
    }
  }


  // ----- Transition execution -----
  public final void executeTransition(AbstractBuilder builder, PageEmission result)
  {
    // Never propagates a failure. A RuleFatalException is recorded as is, and any other Throwable
    // is wrapped in one whose message carries the event name. Both are added with a null first
    // argument.
    try
    {
      getTransition().execute(builder, result);
    }
    catch (RuleFatalException ex)
    {
      builder.getValidationContext().addGlobalFatalError(null, ex);
    }
    catch (Throwable t)
    {
      Exception ex = new RuleFatalException(t, "webProcess transition exception >> " + getEventName());
      builder.getValidationContext().addGlobalFatalError(null, ex);
    }
  }




  // ----- OVERRIDDEN METHODS -----
  @Override
  public boolean equals(Object x)
  {
    // Two events equal
    // + same eventName (implied)
    // + same result
    // + same errorMessage
    // + same parameter rules (=Eventparameters)
    // + same local rules (=ValidationGuard)
    // + same transition
    // + same current state (=fsm)

    if (x == this) return true;
    if (!(x instanceof Event)) return false;

    Event other = (Event) x;

    // Compares the state vertices by state path, not by identity; sourceEvent and isSubPaneEvent
    // are ignored. So two copies for different vertices that share a path are equal.
    return (other.eventName.equals(eventName))
             &&

          (true

           && other.isChangingContent == isChangingContent

           && other.accepted == accepted
           && other.transitionIfRefuse == transitionIfRefuse
           && (other.errorMessage == null ? errorMessage == null : other.errorMessage.equals(errorMessage))

           && (other.validationGuard == null ? validationGuard == null : validationGuard.equals(other.validationGuard))

           && (other.transition == null ? transition == null : transition.equals(other.transition))

           && (other.eventParams == null ? eventParams == null : eventParams.equals(other.eventParams))

           && (other.associatedStateVertex.getStatePath().equals(associatedStateVertex.getStatePath()))
            );
  }

  /**
   * Mixes the same fields as equals. Booleans use 1231 and 1237, as Boolean.hashCode does, and the
   * vertex contributes only its state path's hash.
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;

    result = prime * result + ((eventName == null) ? 0 : eventName.hashCode());
    result = prime * result + (isChangingContent ? 1231 : 1237);
    result = prime * result + (accepted ? 1231 : 1237);
    result = prime * result + (transitionIfRefuse ? 1231 : 1237);
    result = prime * result + ((errorMessage == null) ? 0 : errorMessage.hashCode());

    result = prime * result + ((transition == null) ? 0 : transition.hashCode());
    result = prime * result + ((eventParams == null) ? 0 : eventParams.hashCode());
    result = prime * result + ((validationGuard == null) ? 0 : validationGuard.hashCode());

    result = prime * result + ((associatedStateVertex == null) ? 0 : associatedStateVertex.getStatePath().hashCode());

    return result;
  }


  @Override
  public String toStringForLog()
  {
    if (isCopy())
    {
      // A copy's log line adds the accepted-filter text and the root event's vertex.
      return new OToString(this).appendItem(eventName).appendItem("copy \"" + AbstractEventFilter.getDisplayFilter(accepted) + "\" from sourceState=" + sourceEvent.getSourceStateVertex())
                                .finish();
    }
    else
    {
      return new OToString(this).appendItem(eventName).finish();
    }

  }

  @Override
  public String toString()
  {
    if (isCopy())
    {
      // Same as the log form, plus this event's own associated vertex under "sourceState".
      return new OToString(this).appendItem(eventName).appendKeyValue("sourceState", getAssociatedStateVertex()).appendItem("copy \"" + AbstractEventFilter.getDisplayFilter(accepted) + "\" from sourceState=" + sourceEvent.getSourceStateVertex())
                                .finish();
    }
    else
    {
      return new OToString(this).appendItem(eventName).appendKeyValue("sourceState", getAssociatedStateVertex()).finish();
    }

  }


  // For a non-defined event
  public static final Event Undefined = new Event(EventName.Undefined, null, null, null, null);

}

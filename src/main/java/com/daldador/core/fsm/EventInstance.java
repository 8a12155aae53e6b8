/*
 * Represents one dispatch of an event name. _initialize resolves the name against the builder's
 * current state vertex. If the name is not found there, it asks the finite state machine whether
 * the event exists elsewhere, then hands over to the subclass's handleRejectedEvent or
 * handleUndefinedEvent. Later queries read the resolved event: acceptance in a state, the log
 * label, the refusal transition and the two obsolescence checks. The target vertex and pane start
 * as undefined placeholders.
 */
package com.daldador.core.fsm;

import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.EventStatus;
import com.daldador.core.session.InternalEventInstance;
import com.daldador.core.session.PageEmission;
import com.daldador.core.ui.TaggedPane;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;
import com.valbenia.ui.UIHttpConstants;

@EBXInternalAPI
public abstract  class EventInstance
{
  // ATTRIBUTES
  protected final EventName eventName;

  /**
   * Stays Undefined until _initialize resolves it; isUnknown tests for exactly this value.
   */
  protected Event event = Event.Undefined;

  // Accepted/rejected
  protected boolean isAccepted = true;

  // >> change state

  protected StateVertex newStateVertex = StateVertex.UndefinedStateVertex;

  protected TaggedPane newPane = TaggedPane.Undefined;


  // CONSTRUCTORS
  public EventInstance(EventName anEventName)
  {
    eventName = anEventName;
  }



  // METHODES PUBLIQUES

  public void _initialize(AbstractBuilder builder)
  {
    // An Undefined name skips the lookup entirely and falls into the not-found branch below.
    if (eventName == EventName.Undefined)
    {
      event = Event.Undefined;
    }
    else
    {
      event = builder.getCurrentStateVertex().lookupEventOrUndefined(eventName);
    }

    // An event known elsewhere in the machine is assigned before handleRejectedEvent runs, so the
    // handler sees it. A name unknown everywhere leaves the event Undefined for
    // handleUndefinedEvent.
    if (event == Event.Undefined)
    {
      Event eventExist = builder.getFiniteStateMachine().doesEventExist(eventName);
      if (eventExist != null)
      {
        event = eventExist;
        handleRejectedEvent(builder);
      }
      else
      {
        handleUndefinedEvent(builder);
      }
    }
  }

  /**
   * The event's own error message takes priority; otherwise the generic rejected-request message
   * is added as a global error.
   */
  public final void addRequestRejectedErrorMessage(AbstractBuilder abstractBuilder, String paramValue)
  {
    String specificErrorMessage = event.getErrorMessage();
    if (specificErrorMessage != null)
    {
      abstractBuilder.getValidationContext().addGlobalError(specificErrorMessage);
    }
    else
    {
      abstractBuilder.getValidationContext().addGlobalError(UserMessages.get_Failure_023_Request_Rejected(null));
    }
  }


  public abstract EventStatus evaluateGuard(AbstractBuilder abstractBuilder);

  // Returns false if the event rejected
  protected boolean evaluateGuardEventParameters(AbstractBuilder builder)
  {
    // Default implementation, specific implemention in subclass
    return true;
  }


  /**
   * Unknown is checked before rejection. For example, a non-accepted copy for "save" logs
   * "rejected:save", while an unresolved name logs "unknown:" followed by the name.
   */
  public final String getDisplayForLog()
  {
    if (isUnknown())
    {
      return "unknown:" + eventName.getString();
    }
    else if (event.isCopy() && !event.isAccepted())
    {
      return "rejected:" + eventName.getString();
    }
    else
    {
      return eventName.getString();
    }
  }


  public final Event getEvent()
  {
    return event;
  }


  public final EventName getEventName()
  {
    return eventName;
  }


  public final TaggedPane getNewPane()
  {
    return newPane;
  }


  public final StateVertex getNewStateVertex()
  {
    return newStateVertex;
  }


  public final boolean isDispatchedInSingleThread()
  {
    return eventName.isDispatchedInSingleThread();
  }

  public PageEmission getOriginPage()
  {
    return PageEmission.UndefinedPageEmission;
  }

  /**
   * Returns the resolved event's refusal transition, or null when none was set.
   */
  public final Transition getTransitionIfEventRejected(StateVertex state)
  {
    return event.getTransitionIfRefuse();
  }

  protected abstract void handleRejectedEvent(AbstractBuilder builder);

  protected abstract void handleUndefinedEvent(AbstractBuilder builder);

  public final boolean isAccepted(StateVertex state)
  {
    return state.isAccepted(event);
  }


  public boolean isInternalEventInstance()
  {
    return false;
  }

  public final boolean isUnknown()
  {
    return event == Event.Undefined;
  }

  // Triggered event(s) handling
  public final boolean isCalledFromObsoletePage(UIBuilder builder)
  {
    // Names declared without the obsolete-page check are never considered obsolete.
    if (!getEventName().isCheckCalledFromObsoletePage())
    {
      return false;
    }
    PageEmission originPage = getOriginPage();
    // Without an origin page, only a NotInitialHttpEventInstance counts as obsolete.
    if (PageEmission.UndefinedPageEmission.equals(originPage))
    {
      return NotInitialHttpEventInstance.class.isInstance(this);
    }

    boolean isObsolete = originPage.isObsolete();
    if (isObsolete)
    {
      EventInstance lastEvent = builder.getFSM().getLastDispatchedEvent();

      // Even from an obsolete page, resource displays pass, as do service-component events that
      // follow another service-component event.
      if (getEventName().isDisplayResource())
      {
        return false;
      }
      // Not obsolete if the last dispatched event was already displaying a service component
      if (lastEvent != null && lastEvent.getEventName().isDisplayingServiceComponent() &&
          getEventName().isDisplayingServiceComponent())
      {
        return false;
      }
    }
    return isObsolete;
  }

  // Ajax on obsolete context
  public final boolean isCalledOnObsoleteContext(UIBuilder builder)
  {
    // Events without parameters are never treated as running on an obsolete context.
    EventParameters eventParameters = event.getEventParams();
    if (eventParameters == null)
    {
      return false;
    }
    // Only events with parameters implicit from the page or request, or with an ajax-on-validation
    // name, are checked. For these, the session context's obsolescence decides.
    if (!eventParameters.isImplicitFromPage() && !eventParameters.isImplicitFromRequest() &&
        !UIHttpConstants.isAjaxOnValidationContext(event.getEventName()))
    {
      return false;
    }
    return builder.getSessionContext().isObsolete();
  }
  

  // STATIC
  public static final InternalEventInstance UndefinedEvent = new InternalEventInstance(EventName.Undefined);

}

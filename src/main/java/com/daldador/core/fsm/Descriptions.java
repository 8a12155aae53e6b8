/*
 * Table of English labels for the state machine's description ids, covering states, events, event
 * filters and the two refuse options of a filter. Each base id is made once with
 * DescriptionId.forName. The description and default ids of each refuse option are derived from
 * its base id with add. The static initializer fills one map with a text for every declared id,
 * and getDescription reads from that map.
 */
package com.daldador.core.fsm;

import com.daldador.base.text.DescriptionId;
import com.valbenia.i18n.UserMessages;

import java.util.HashMap;
import java.util.Map;

public final class Descriptions
  {
  public static final DescriptionId _State_Composite =DescriptionId.forName("State.Composite");
  public static final DescriptionId _State_Simple    =DescriptionId.forName("State.Simple");

  public static final DescriptionId _Event_name=DescriptionId.forName("Event.Name");

  public static final DescriptionId _EventFilter_Accept =DescriptionId.forName("EventFilter.Accept");
  public static final DescriptionId _EventFilter_Refuse =DescriptionId.forName("EventFilter.Refuse");
  public static final DescriptionId _EventFilter_AllEvents=DescriptionId.forName("EventFilter.AllEvents");
  public static final DescriptionId _EventFilter_SimpleEvent=DescriptionId.forName("EventFilter.SimpleEvent");
  public static final DescriptionId _EventFilter_AllSubStates =DescriptionId.forName("EventFilter.AllSubStates");

  public static final DescriptionId _EventFilter_ErrorMessageIfRefuse=DescriptionId.forName("EventFilter.ErrorMessageIfRefuse");
  /**
   * Derived from the base id with add, giving separate keys for the option's label, its
   * description and its default text.
   */
  public static final DescriptionId _EventFilter_ErrorMessageIfRefuse_description=_EventFilter_ErrorMessageIfRefuse.add("description");
  public static final DescriptionId _EventFilter_ErrorMessageIfRefuse_default=_EventFilter_ErrorMessageIfRefuse.add("default");

  public static final DescriptionId _EventFilter_TransitionIfRefuse=DescriptionId.forName("EventFilter.TransitionIfRefuse");
  public static final DescriptionId _EventFilter_TransitionIfRefuse_description=_EventFilter_TransitionIfRefuse.add("description");
  public static final DescriptionId _EventFilter_TransitionIfRefuse_default=_EventFilter_TransitionIfRefuse.add("default");

  public static final Map<DescriptionId,String> values;
  static
    {
    // Filled once while the class initializes, so every id declared above has a text before any
    // caller can read the map.
    values=new HashMap<DescriptionId,String>();

    values.put(_State_Composite,"composite state");
    values.put(_State_Simple,"simple state");

    values.put(_Event_name,"event");

    values.put(_EventFilter_Accept,"accept");
    values.put(_EventFilter_Refuse,"refuse");
    values.put(_EventFilter_AllEvents,"all events");
    values.put(_EventFilter_AllSubStates,"all sub states");
    values.put(_EventFilter_SimpleEvent,"one event");

    values.put(_EventFilter_ErrorMessageIfRefuse,"error message");
    values.put(_EventFilter_ErrorMessageIfRefuse_description,"specific message is raised when event is rejected.");
    // The default text embeds the internal id of the request-rejected user message, fetched once
    // during class initialization.
    values.put(_EventFilter_ErrorMessageIfRefuse_default,"default user message '"+UserMessages.get_Failure_023_Request_Rejected(null).getInternalId()+"' is raised.");

    values.put(_EventFilter_TransitionIfRefuse,"transition");
    values.put(_EventFilter_TransitionIfRefuse_description,"transition is executed when event is rejected.");
    values.put(_EventFilter_TransitionIfRefuse_default,"No transition is declared, session remains in same state.");
    }

  /**
   * Returns null for an id with no entry, because HashMap.get does so for absent keys.
   */
  public static String getDescription(final DescriptionId id)
    {
    return values.get(id);
    }
  }

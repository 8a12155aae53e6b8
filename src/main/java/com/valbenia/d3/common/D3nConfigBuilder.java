package com.valbenia.d3.common;

import com.daldador.base.text.UserMessage;
import com.valbenia.d3.D3Node;
import com.valbenia.d3.D3NodeCurrent;
import com.valbenia.i18n.CoreMessages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class is a shortcut "business" representation of the node notification. For instance it will represents the type of the notification with
 * a collections of events.
 * 
 */
final class D3nConfigBuilder
{
  private final D3NodeCurrent d3NodeCurrent;
  private final UserMessage d3NodeMessage;
  private final List<D3nEvent> events;

  /**
   * @param aD3Node
   *          Current D3 node.
   * @param aConfig
   *          D3 node configuration.
   * @param aLastSentDateOrNegative
   *          Date last sent or <code>-1</code> if it has never been set.
   * @param aCurrentDate
   *          Current date.
   * @param allEvents
   *          All events to keep or filter.
   */
  D3nConfigBuilder(
    D3NodeCurrent aD3Node,
    D3nConfigBean aConfig,
    long aLastSentDateOrNegative,
    long aCurrentDate,
    Collection<D3nEvent> allEvents)
  {
    // Without grouping only the first event is kept, whatever the delay since the last send. With
    // grouping nothing is kept until the minimum delay has passed, then up to maxEvents events in
    // iteration order. No events means nothing to send.
    events = new ArrayList<>();
    d3NodeCurrent = aD3Node;
    d3NodeMessage = CoreMessages.get_D3_Node_ShortDescription(d3NodeCurrent.getRepositoryId(), d3NodeCurrent.getRepositoryLabel());
    boolean isShallGroupedEvents = aConfig.getShallGroupedEvents() != null && aConfig.getShallGroupedEvents();
    Iterator<D3nEvent> it = allEvents.iterator();
    if (!isShallGroupedEvents)
    {
      if (it.hasNext())
      {
        events.add(it.next());
      }
    }
    else
    {
      // Grouping requires minDurationBetweenNotifications and maxEvents to be set, as both are
      // unboxed here.
      long minDurationInMinutes = aConfig.getMinDurationBetweenNotifications().longValue();
      boolean acceptDurationBetweenLastSent =
        acceptDurationBetweenLastSent(aLastSentDateOrNegative, aCurrentDate, minDurationInMinutes);
      if (!acceptDurationBetweenLastSent)
      {
        return; // NOPMD
      }
      // Zero or a negative value keeps no events.
      int maxEvents = aConfig.getMaxEvents().intValue();
      while (it.hasNext() && maxEvents > 0)
      {
        events.add(it.next());
        maxEvents--;
      }
    }
  }

  /**
   * A negative last date means never sent, so it is always accepted. With 10 minutes the limit is
   * 600000 ms; a gap of exactly 600000 ms is refused, since it must be strictly greater.
   */
  private static boolean acceptDurationBetweenLastSent(long aLastSentDateOrNegative, long aCurrentDate, long aMinDurationInMinutes)
  {
    if (aLastSentDateOrNegative < 0L)
    {
      return true; // NOPMD
    }
    long diffTime = aCurrentDate - aLastSentDateOrNegative;
    long minDuration = aMinDurationInMinutes * 60L * 1000L;
    return diffTime > minDuration;
  }

  boolean isEmpty()
  {
    return events.isEmpty();
  }

  D3Node getD3Node()
  {
    return d3NodeCurrent;
  }

  Collection<D3nEvent> getEvents()
  {
    return Collections.unmodifiableCollection(events);
  }

  UserMessage getD3NodeMessage()
  {
    return d3NodeMessage;
  }
}

/*
 * Records each dataspace merge event it receives in a static queue that tests read afterwards.
 */
package com.daldador.test.module;

import com.daldador.base.text.UserMessage;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.TopicForHomeMerge;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Subscriber of the dataspace merges that the test module registers at repository start-up (see
 * {@link RegisterServlet}); it keeps the events it receives for the event broker tests.
 */
public final class MergeSubscriber implements Subscriber, TopicForHomeMerge
{
  /** The events received, in the order of delivery. */
  public static final BlockingQueue<HomeMergeEvent> EVENTS = new LinkedBlockingQueue<>();

  @Override
  public UserMessage getLabel()
  {
    return UserMessage.createInfo("ebx-test merges");
  }

  @Override
  public UserMessage getDescription()
  {
    return UserMessage.createInfo("Keeps the dataspace merge events for the tests.");
  }

  @Override
  public void onMerge(final HomeMergeEvent anEvent)
  {
    // The queue is unbounded, so add never blocks the delivering thread; it is static and never
    // cleared here, so events build up across the tests that share the VM.
    EVENTS.add(anEvent);
  }
}

/*
 * Records each directory user update event delivered by the event broker. Tests drain the shared
 * static queue to see updates in delivery order. The label and description only give the
 * subscriber a name.
 */
package com.daldador.test.module;

import com.daldador.base.text.UserMessage;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.TopicForUserUpdate;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Subscriber of the directory user updates that the test module registers at repository start-up
 * (see {@link RegisterServlet}); it keeps the events it receives for the event broker tests.
 */
public final class UserUpdateSubscriber implements Subscriber, TopicForUserUpdate
{
  /** The events received, in the order of delivery. */
  public static final BlockingQueue<UserUpdateEvent> EVENTS = new LinkedBlockingQueue<>();

  @Override
  public UserMessage getLabel()
  {
    return UserMessage.createInfo("ebx-test user updates");
  }

  @Override
  public UserMessage getDescription()
  {
    return UserMessage.createInfo("Keeps the directory user update events for the tests.");
  }

  @Override
  public void onUpdate(final UserUpdateEvent anEvent)
  {
    // The queue is unbounded, so add never blocks the broker's delivering thread. The queue is
    // static and outlives each test, so a test must drain or clear it before relying on its
    // contents.
    EVENTS.add(anEvent);
  }
}

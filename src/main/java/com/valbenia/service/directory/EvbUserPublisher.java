/*
 * Singleton event-broker publisher that sends user create, update and delete events to
 * subscribers. addOrRemoveSubscriber keeps one subscriber list per event kind, each in an
 * AtomicReference that is set to the list buildNewCollection returns, and the fire methods iterate
 * whatever list get() yields. Each fire method returns early when the broker is not activated or
 * its list is empty. Otherwise it builds one event on the first subscriber and queues a task per
 * subscriber that calls the matching topic callback. A failure to queue is logged and the loop
 * goes on.
 */
package com.valbenia.service.directory;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.eventbroker.EvbEventBridge;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.TopicForUser;
import com.valbenia.eventbroker.TopicForUserCreate;
import com.valbenia.eventbroker.TopicForUserDelete;
import com.valbenia.eventbroker.TopicForUserUpdate;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventSubscriberContext;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class EvbUserPublisher extends EventPublisher<TopicForUser> {

  /**
   * Created when the class loads; with the private constructor, getInstance is the only way to
   * reach the publisher.
   */
  private static final EvbUserPublisher SINGLETON = new EvbUserPublisher();

  public static EvbUserPublisher getInstance() {
    return SINGLETON;
  }

  /**
   * Each list starts empty rather than null, so the fire methods can call isEmpty and iterate
   * without a null check.
   */
  private final AtomicReference<List<EventSubscriberContext<TopicForUserCreate>>> subscribersForCreate =
      new AtomicReference<>(Collections.emptyList());
  private final AtomicReference<List<EventSubscriberContext<TopicForUserUpdate>>> subscribersForUpdate =
      new AtomicReference<>(Collections.emptyList());
  private final AtomicReference<List<EventSubscriberContext<TopicForUserDelete>>> subscribersForDelete =
      new AtomicReference<>(Collections.emptyList());

  private EvbUserPublisher() {
    super();
  }

  /**
   * The three instanceof checks are independent ifs, not an else chain, so a subscriber
   * implementing both create and delete topics is added to or removed from both lists.
   */
  @Override
  protected void addOrRemoveSubscriber(EventSubscriberContext<? extends TopicForUser> aContext,
      boolean isAdd) {
    Subscriber subscriber = aContext.getSubscriber();
    if (subscriber instanceof TopicForUserCreate) {
      this.subscribersForCreate.set(buildNewCollection(this.subscribersForCreate.get(), (EventSubscriberContext<TopicForUserCreate>) aContext, isAdd));
    }
    if (subscriber instanceof TopicForUserUpdate) {
      this.subscribersForUpdate.set(buildNewCollection(this.subscribersForUpdate.get(), (EventSubscriberContext<TopicForUserUpdate>) aContext, isAdd));
    }
    if (subscriber instanceof TopicForUserDelete) {
      this.subscribersForDelete.set(buildNewCollection(this.subscribersForDelete.get(), (EventSubscriberContext<TopicForUserDelete>) aContext, isAdd));
    }
  }

  void fireCreate(AfterCreateOccurrenceContext aContext, long aStartForTransaction) {

    // Returning here means no event is built when the broker is off or nobody listens for
    // creations.
    if (!isActivatedForBroker() || this.subscribersForCreate.get().isEmpty()) {
      return;
    }

    // the event is built lazily, once, and shared by all subscribers
    AtomicReference<TopicForUserCreate.UserCreateEvent> eventHolder = new AtomicReference<>();
    // The list is read again here and may be a newer one than the list checked above; if this one
    // is empty, the loop body never runs and no event is built.
    for (EventSubscriberContext<TopicForUserCreate> subscriber : this.subscribersForCreate.get()) {
      if (eventHolder.get() == null) {
        TopicForUserCreate.UserCreateEvent event =
            EvbEventBridge.createUserCreateEvent(aContext.getAdaptationOccurrence(),
                EvbEventBridge.createCommonInformation(this, aStartForTransaction, aContext.getAdaptationHome()),
                null,
                EvbEventBridge.createSessionInformation(aContext.getSession()));
        eventHolder.set(event);
      }
      try {
        // The lambda reads eventHolder when it runs, and the holder is already set before queuing,
        // so every task for this call gets the same event object.
        queueNewTask(subscriber, () -> subscriber.getTopic().onCreate(eventHolder.get()));
      } catch (Exception e) {
        // A failure to queue one subscriber's task is logged with the event context and does not
        // stop the remaining subscribers from being queued.
        VM.log.kernelError(formatEventContext(eventHolder.get()), e);
      }
    }
  }

  /**
   * Same flow as fireCreate; the event also carries aContext.getChanges(), the changes of the
   * modified record.
   */
  void fireUpdate(AfterModifyOccurrenceContext aContext, long aStartForTransaction) {

    if (!isActivatedForBroker() || this.subscribersForUpdate.get().isEmpty()) {
      return;
    }

    AtomicReference<TopicForUserUpdate.UserUpdateEvent> eventHolder = new AtomicReference<>();
    for (EventSubscriberContext<TopicForUserUpdate> subscriber : this.subscribersForUpdate.get()) {
      if (eventHolder.get() == null) {
        TopicForUserUpdate.UserUpdateEvent event =
            EvbEventBridge.createUserUpdateEvent(aContext.getAdaptationOccurrence(),
                aContext.getChanges(),
                EvbEventBridge.createCommonInformation(this, aStartForTransaction, aContext.getAdaptationHome()),
                null,
                EvbEventBridge.createSessionInformation(aContext.getSession()));
        eventHolder.set(event);
      }
      try {
        queueNewTask(subscriber, () -> subscriber.getTopic().onUpdate(eventHolder.get()));
      } catch (Exception e) {
        VM.log.kernelError(formatEventContext(eventHolder.get()), e);
      }
    }
  }

  /**
   * Same flow as fireCreate, but the event is built from aContext.getOccurrenceContext() instead
   * of getAdaptationOccurrence().
   */
  void fireDelete(AfterDeleteOccurrenceContext aContext, long aStartForTransaction) {

    if (!isActivatedForBroker() || this.subscribersForDelete.get().isEmpty()) {
      return;
    }

    AtomicReference<TopicForUserDelete.UserDeleteEvent> eventHolder = new AtomicReference<>();
    for (EventSubscriberContext<TopicForUserDelete> subscriber : this.subscribersForDelete.get()) {
      if (eventHolder.get() == null) {
        TopicForUserDelete.UserDeleteEvent event =
            EvbEventBridge.createUserDeleteEvent(aContext.getOccurrenceContext(),
                EvbEventBridge.createCommonInformation(this, aStartForTransaction, aContext.getAdaptationHome()),
                null,
                EvbEventBridge.createSessionInformation(aContext.getSession()));
        eventHolder.set(event);
      }
      try {
        queueNewTask(subscriber, () -> subscriber.getTopic().onDelete(eventHolder.get()));
      } catch (Exception e) {
        VM.log.kernelError(formatEventContext(eventHolder.get()), e);
      }
    }
  }

  /**
   * Label and description of the user topic come from localized core messages, while
   * getInformation returns a fixed, non-localized string.
   */
  @Override
  public UserMessage getTopicLabel() {
    return CoreMessages.get_EventBroker_TopicDocumentation_User_Label();
  }

  @Override
  public UserMessage getTopicDescription() {
    return CoreMessages.get_EventBroker_TopicDocumentation_User_Description();
  }

  @Override
  public String getInformation() {
    return "User publisher";
  }

}

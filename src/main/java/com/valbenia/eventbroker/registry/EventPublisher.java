package com.valbenia.eventbroker.registry;

import com.daldador.base.text.UserMessage;
import com.daldador.com.google.common.collect.ImmutableSet;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.eventbroker.Event;
import com.valbenia.eventbroker.EventStatus;
import com.valbenia.eventbroker.Topic;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base class of the publishers of a topic. The topic is resolved from the generic type argument of the subclass,
 * and the publisher keeps track of the subscribers registered to it.
 */
@EBXAddonAPI
public abstract class EventPublisher<T extends Topic> {

    private static final EventStatus DEFAULT_STATUS = EventStatus.ACTIVATED;

    /**
     * Default publication frequency
     */
    static final PublicationFrequency DEFAULT_PUBLICATION_FREQUENCY = PublicationFrequency.LOW;

    private final String topicId;
    private final PublicationFrequency publicationFrequency;

    private volatile EventStatus status = DEFAULT_STATUS;

    /**
     * Copy-on-write: the field is replaced under the instance lock by a new immutable set and is
     * never modified in place. Readers need no lock.
     */
    private volatile Set<EventSubscriberContext<? extends T>> subscribers = Collections
            .<EventSubscriberContext<? extends T>>unmodifiableSet(new HashSet<EventSubscriberContext<? extends T>>());

    // resolves the topic class from the generic type argument of the subclass
    @SuppressWarnings("rawtypes")
    private Class<?> resolveTopic() {
        // The runtime class must extend EventPublisher directly with a concrete class as type
        // argument, e.g. class P extends EventPublisher<MyTopic>. Otherwise a cast here or below
        // throws ClassCastException.
        ParameterizedType type = (ParameterizedType) this.getClass()
                                                         .getGenericSuperclass();
        Type[] t = type.getActualTypeArguments();
        return t.length == 1 ? (Class) t[0] : null;
    }

    /**
     * Constructs an EventPublisher with a default frequency publication of an event.
     */
    protected EventPublisher() {
        this(DEFAULT_PUBLICATION_FREQUENCY);
    }

    /**
     * Creates a new instance of EventPublisher with the specified publication frequency for its event type
     * 
     * @param anEventsFrequency publication event
     */
    protected EventPublisher(final PublicationFrequency anEventsFrequency) {
        final Class<?> topic = resolveTopic();
        if(topic == null) {
            // A null topic is reported here, at construction, rather than later on first use of
            // topicId.
            throw new NullPointerException("Unknown Topic.");
        }
        // The topic class name is the identity of the publisher: equals and hashCode use only this
        // value.
        this.topicId = topic.getName();
        // A null frequency falls back to LOW.
        this.publicationFrequency = anEventsFrequency != null ? anEventsFrequency : DEFAULT_PUBLICATION_FREQUENCY;
    }

    final PublicationFrequency getPublicationFrequency() {
        return this.publicationFrequency;
    }

    /**
     * Retrieves the internal collection of subscriber contexts
     * 
     * @return the collection of the subscriber contexts
     */
    protected final Set<EventSubscriberContext<? extends T>> getSubscribers() {
        // Returns the immutable snapshot itself; callers cannot modify it and need no copy.
        return this.subscribers;
    }

    /**
     * Gets a copy of the subscribers to this publisher
     * 
     * @return copy of the current subscribers set
     */
    protected final Set<EventSubscriberContext<? extends T>> cloneSubscribers() {
        // A mutable copy, used by unregister to build the next snapshot.
        return new HashSet<EventSubscriberContext<? extends T>>(subscribers);
    }

    /**
     * Formats a string message displaying the context information of the processed event
     * 
     * @param aContext the processed event
     * @return string message that displays the information of the processed event
     */
    protected final String formatEventContext(final Event aContext) {
        return "Event topic '" + aContext.getCommonInformation()
                                         .getEventTopicName()
                + "' event action '" + aContext.getActionName() + "'";
    }

    /**
     * Retrieves the identifier of the topic, which is the name of the topic class.
     * 
     * @return the identifying topic of the event to be published
     */
    public final String getTopicId() {
        return this.topicId;
    }

    /**
     * Retrieves a message containing the event label
     * 
     * @return user message for the label of this topic
     */
    public abstract UserMessage getTopicLabel();

    /**
     * Rerieves a message containing the description of the event
     * 
     * @return user message for the description of this topic
     * 
     */
    public abstract UserMessage getTopicDescription();

    /**
     * Retrieves a string with information about the topic.
     * 
     * @return Topic information string
     */
    public abstract String getInformation();

    /**
     * Is the topic activated in the broker
     *
     * @return true if the topic has subscribers and its status is activated, false otherwise
     */
    @EBXInternalAPI
    protected final boolean isActivatedForBroker() {
        // Both conditions are needed: an activated topic with no subscriber is not active for the
        // broker.
        return !getSubscribers().isEmpty() && (EventStatus.ACTIVATED == this.status);
    }

    /**
     * Retrieves the topic status
     * 
     * @return status of topic
     */
    public final EventStatus getStatus() {
        return this.status;
    }

    /**
     * Sets the topic status
     * 
     * @param aStatus status of topic
     */
    public final void setStatus(final EventStatus aStatus) {
        this.status = aStatus;
    }

    /**
     * Registers the specified subscriber to this publisher and to the thread pool, if not already registered.
     * 
     * @param aSubscriber the subscriber to register
     */
    final synchronized void register(final EventSubscriberContext<? extends T> aSubscriber) { // NOSONAR:
        // using synchronized
        if (this.subscribers.contains(aSubscriber)) {
            return;
        }
        // The thread pool learns of the subscriber before it is published in the set. The subclass
        // callback runs last.
        EvbThreadPoolProxy.SINGLETON.register(aSubscriber);
        subscribers = ImmutableSet.<EventSubscriberContext<? extends T>>builder().addAll(this.subscribers)
                                                                                 .add(aSubscriber)
                                                                                 .build();
        addOrRemoveSubscriber(aSubscriber, true);
    }

    final synchronized void unregister(final EventSubscriberContext<? extends T> aSubscriber) { // NOSONAR:
        // using synchronized

        if (!subscribers.contains(aSubscriber)) {
            // already unregistered
            return;
        }

        // Order is the reverse of register: the subscriber leaves the set and the callback runs
        // before it is removed from the thread pool.
        final Set<EventSubscriberContext<? extends T>> clone = cloneSubscribers();
        clone.remove(aSubscriber);
        subscribers = Collections.unmodifiableSet(clone);
        addOrRemoveSubscriber(aSubscriber, false);
        EvbThreadPoolProxy.SINGLETON.unregister(aSubscriber);
    }

    /**
     * Performs the actions related to a new subscriber on its registration or unregistration.
     * Implementation should be thread safe, or synchronize on the current instance or the subscriber
     * 
     * @param anEventSubscriberContext to register or unregister
     * @param isAdd true on registration, false on unregistration
     */
    protected abstract void addOrRemoveSubscriber(
            final EventSubscriberContext<? extends T> anEventSubscriberContext,
            final boolean isAdd);

    /**
     * Returns a new unmodifiable list and leaves the old one unchanged. Adding does not check for
     * duplicates; removing drops only the first equal element.
     */
    protected final <U extends T> List<EventSubscriberContext<U>> buildNewCollection(
            final List<EventSubscriberContext<U>> anOldCollection,
            final EventSubscriberContext<U> aSubscriberContext,
            final boolean isAdd) {
        // use a copy of the subscribers collection to ensure thread safety
        final List<EventSubscriberContext<U>> newEvbSubscribers = new ArrayList<EventSubscriberContext<U>>(anOldCollection);
        if (isAdd) {
            newEvbSubscribers.add(aSubscriberContext);
        } else {
            newEvbSubscribers.remove(aSubscriberContext);
        }
        return Collections.unmodifiableList(newEvbSubscribers);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: both depend on the topic id alone.
        return this.topicId.hashCode();
    }

    @Override
    public final boolean equals(final Object anObj) {
        if (anObj == null) {
            return false;
        }
        if (this == anObj) {
            return true;
        }
        if (!(anObj instanceof EventPublisher<?>)) {
            return false;
        }
        return this.getTopicId()
                       .equals(((EventPublisher<?>)anObj).getTopicId());
    }

    /**
     * All publishers share the single proxy pool; the subscriber is registered there on first use.
     */
    protected static void queueNewTask(final EventSubscriberContext<? extends Topic> anEventSubscriberContext,
            final Runnable aTaskToQueue) {
        EvbThreadPoolProxy.SINGLETON.queueNewTask(anEventSubscriberContext,
                                                  aTaskToQueue);
    }

}

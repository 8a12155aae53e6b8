package com.valbenia.eventbroker.registry;

import com.daldador.com.google.common.collect.Iterables;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.eventbroker.EventStatus;
import com.valbenia.eventbroker.MatcherOnHome;
import com.valbenia.eventbroker.MatcherOnSession;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.Topic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the registration information of a subscriber: its topic, module, publishers, matchers and status.
 */
@EBXInternalAPI
public final class EventSubscriberContext<T extends Topic> {

    /**
     * No equals or hashCode is defined, so sets and maps holding contexts compare them by
     * identity.
     */
    private static final EventStatus DEFAULT_STATUS = EventStatus.ACTIVATED;

    /** Identifier of the subscriber. */
    private final String id;
    /** Subscriber implementation. */
    private final Subscriber subscriber;
    /** Topic associated with this subscriber. */
    private final T topic;
    /** Module related to this subscriber implementation. */
    private final com.daldador.base.repository.Module module;
    /** Publishers associated with the subscriber. */
    private List<EventPublisher<T>> publishers;
    /** Matcher of the home used by the subscriber */
    private final MatcherOnHome matcherOnHome;

    /** Matcher of the session used by the subscriber */
    private final MatcherOnSession matcherOnSession;
    /** Status of the subscriber */
    private volatile EventStatus status = DEFAULT_STATUS;

    /**
     * Constructor
     * 
     * @param aSubscriber Subscriber implementation instance.
     * @param aTopic Topic matching the subscriber.
     * @param aID Identifier of the subscriber.
     * @param aModule Module related to this subscriber implementation.
     */
    EventSubscriberContext(final Subscriber aSubscriber,
            final T aTopic,
            final String aID,
            final com.daldador.base.repository.Module aModule,
            final List<EventPublisher<T>> publishers,
            final MatcherOnHome aMatcherOnHome,
            final MatcherOnSession aMatcherOnSession) {

        this.subscriber = aSubscriber;
        this.topic = aTopic;
        this.id = aID;
        this.module = aModule;
        // A null list becomes an empty list. A given list is used as it is, without copying.
        this.publishers = publishers == null ? Collections.emptyList() : publishers;
        this.matcherOnHome = aMatcherOnHome;
        this.matcherOnSession = aMatcherOnSession;
    }

    /**
     * Retrieves the identifier of the subscriber object.
     * 
     * @return Returns the identifier of the subscriber object.
     */
    public String getId() {
        return id;
    }

    /**
     * Retrieves the topic associated with the subscriber
     * 
     * @return The topic associated with the subscriber
     */
    public T getTopic() {
        return topic;
    }

    /**
     * Retrieves the subscriber associated with the registered subscriber.
     * 
     * @return Delivered subscriber instance.
     */
    public Subscriber getSubscriber() {
        return subscriber;
    }

    /**
     * Retrieves the publisher instances.
     * 
     * @return the list of the publishers.
     */
    public List<EventPublisher<T>> getPublishers() {
        return publishers;
    }

    /**
     * Retrieves the module associated with the subscriber.
     * 
     * @return the module associated with the subscriber.
     */
    public com.daldador.base.repository.Module getModule() {
        return module;
    }

    /**
     * Determines whether the subscriber is filtered or not
     * 
     * @return true if the subscriber has a matcher on home or on session
     */
    public boolean hasMatcher() {
        // Either matcher alone is enough to make the subscriber filtered.
        return matcherOnHome != null || null != matcherOnSession;
    }

    /**
     * Retrieves the filtering rule implementation of the subscriber, if this object is not available it returns null.
     * 
     * @return Filtering by subscriber, if this object is not available it returns null
     */
    public MatcherOnHome getMatcherOnHome() {
        return matcherOnHome;
    }

    /**
     * @return Filtering by subscriber on sessions, if this object is not available it returns null
     */
    public MatcherOnSession getMatcherOnSession() {
        return matcherOnSession;
    }

    /**
     * Retrieves the status of the subscriber
     * 
     * @return status of the subscriber
     */
    public EventStatus getStatus() {
        return status;
    }

    /**
     * Sets the status of the subscriber
     * 
     * @param aStatus status of the subscriber
     */
    public void setStatus(final EventStatus aStatus) {
        this.status = aStatus;
    }

    /**
     * Copy-on-write under the context's lock: the list is replaced and never modified in place.
     */
    final synchronized void unregister(final EventPublisher<? extends Topic> anEventPublisher) {
        // contains uses EventPublisher.equals, so any publisher with the same topic id matches.
        if ((anEventPublisher == null) || !this.publishers.contains(anEventPublisher)) {
            return;
        }
        final List<EventPublisher<T>> newPublishers = new ArrayList<EventPublisher<T>>(publishers);
        // Removes only the first element equal to the given publisher.
        newPublishers.remove(anEventPublisher);
        this.publishers = Collections.unmodifiableList(newPublishers);
    }

    final PublicationFrequency getPublicationFrequency() {
        // Without publishers, the default frequency LOW applies.
        if (Iterables.isEmpty(this.publishers)) {
            return EventPublisher.DEFAULT_PUBLICATION_FREQUENCY;
        }
        // The publisher with the highest priority factor decides. On a tie, the first one in list
        // order is kept.
        return Collections.max(publishers,
                               Comparator.comparingInt(aP -> aP.getPublicationFrequency()
                                                               .getPriorityFactor()))
                          .getPublicationFrequency();
    }

}

package com.valbenia.eventbroker.registry;

import com.daldador.base.misc.ClassUtils;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.com.google.common.collect.ImmutableSet;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.manager.EvbManagerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is used as a registry for managing the interconnection between publishers and subscribers
 * This class has built-in thread safety
 */

public final class EventRegistry {
    private static final EventRegistry SINGLETON = new EventRegistry();

    public static EventRegistry getRegistry() {
        return SINGLETON;
    }

    private volatile Set<EventPublisher<Topic>> publishers = Collections.<EventPublisher<Topic>>emptySet();
    private volatile Set<EventSubscriberContext<Topic>> subscribers = Collections
            .<EventSubscriberContext<Topic>>emptySet();

    private EventRegistry() {
        // private
    }

    /**
     * Adds a publisher to the registered publishers
     *
     * @param aPublisher Publisher to record in the publishers record
     */
    @SuppressWarnings("unchecked")
    public void registerPublisher(final EventPublisher<? extends Topic> aPublisher) {
        // SINGLETON is the only instance, so this lock is the same as locking this.
        synchronized (SINGLETON) {
            // copy-on-write: the field is replaced by a new immutable set containing the new element
            this.publishers = ImmutableSet.<EventPublisher<Topic>>builder()
                                          .addAll(this.publishers)
                                          .add((EventPublisher<Topic>)aPublisher)
                                          .build();
        }
    }

    /**
     * Sets the status of the publisher from the persisted topic record, if any, then saves the topic.
     *
     * @param aPublisher Publisher whose status is updated
     */
    public void updatePublisherStatus(final EventPublisher<? extends Topic> aPublisher) {
        final String topicId = aPublisher.getTopicId();
        final EvbManagerFactory managerFactory = EvbManagerFactory.getInstance();
        // A persisted status overrides the current one. The topic is saved in both cases, so a new
        // topic gets a record on first registration.
        if (managerFactory.isTopicRecordExists(topicId)) {
            // sets status from last saved in database
            aPublisher.setStatus(managerFactory.getPersistedTopicStatus(aPublisher));
        }
        // persists topic information to storage
        managerFactory.saveTopic(aPublisher);
        logKernelInfo("Publisher for topic ID '" + topicId + "' is registered.");
    }

    /**
     * Unregisters all publishers stored in the internal caches of a module
     *
     * @param aModule registered module
     */
    public void unregisterAllPublishersForModule(final com.daldador.base.repository.Module aModule) {
        // Works on a copy of the module's list, so changes to that list do not affect the
        // iteration or removeAll below.
        final List<EventPublisher<? extends Topic>> publishersForModule = new ArrayList<EventPublisher<? extends Topic>>(aModule.getEventPublishers());
        for (EventPublisher<? extends Topic> eventPublisher : publishersForModule) {
            // This only drops the publisher from each subscriber's own list; the publisher's
            // subscriber set and the thread pool are left as they are.
            eventPublisher.getSubscribers()
                          .forEach(subscriber -> subscriber.unregister(eventPublisher));
        }
        synchronized (SINGLETON) {
            final Set<EventPublisher<Topic>> copy = new HashSet<EventPublisher<Topic>>(this.publishers);
            // removeAll compares by topic id, so any registered publisher with the same topic
            // class is removed too.
            copy.removeAll(publishersForModule);
            this.publishers = Collections.unmodifiableSet(copy);
        }
        if (!publishersForModule.isEmpty()) {
            logKernelInfo("All publishers for module [" + aModule.getModuleName()
                                                                 .getStringName()
                    + "] are unregistered.");
        }
    }

    //
    // Subscribers
    //

    /**
     * Registers a subscriber to the publishing API
     * 
     * @param aEvbSubscriber EVB subscriber to get registered in the publishers records
     */
    public void registerSubscriber(final EventSubscriberContext<Topic> aEvbSubscriber) {
        final List<EventPublisher<Topic>> publishers = aEvbSubscriber.getPublishers();
        // Each publisher registers the subscriber in the thread pool before the registry lists it.
        // Events can therefore reach it before getSubscriberForID finds it.
        publishers.forEach(publisher -> publisher.register(aEvbSubscriber));

        synchronized (SINGLETON) {
            // copy-on-write: the sets are immutable and the volatile field ensures visibility of the
            // new set to reader threads
            this.subscribers = ImmutableSet.<EventSubscriberContext<Topic>>builder()
                                           .addAll(this.subscribers)
                                           .add(aEvbSubscriber)
                                           .build();
        }
        logKernelInfo("Subscriber for ID [" + aEvbSubscriber.getId() + "] is registered.");
    }

    /**
     * Clear subscribers stored in the cache of a module
     * 
     * @param aModule module which contains sunscribers to unregister
     */
    public void unregisterAllSubscribersForModule(final com.daldador.base.repository.Module aModule) {
        final List<EventSubscriberContext<Topic>> subscribersForModule = new ArrayList<EventSubscriberContext<Topic>>(aModule.getEventSubscribers());
        // unregister each subscriber from each of its publishers
        for (EventSubscriberContext<Topic> subscriber : subscribersForModule) {
            // The publisher's unregister also removes the subscriber from the thread pool.
            subscriber.getPublishers()
                      .forEach(publisher -> publisher.unregister(subscriber));
        }
        synchronized (SINGLETON) {
            final Set<EventSubscriberContext<Topic>> copy = new HashSet<EventSubscriberContext<Topic>>(this.subscribers);
            copy.removeAll(subscribersForModule);
            this.subscribers = Collections.unmodifiableSet(copy);
        }
        if (!subscribersForModule.isEmpty()) {
            logKernelInfo("All subscribers for module [" + aModule.getModuleName()
                                                                  .getStringName()
                    + "] are unregistered.");
        }
    }

    /**
     * Retrieves the registered subscriber based on its ID
     * 
     * @param anID string ID of the registed subscriber
     * @return the subscriber with the specified ID, if non exists null is returned
     */
    public EventSubscriberContext<Topic> getSubscriberForID(final String anID) {
        // Linear scan of the current snapshot. With duplicate ids, the first in iteration order
        // wins; a null anID matches nothing.
        return subscribers.stream()
                          .filter(sub -> sub.getId()
                                            .equals(anID))
                          .findFirst()
                          .orElse(null);

    }

    /**
     * Gets the publisher stored by this registry instance based on its ID
     * 
     * @param aTopicID ID string to get the publisher for
     * @return The publisher for the specified ID, or null iof not found
     */
    public EventPublisher<Topic> getPublisherForID(final String aTopicID) {
        // Linear scan; publishers are unique by topic id, so at most one can match.
        return publishers.stream()
                         .filter(publisher -> publisher.getTopicId()
                                                       .equals(aTopicID))
                         .findFirst()
                         .orElse(null);
    }

    final void logKernelInfo(final String aContent) {
        VM.log.kernelInfo(getEvbLogSignature().append(aContent)
                                              .toString());
    }

    final StringBuilder getEvbLogSignature() {
        // A new builder per call, so callers may append to it freely.
        return new StringBuilder(_ProductInfo.getProductName(For.LOG)).append(" event broker - ");
    }

    /**
     * Retrieves all the publishers matching the specified Subscriber
     * 
     * @param aSubscriber Subscriber to get the publishers for
     * @return List of publishers registering the provided subscriber
     */
    List<EventPublisher<Topic>> getPublishersForSubscriber(final Subscriber aSubscriber) {
        final List<EventPublisher<Topic>> ret = new ArrayList<EventPublisher<Topic>>();
        for (EventPublisher<Topic> publisher : publishers) {
            // Only interfaces declared directly on the subscriber's class are checked, not those
            // of its superclasses.
            for (Class<?> subscriberIntf : aSubscriber.getClass()
                                                      .getInterfaces()) {
                if (Topic.class.isAssignableFrom(subscriberIntf)) {
                    final List<Class<?>> publisherGenericClasses = ClassUtils.getGenericClasses(publisher.getClass());
                    if (!publisherGenericClasses.isEmpty()) {
                        final Class<?> publisherType0 = publisherGenericClasses.get(0);
                        // A publisher of a super topic accepts subscribers of any sub-topic. The
                        // break adds each publisher at most once.
                        if (publisherType0.isAssignableFrom(subscriberIntf)) { // all topics are
                                                                           // compatible with super
                                                                           // topic
                            ret.add(publisher);
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

}

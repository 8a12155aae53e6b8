/*
 * Builds an EventSubscriberContext from a subscriber object and its module, then syncs it with
 * persisted data when the manager factory already exists. The id joins the module name and the
 * subscriber class name with an underscore; for example, module m1 and class com.x.S give
 * m1_com.x.S. The subscriber must itself implement Topic and must match at least one publisher,
 * otherwise IllegalArgumentException is thrown. Matcher roles are taken from the subscriber object
 * whenever its class implements the matcher interfaces.
 */
package com.valbenia.eventbroker.registry;

import com.valbenia.eventbroker.MatcherOnHome;
import com.valbenia.eventbroker.MatcherOnSession;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.manager.EvbManagerFactory;

import java.util.List;

/**
 * A utility class in charge of creating {@link EventSubscriberContext} instances.
 */
public final class EvbSubscriberBuilder
{
    /**
     * Build and register the given subscriber.
     *
     * @param aSubscriber
     * @param aModule
     * @return The built subscriber context.
     */
    @SuppressWarnings("unchecked")
    public static EventSubscriberContext<Topic> build(Subscriber aSubscriber, com.daldador.base.repository.Module aModule)
            throws IllegalArgumentException
    {
        // Generate a UID
        final String id = aModule.getModuleName().getStringName() + "_" + aSubscriber.getClass().getName();
        // Publishers are fetched before the checks below, so the registry lookup runs even for a
        // subscriber that is then rejected.
        final List<EventPublisher<Topic>> publishers = EventRegistry.getRegistry()
                .getPublishersForSubscriber(aSubscriber);

        // Special Matchers
        final Class<? extends Subscriber> subscriberClass = aSubscriber.getClass();
        MatcherOnHome matcherOnHome;
        // The same object may serve as subscriber, topic and both matchers. A matcher interface it
        // does not implement leaves that matcher null.
        if(MatcherOnHome.class.isAssignableFrom(subscriberClass))
        {
            matcherOnHome = (MatcherOnHome) aSubscriber;
        }
        else
        {
            matcherOnHome = null;
        }

        MatcherOnSession matcherOnSession;
        if(MatcherOnSession.class.isAssignableFrom(subscriberClass))
        {
            matcherOnSession = (MatcherOnSession) aSubscriber;
        }
        else
        {
            matcherOnSession = null;
        }

        // Check topic implementation.
        if(! (aSubscriber instanceof Topic))
        {
            throw new IllegalArgumentException(
                    "The '" + subscriberClass.getCanonicalName() + "' subscriber must implement at "
                            + "least one topic.");
        }

        // Check mapping with publisher
        if(publishers.isEmpty())
        {
            throw new IllegalArgumentException(
                    "No event publisher found for the '" + subscriberClass.getCanonicalName()
                            + "' subscriber need.");
        }

        // The subscriber is passed twice, once as itself and once cast to Topic, a cast the
        // instanceof check above guarantees.
        final EventSubscriberContext<Topic> evbSubscriber = new EventSubscriberContext<>(aSubscriber,
                (Topic) aSubscriber,
                id,
                aModule,
                publishers,
                matcherOnHome,
                matcherOnSession);

        // Without a manager factory instance, the context is returned with its default status and
        // nothing is persisted.
        if(!EvbManagerFactory.isInstanceCreated())
        {
            return evbSubscriber;
        }

        final EvbManagerFactory managerFactory = EvbManagerFactory.getInstance();

        // Check DB
        if(managerFactory.isSubscriberRecordExists(id))
        {
            // An existing record's status replaces the context's default, so a status persisted
            // earlier is applied to the new context.
            evbSubscriber.setStatus(managerFactory.getPersistedSubscriberStatus(evbSubscriber));
        }

        // Saved after the status is applied, so the stored record reflects the persisted status
        // rather than the default.
        managerFactory.saveSubscriber(evbSubscriber, true);

        return evbSubscriber;
    }

    private EvbSubscriberBuilder()
    {}
}

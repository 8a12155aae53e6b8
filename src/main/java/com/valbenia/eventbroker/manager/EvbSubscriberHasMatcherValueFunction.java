/*
 * Computes, for a subscriber record, whether the live event registry holds a subscriber with the
 * record's id and, if it does, whether that subscriber has a matcher.
 */
package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.registry.EventRegistry;
import com.valbenia.eventbroker.registry.EventSubscriberContext;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * {@link ValueFunction Value Function} used to retrieve whether the reflected Subscriber has a matcher.
 *
 */
@EBXReflection
public final class EvbSubscriberHasMatcherValueFunction implements ValueFunction
{
    @Override
    public final Object getValue(Adaptation aRecord)
    {
        final EvbMdpSubscriber mdpSubscriber = EvbMdpSubscriber.getSubscriber(aRecord);
        final String id = mdpSubscriber.getId();
        final EventSubscriberContext<Topic> subscriber = EventRegistry.getRegistry()
                .getSubscriberForID(id);

        // A record whose id is not in the registry yields false rather than failing, so the field
        // stays defined for unregistered records.
        if(subscriber == null)
        {
            return Boolean.FALSE;
        }
        else
        {
            return subscriber.hasMatcher();
        }
    }

    @Override
    public final void setup(ValueFunctionContext aContext)
    {
    }
}

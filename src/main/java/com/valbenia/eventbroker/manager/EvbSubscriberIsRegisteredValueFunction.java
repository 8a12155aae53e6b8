/*
 * Computes, for a subscriber record, whether the event registry currently knows a subscriber with
 * the record's id. The answer is looked up on each call and is not stored in the record.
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
 * {@link ValueFunction Value Function} used to retrieve the reflected Subscriber status.
 *
 */
@EBXReflection
public final class EvbSubscriberIsRegisteredValueFunction implements ValueFunction
{
    @Override
    public final Object getValue(Adaptation aRecord)
    {
        final EvbMdpSubscriber mdpSubscriber = EvbMdpSubscriber.getSubscriber(aRecord);
        final String id = mdpSubscriber.getId();
        final EventSubscriberContext<Topic> subscriber = EventRegistry.getRegistry()
                .getSubscriberForID(id);

        // Presence of a registry context is the only test; the context's own status is not
        // consulted.
        if(subscriber != null)
        {
            return Boolean.TRUE;
        }
        else
        {
            return Boolean.FALSE;
        }
    }

    @Override
    public final void setup(ValueFunctionContext aContext)
    {
    }
}

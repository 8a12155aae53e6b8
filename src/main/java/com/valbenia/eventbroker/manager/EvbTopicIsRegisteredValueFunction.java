/*
 * Computes, for a topic record, whether the event registry currently holds a publisher under the
 * record's id, looked up on each call.
 */
package com.valbenia.eventbroker.manager;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventRegistry;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;

/**
 * {@link ValueFunction Value Function} used to retrieve the reflected Topic status.
 *
 */
@EBXReflection
public final class EvbTopicIsRegisteredValueFunction implements ValueFunction
{
    @Override
    public final Object getValue(Adaptation aRecord)
    {
        final EvbMdpTopic mdpTopic = EvbMdpTopic.getTopic(aRecord);
        final String id = mdpTopic.getId();
        // Topics are looked up among publishers, so a topic counts as registered only while a
        // publisher is registered under the same id.
        final EventPublisher<Topic> eventPublisher = EventRegistry.getRegistry().getPublisherForID(
                id);
        
        if(eventPublisher != null)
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

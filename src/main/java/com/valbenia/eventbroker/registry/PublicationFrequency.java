package com.valbenia.eventbroker.registry;

import com.valbenia.build.EBXAddonAPI;

/**
 * The enum indicates the frequency of event publication of a topic. The
 * framework can apply a priority on the subscribers of such topic to avoid
 * overloading of a slow subscriber.
 *
 */
@EBXAddonAPI
public enum PublicationFrequency
{

    /**
     * Event publication is high-frequency, priority to subscription might be
     * lower.
     */
    HIGH(5),
    /**
     * Event publication is medium-frequency, priority to subscription will be
     * medium.
     */
    MEDIUM(3),
    /**
     * Event publication is low-frequency, priority to subscription may be
     * higher.
     */
    LOW(2);

    /**
     * Larger for more frequent publication: HIGH 5, MEDIUM 3, LOW 2.
     */
    private final int priorityFactor;

    PublicationFrequency( int aPriorityFactor )
    {
        this.priorityFactor = aPriorityFactor;
    }

    /**
     * Package-private, so only the registry package reads the factor.
     */
    int getPriorityFactor()
    {
        return this.priorityFactor;
    }
}

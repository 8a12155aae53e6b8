package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Defines a topic for the EBX repository.
 *
 */
@EBXAddonAPI
public interface TopicForRepository extends Topic
{
}

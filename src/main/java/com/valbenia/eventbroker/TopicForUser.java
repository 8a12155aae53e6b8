package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Defines a topic for users.
 *
 */
@EBXAddonAPI
public interface TopicForUser extends Topic
{
}

package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Defines a topic for user sessions.
 * 
 */
@EBXAddonAPI
public interface TopicForSession extends Topic
{
}

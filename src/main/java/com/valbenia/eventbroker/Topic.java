package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Represents a topic identifier, used to broadcast events.
 * 
 * <p>
 * The topic can be specialized :<br>
 * <ul>
 * <li>{@link TopicForHome}: Specializes the topic for a specific topic in the scope of a Home.
 * <li>{@link TopicForHomeArchive}: Specializes the topic for an archive event.
 * <li>...
 * </ul>
 * </p>
 * 
 */
@EBXAddonAPI
public interface Topic
{

}

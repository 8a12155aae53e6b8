package com.valbenia.eventbroker;

import com.valbenia.build.EBXAddonAPI;

/**
 * Topic family for events in the scope of a <i>Home</i>.
 * 
 * 
 */
@EBXAddonAPI
public interface TopicForHome extends Topic
{

}

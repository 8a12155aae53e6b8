/*
 * Defines the reply to NotifyStopRequest, which carries only the shared status, message and stack
 * trace under the notifyStop-response root. One constructor parses that element and the other
 * builds a reply to send.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

@EBXReflection
final public class NotifyStopResponse extends StandardEmptyResponse
{
    public NotifyStopResponse(Element aRootElement, RepoLog aRepo)
    {
        super(aRootElement, aRepo);
    }

    public NotifyStopResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException)
    {
        super(aRepo, aStatus, aMessage, anException);
    }

    @Override
    public String getRootElementName()
    {
        return "notifyStop-response";
    }

}

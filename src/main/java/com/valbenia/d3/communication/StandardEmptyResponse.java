/*
 * Serves as the base for replies that carry nothing beyond the status, message and stack trace
 * handled by StandardResponse. Its hook for extra elements is final and empty, so subclasses
 * supply only a root element name and constructors.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXReflection
abstract public class StandardEmptyResponse extends StandardResponse
{
    public StandardEmptyResponse(Element aRootElement, RepoLog aRepo)
    {
        super(aRootElement, aRepo);
    }

    public StandardEmptyResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException)
    {
        super(aRepo, aStatus, aMessage, anException);
    }

    @Override
    final protected void addOtherSpecificElements(Document aDocument, Element aRootElement)
    {
        // Nothing
    }
}

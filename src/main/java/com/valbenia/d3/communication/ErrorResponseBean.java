/*
 * Reply used when a request fails: the caller provides the root element name, and only the status,
 * message and exception of StandardResponse are written.
 */
package com.valbenia.d3.communication;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Error reply to a request that could not be handled. The root element name is given by the
 * caller, derived from the name of the failed request; only status, message and stack trace are
 * written.
 */
final class ErrorResponseBean extends StandardResponse
{
    private final String rootElementName;

    /**
     * aRootElementName is returned unchanged as the action name of the reply.
     */
    ErrorResponseBean(RepoLog aRepo, int aStatus, String aMessage, Exception anException, String aRootElementName)
    {
        super(aRepo, aStatus, aMessage, anException);
        this.rootElementName = aRootElementName;
    }

    @Override
    public String getRootElementName()
    {
        return this.rootElementName;
    }

    /**
     * Nothing is added beyond what StandardResponse writes.
     */
    @Override
    protected void addOtherSpecificElements(Document aDocument, Element aRootElement)
    {
        // Nothing
    }
}

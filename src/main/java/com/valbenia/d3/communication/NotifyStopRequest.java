/*
 * Defines a request whose only payload is the repository ID, sent under the notifyStop-request
 * root element and answered by NotifyStopResponse.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXReflection
final public class NotifyStopRequest extends StandardRequest
{

    public NotifyStopRequest(RepoLog repo)
    {
        super(repo);
    }

    public NotifyStopRequest(Element aRootElement)
    {
        // Parsing reads the repository ID with the optional flag set and the label as optional, so
        // a bare root element still builds a request.
        super(RepoLogImpl.createFromElement(aRootElement, true));
    }

    @Override
    public String getRootElementName()
    {
        return "notifyStop-request";
    }

    @Override
    protected void addSpecificElements(Document aDocument, Element aRootElement)
    {
        aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "repositoryId", getRepositoryId()));
    }

    @Override
    public Class<? extends StandardResponse> getResponseClass()
    {
        return NotifyStopResponse.class;
    }

    /**
     * Returns null because this request adds no payload detail to the base log text.
     */
    @Override
    protected String toLogComplements()
    {
        // Nothing
        return null;
    }
}

/*
 * Serves as the base for requests; each subclass names, through getResponseClass, the
 * StandardResponse subclass that answers it. Its constructors are package-private.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

@EBXReflection
abstract public class StandardRequest extends AbstractXMLBean
{

    StandardRequest(Element rootElement, RepoLog repo)
    {
        super(rootElement, repo);
    }

    StandardRequest(RepoLog repo)
    {
        super(repo);
    }

    abstract public Class<? extends StandardResponse> getResponseClass();
}

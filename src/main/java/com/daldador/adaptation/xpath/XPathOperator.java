/*
 * Base for operators that carry two fixed spellings, one for XPath text and one for XML, set once
 * in the constructor; toString returns the XPath one. Subclasses state whether the operator is
 * logical or atomic.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.build.EBXAddonAPI;

/**
 * This class represents an abstract super type for all operators.
 * 
 */
@EBXAddonAPI
public abstract class XPathOperator {

    public final String xpathToken;

    public final String xmlToken;

    protected XPathOperator(String xpathToken, String xmlToken) {
        this.xpathToken = xpathToken;
        this.xmlToken = xmlToken;
    }

    public abstract boolean isLogical();

    public abstract boolean isAtomic();

    public final String toXML() {
        return xmlToken;
    }

    public final String toXPath() {
        return xpathToken;
    }

    @Override
    public final String toString() {
        return toXPath();
    }

}

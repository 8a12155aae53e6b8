/*
 * Wraps any tag name in a childless FO node; the tag is not checked.
 */
package com.valbenia.doc.fop;

/**
 * An empty XSL-FO element given by its tag, for elements that need no class of their own, such as
 * fo:leader or fo:page-number.
 */
public final class FopTag extends FopNode
{
    public FopTag(String pTag)
    {
        super(pTag);
    }
}

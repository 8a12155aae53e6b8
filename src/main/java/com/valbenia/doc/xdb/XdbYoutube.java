/*
 * Document element for a YouTube embed. The singleton builder reads the XLink href attribute and
 * returns a new instance holding it, and accept dispatches to the visitor's visitYoutube.
 * Instances never change after construction.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

public final class XdbYoutube
extends XdbCompositeElement
{
    @Override
    public boolean isTextContainer()
    {
        // The element holds no text, so it is not treated as a text container.
        return false;
    }

    /**
     * Simple singleton instance
     */
    public static final XdbYoutube builder = new XdbYoutube();

    /**
     * Constructor
     * @param aXlink xlink id
     */
    private XdbYoutube(String aXlink)
    {
        xlink = aXlink;
    }

    /**
     * Constructor
     */
    private XdbYoutube()
    {
        xlink = null;
    }

    @Override
    public void accept(XdbVisitor aVisitor)
    {
        aVisitor.visitYoutube(this);
    }

    @Override
    public XdbObject buildFromXML(ElementContext anElementContext, XdbGenerationReport aReport, Location aLocation, String aFileName)
    {

        // The href is read from the XLink namespace and may be null if the attribute is absent.
        return new XdbYoutube(anElementContext.attributeValue("http://www.w3.org/1999/xlink", "xlink:href"));
    }

    /**
     * Xlink
     */
    private final String xlink;

    /**
     * Get the xlink id
     * @return the xlink id
     */
    public String getXlink()
    {
        return xlink;
    }
}

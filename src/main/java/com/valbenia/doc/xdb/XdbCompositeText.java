/*
 * Represents an inline run of styled text taken from an emphasis, code, subscript or superscript
 * element. The public builder instance holds only null fields and serves as a factory. Its
 * buildFromXML reads the element's tag and role, reports unknown CSS roles to the generation
 * report, and returns a new node with a style, a span class and an empty child list. getChildren
 * hands out that live list, so whatever is added to it becomes part of the node, and lookupId
 * walks this node and then its children depth-first to find an element by its XML id.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.xml.stream.Location;

public final class XdbCompositeText extends XdbText {

    /********************************************
     *                                          *
     *               ATTRIBUTES                 *
     *                                          *
     ********************************************/

    private final XdbConstants       style;

    /**
     * Holds the role when it is a heading role or an authorized CSS class; otherwise it is the
     * empty string set by buildFromXML.
     */
    private final String spanClass;

    /**
     * Null only on the builder instance; every node built from XML gets its own LinkedList.
     */
    private final List<XdbObject> children;

    /********************************************
     *                                          *
     *             BUILDER ACCESSOR             *
     *                                          *
     ********************************************/

    public final static XdbCompositeText builder = new XdbCompositeText();

    private XdbCompositeText(
            XdbConstants aStyle,
            String aSpan) {
        this.style=aStyle;
        this.spanClass=aSpan;
        this.children=new LinkedList<>();
    }

    /**
     * Used only for the builder instance; with all fields null, this object acts as a factory for
     * buildFromXML and not as a tree node.
     */
    private XdbCompositeText() {
        this.style=null;
        this.spanClass=null;
        this.children=null;
    }

    /********************************************
     *                                          *
     *                 ACCEPT                   *
     *                                          *
     ********************************************/

    @Override
    public void accept(XdbVisitor aVisitor) {
        // Double dispatch: the visitor receives this node through its composite-text callback.
        aVisitor.visitCompositeText(this);
    }

    /********************************************
     *                                          *
     *                ACCESSORS                 *
     *                                          *
     ********************************************/

    public XdbConstants getStyle() {
        return this.style;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this node.
     */
    public List<XdbObject> getChildren() {
        return this.children;
    }

    public String getSpanClass() {
        return this.spanClass;
    }

    @Override
    public boolean isCompositeText() {
        return true;
    }

    @Override
    public boolean isTextContainer() {
        return true;
    }

    @Override
    public boolean isComposite() {
        return true;
    }

    /********************************************
     *                                          *
     *            SPECIFIC HANDLING             *
     *                                          *
     ********************************************/

    @Override
    public XdbObject buildFromXML(
            ElementContext anElementContext,
            XdbGenerationReport aReport,
            Location aLocation,
            String aFileName) {
        // When creating an XdbCompositeText, we store the associated tag / style.
        // Heading roles and authorized CSS classes are also stored in the spanClass attribute;
        // an unknown CSS class is reported as an error.
        XdbConstants style=null;
        // Stays empty unless an emphasis role is a heading role or an authorized CSS class.
        String span="";

        String stringValue;
        // Tag names are matched case-insensitively, so CODE and code give the same style.
        String localName=anElementContext.localName();
        if (XdbConstants.DOCBOOK_ELT_EMPHASIS.equalsIgnoreCase(localName)) {
            // Without a role, the emphasis is italic
            stringValue=anElementContext.attributeValue(XdbConstants.DOCBOOK_ATT_ROLE);
            // parseStyle maps a missing role to italic, so style is never null in this branch; for
            // example role="strong" gives the bold style and leaves span empty.
            style=XdbConstants.parseStyle(stringValue);

            // Heading roles keep the role as span class; other unknown roles must be authorized CSS classes.
            if (XdbConstants.H==style.getFlag()) {
                // For role="h4", parseStyle returns the H style and the span class becomes "h4".
                span=stringValue;
            } else if (XdbConstants.SPAN==style.getFlag()) {
                // Exact, case-sensitive lookup: "red" becomes the span class, while "Red" or
                // "blue" is reported and the node is still built with an empty span.
                if (XdbConstants.isAuthorizedCSS(stringValue)) {
                    span=stringValue;
                } else {

                    // The error carries the element's line number and file name, and its message
                    // ends with the list of authorized classes.
                    aReport.appendError(new XdbErrorMessage(

                        "CSS class "+stringValue+" is unknown for emphasis role and should be added to XdbConstants.AUTHORIZED_CSS list in order to be used."+XdbConstants.AUTHORIZED_CSS_LIST
                ,aLocation.getLineNumber(),aFileName));
                }
            }
        } else if (XdbConstants.DOCBOOK_ELT_CODE.equalsIgnoreCase(localName)) {
            style=XdbConstants.STYLE_CODE;
        } else if (XdbConstants.DOCBOOK_ELT_SUB.equalsIgnoreCase(localName)) {
            style=XdbConstants.STYLE_SUB;
        } else if (XdbConstants.DOCBOOK_ELT_SUP.equalsIgnoreCase(localName)) {
            style=XdbConstants.STYLE_SUPER;
        }
        // Any other tag leaves style null and span empty.
        return new XdbCompositeText(style,span);
    }

    /**
     * Checks this node's own id first, then asks each child in list order and returns the first
     * non-null match, or null when nothing matches.
     */
    @Override
    protected XdbObject lookupId(
            String aKey) {
        if (this.getXmlID()!=null&&this.getXmlID().equals(aKey)) {
            return this;
        }
        for(XdbObject xdbObject : this.children) {
            XdbObject res=xdbObject.lookupId(aKey);
            if (null!=res) {
                return res;
            }
        }
        return null;
    }

}

/*
 * Root of the FO tree model. Each node holds its tag, an ordered attribute list and a parent link,
 * and write builds the XML text from writeOpen and writeClose, which FopFertileNode wraps around
 * its children. Attributes are found by exact, case-sensitive name in a linear scan.
 */
package com.valbenia.doc.fop;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every node of the XSL-FO tree: a tag, its attributes in the order they were first set,
 * and the parent the node was appended to. A plain node is written as an element with no content.
 */
public abstract class FopNode
{
    /**
     * The element name, for example "fo:block". Text nodes keep their text here.
     */
    protected String tag_;

    /**
     * A list rather than a map, so attributes are written in the order first set. Each name
     * appears at most once when set through setAttribute.
     */
    protected final List<FopAttribute> attributes_;

    protected FopNode parent_;

    protected FopNode(String tag)
    {
        this.tag_ = tag;
        this.attributes_ = new ArrayList<FopAttribute>();
    }

    /**
     * Returns the node this one was last appended to, or null for a node never appended.
     */
    public FopNode getParent()
    {
        return parent_;
    }

    /**
     * Only stores the reference. It neither adds this node to the parent's children nor removes it
     * from an earlier parent.
     */
    public void setParent(FopNode parent)
    {
        this.parent_ = parent;
    }

    /**
     * Sets the attribute, replacing the value of an attribute of the same name in place. A null
     * value is ignored and leaves the attribute as it was.
     */
    public void setAttribute(String name, String value)
    {
        if (value == null)
            return;

        for (FopAttribute attribute : attributes_)
        {
            if (attribute.getName().equals(name))
            {
                attribute.setValue(value);
                return;
            }
        }
        attributes_.add(new FopAttribute(name, value));
    }

    /**
     * @return the value of the attribute, or null if the node has no attribute of that name.
     */
    public String getAttribute(String name)
    {
        for (FopAttribute attribute : attributes_)
        {
            if (attribute.getName().equals(name))
                return attribute.getValue();
        }
        return null;
    }

    /**
     * @return <code>true</code> if the attribute was found and removed, otherwise
     *         <code>false</code>.
     */
    public boolean removeAttribute(String name)
    {
        for (FopAttribute attribute : attributes_)
        {
            // Removing during the loop does not upset the iteration because the method returns at
            // once, before the iterator advances.
            if (attribute.getName().equals(name))
                return attributes_.remove(attribute);
        }
        return false;
    }

    /**
     * Sets the id attribute, the target of internal destinations and page citations.
     */
    public FopNode setId(String value)
    {
        setAttribute("id", value);
        return this;
    }

    /**
     * @return the element with its attributes and no content.
     */
    public String write()
    {
        // For tag "fo:block" with id "x", this gives <fo:block id="x"></fo:block>: the empty
        // element is written with an explicit close tag.
        StringBuilder b = new StringBuilder(writeOpen());
        b.append(writeClose());
        return b.toString();
    }

    protected String writeOpen()
    {
        StringBuilder b = new StringBuilder("<");
        b.append(tag_);
        // Each attribute writes its own leading space.
        for (FopAttribute attribute : attributes_)
        {
            b.append(attribute.write());
        }
        b.append(">");
        return b.toString();
    }

    protected String writeClose()
    {
        return "</" + tag_ + ">";
    }

    @Override
    public String toString()
    {
        // Serializes the node and, for containers, its whole subtree, so logging or string
        // concatenation builds the full XML.
        return write();
    }
}

/*
 * Base for FO elements with content: a FopNode plus an ordered child list. Subclasses fill the
 * list, and write serializes it between the inherited opening and closing tags.
 */
package com.valbenia.doc.fop;

import java.util.ArrayList;
import java.util.List;

/**
 * A node that holds children. Each element class appends and removes its children itself; the
 * node writes them in order between its opening and closing tags.
 */
public abstract class FopFertileNode extends FopNode
{
    /**
     * Shared with subclasses, whose append and remove methods change it directly; getChildren
     * exposes this same list.
     */
    protected final List<FopNode> children;

    protected FopFertileNode(String tag)
    {
        super(tag);
        this.children = new ArrayList<FopNode>();
    }

    /**
     * Returns the live list of children, not a copy.
     */
    public List<FopNode> getChildren()
    {
        return children;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
     */
    public FopNode getChild(int index)
    {
        return children.get(index);
    }

    public abstract FopFertileNode appendChild(FopNode child);

    public abstract FopFertileNode appendChild(int index, FopNode child);

    public abstract FopFertileNode appendChild(List<FopNode> children);

    public abstract FopFertileNode appendChild(FopNode[] children);

    public abstract FopFertileNode appendText(String text);

    public abstract FopFertileNode removeChild(FopNode child);

    public abstract FopFertileNode removeChildren();

    /**
     * Narrows the return type so chained calls keep access to the append methods.
     */
    @Override
    public FopFertileNode setId(String value)
    {
        setAttribute("id", value);
        return this;
    }

    /**
     * Writes the opening tag, every child in order, then the closing tag.
     */
    @Override
    public String write()
    {
        // Recurses through each child's write, so writing this node serializes its whole subtree.
        // An empty list gives the open and close tags alone.
        StringBuilder b = new StringBuilder(writeOpen());
        for (FopNode child : children)
        {
            b.append(child.write());
        }
        b.append(writeClose());
        return b.toString();
    }
}

/*
 * Element node for the body part of a list item. It starts with its start-indent attribute already
 * set and appends children in order, like the other container nodes.
 */
package com.valbenia.doc.fop;

import java.util.List;

/**
 * XSL-FO fo:list-item-body: the content of a list item, starting where the label ends.
 */
public final class FopListItemBody extends FopFertileNode
{
    
    
    
    /**
     * Because the constructor sets start-indent, it is the first attribute and is written first. A
     * later setAttribute with the same name replaces its value in place, and removeAttribute drops
     * it.
     */
    public FopListItemBody() 
    {
        super("fo:list-item-body");
        // body-start() is the XSL-FO function giving the start of the body area, which the list
        // block derives from its provisional distance between starts. It pairs with the
        // label-end() of the item label.
        setAttribute("start-indent", "body-start()");
    }
    
    @Override
    public final FopFertileNode appendChild(FopNode child)
    {
        // Only self-appending is refused. A null child throws NullPointerException at setParent,
        // and a child already present is listed twice.
        if(this == child)
            throw new Error("Cannot append a node to itself.");

        child.setParent(this);

        children.add(child);

        return this;
    }
    
    
    @Override
    public FopFertileNode appendChild(int pIndex, FopNode pChild)
    {
        if(this == pChild)
            throw new Error("Cannot append a node to itself.");

        pChild.setParent(this);

        children.add(pIndex, pChild);
        
        return this;
    }


    @Override
    public FopFertileNode appendChild(final List<FopNode> children)
    {
        if(children != null)
        {
            for (final FopNode child : children)
            {
                appendChild(child);
            }
        }
        
        return this;
    }


    @Override
    public FopFertileNode appendChild(final FopNode[] children)
    {
        // A null array throws NullPointerException, while the list form ignores a null list.
        for (int i = 0; i < children.length; i++)
        {
            appendChild(children[i]);
        }
        
        return this;
    }


    @Override
    public FopFertileNode appendText(String text)
    {
        return appendChild(new FopText(text));
    }

    
    @Override
    public FopFertileNode removeChild(FopNode pChild)
    {
        children.remove(pChild);
        return this;
    }

    
    @Override
    public FopFertileNode removeChildren()
    {
        children.clear();
        return this;
    }

}

/*
 * Builds the fo:table-footer node of the FO tree as an ordered list of children. Each single-node
 * append sets the child's parent to this footer and then adds it to the inherited children list.
 * The list and array forms loop over that method, so every child gets the same check and link.
 * Every method returns the footer so calls can be chained.
 */
package com.valbenia.doc.fop;

import java.util.List;

/**
 * XSL-FO fo:table-footer: rows repeated at the bottom of the table on each page.
 */
public final class FopTableFooter extends FopFertileNode
{
    
    
    
    public FopTableFooter() 
    {
        super("fo:table-footer");
    }
    
    @Override
    public final FopFertileNode appendChild(FopNode child)
    {
        // This is an Error, not an exception, so handlers that catch Exception do not stop it.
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
        // A null list adds nothing. The parameter hides the children field, but each element still
        // reaches the field through appendChild.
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
        // Returns the footer even when the child was not in the list.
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

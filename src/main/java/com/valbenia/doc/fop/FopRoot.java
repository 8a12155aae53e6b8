/*
 * Document element of the FO tree. It holds the top-level children in append order and binds the
 * namespace prefixes through two attribute setters.
 */
package com.valbenia.doc.fop;

import java.util.List;

/**
 * XSL-FO fo:root, the document element. Its children come in XSL-FO order: the layout master set,
 * then the bookmark tree if any, then the page sequences.
 */
public final class FopRoot extends FopFertileNode
{
    
    
    
    public FopRoot() 
    {
        super("fo:root");
    }
    
    @Override
    public final FopFertileNode appendChild(FopNode child)
    {
        // Only self-appending is refused. Because write follows list order, callers must append
        // the layout master set before the bookmark tree and page sequences.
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

        // Inserting at an index sets the order after the fact. With the master set at 0 and
        // sequences after it, index 1 places a bookmark tree between them. An index beyond the
        // size throws after setParent has run.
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

    
    
    
    
    // ------------------------------------------------------------------
    //
    //  ATTRIBUTES
    //
    // ------------------------------------------------------------------
    
    
    //
    //  xmlns:fo
    //
    public final FopFertileNode setFoXmlns(String value)
    {
        // Binds the fo: prefix used by every element of the tree.
        setAttribute("xmlns:fo", value);
        // setAttribute ignores a null URI and keeps any earlier binding. The declaration is
        // written in the order the attributes were first set.
        return this;
    }
    
    
    //
    //  xmlns:fox
    //
    public final FopFertileNode setFoxXmlns(String value)
    {
        // Binds the fox: prefix of the FOP extensions, such as fox:alt-text.
        setAttribute("xmlns:fox", value);
        return this;
    }

}

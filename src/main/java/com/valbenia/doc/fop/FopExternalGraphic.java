/*
 * Builds an XSL-FO fo:external-graphic that embeds an image file, with alternative text for
 * accessibility. The constructor turns the File into a URI string for src and stores the alt text
 * as a FOP extension attribute. Sizing, border and alignment setters then add further attributes
 * and return this for chaining. It keeps the same child-append methods as the other fertile nodes.
 */
package com.valbenia.doc.fop;

import java.io.File;
import java.util.List;

public final class FopExternalGraphic extends FopFertileNode
{
    
    
    
    public FopExternalGraphic(String pAlt, File pSrc) 
    {
        super("fo:external-graphic");
        
        setAlt(pAlt);
        // toURI gives an absolute file URI; for example, new File("/img/logo.png") gives
        // file:/img/logo.png, and a relative path resolves against the working directory. A null
        // pSrc throws NullPointerException.
        setSrc(pSrc.toURI().toString());
    }
    
    @Override
    public final FopFertileNode appendChild(FopNode child)
    {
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
    
    
    
    
    
    
    
    
    
    
    /**
     * Written as fox:alt-text, which needs the fox namespace that FopDocument declares on the
     * root.
     */
    private void setAlt(String pAlt)
    {
        // HTML ALT attribute replacement
        setAttribute("fox:alt-text", pAlt);
    }
    
    //
    //  src
    //
    public final FopFertileNode setSrc(String value)
    {
        setAttribute("src", value);
        return this;
    }
    

    //
    //  content-width & content-height
    //
    public final FopFertileNode setContentWidth(String value)
    {
        // content-width and content-height scale the image itself, while width and height below
        // size the area the image sits in.
        setAttribute("content-width", value);
        return this;
    }
    public final FopFertileNode setContentHeight(String value)
    {
        setAttribute("content-height", value);
        return this;
    }
    
    
    //
    //  width & height
    //
    public final FopFertileNode setWidth(String value)
    {
        setAttribute("width", value);
        return this;
    }
    public final FopFertileNode setHeight(String value)
    {
        setAttribute("height", value);
        return this;
    }
    
    
    //
    //  border
    //
    public FopFertileNode setBorder(String value)
    {
        setAttribute( "border", value);
        return this;
    }
    
    
    //
    //  align
    //
    public FopFertileNode setAlign(String value)
    {
        // Writes display-align, which in XSL-FO places content along the block-progression
        // direction, usually vertically, within the graphic's area.
        setAttribute( "display-align", value);
        return this;
    }
    
    
    
}

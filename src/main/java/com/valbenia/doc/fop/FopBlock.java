/*
 * Builds an XSL-FO fo:block, the container used here for paragraphs and framed boxes in the
 * generated FO tree. A new block starts with zero end indent and preserved whitespace. Its setters
 * write XSL-FO properties as attributes and each returns this for chaining. Child handling matches
 * the other fertile nodes: the parent is set on append, and the bulk overloads go through the
 * single-node append. The fieldset helpers build a framed box by styling this block and inserting
 * a separately styled title block as its first child.
 */
package com.valbenia.doc.fop;

import java.util.List;

public final class FopBlock extends FopFertileNode
{
    public FopBlock() 
    {
        super("fo:block");
        // Zero end indent keeps the block from taking an end indent inherited from an enclosing
        // area.
        setAttribute( "end-indent", "0cm");
        // white-space-collapse false keeps runs of spaces in text children instead of merging them
        // into one.
        setAttribute( FopConstants.WHITE_SPACE_COLLAPSE, "false");
    }
    
    @Override
    public final FopFertileNode appendChild(FopNode child)
    {
        // Only a node appended to itself is rejected, and it fails with java.lang.Error.
        if(this == child)
            throw new Error("Cannot append a node to itself.");

        child.setParent(this);

        children.add(child);

        return this;
    }
    
    
    @Override
    public final FopFertileNode appendChild(int pIndex, FopNode pChild)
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
        // A null list is ignored.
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
        // The array itself must be non-null; each element goes through the single-node append.
        for (int i = 0; i < children.length; i++)
        {
            appendChild(children[i]);
        }
        
        return this;
    }


    @Override
    public final FopFertileNode appendText(String text)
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
    //  master-name
    //
    public String getMasterName()
    {
        return getAttribute( "master-name" );
    }
    public boolean removeMasterName()
    {
        return removeAttribute( "master-name" );
    }
    public FopFertileNode setMasterName(String value)
    {
        setAttribute("master-name", value);
        return this;
    }
    
    
    //
    //  display-align
    //
    public String getDisplayAlign()
    {
        return getAttribute( "display-align" );
    }
    public boolean removeDisplayAlign()
    {
        return removeAttribute( "display-align" );
    }
    public final FopFertileNode setDisplayAlign(String value)
    {
        setAttribute("display-align", value);
        return this;
    }
    
    
    //
    //  font-size
    //
    public String getFontSize()
    {
        return getAttribute( FopConstants.FONT_SIZE );
    }
    public boolean removeFontSize()
    {
        return removeAttribute( FopConstants.FONT_SIZE );
    }
    public final FopFertileNode setFontSize(String pValue)
    {
        setAttribute(FopConstants.FONT_SIZE, pValue);
        return this;
    }
    
    
    //
    //  font-family
    //
    public final FopFertileNode setFontFamily(String value)
    {
        setAttribute(FopConstants.FONT_FAMILY, value);
        return this;
    }

    
    //
    //  font-weight
    //
    public String getFontWeight()
    {
        return getAttribute( FopConstants.FONT_WEIGHT );
    }
    public boolean removeFontWeight()
    {
        return removeAttribute( FopConstants.FONT_WEIGHT );
    }
    public final FopFertileNode setFontWeight(String value)
    {
        setAttribute(FopConstants.FONT_WEIGHT, value);
        return this;
    }
    public final FopFertileNode setBold()
    {
        // Goes through setFontWeight, so setBold and setNonBold both write the same font-weight
        // attribute with different values.
        setFontWeight(FopConstants.FONT_WEIGHT_BOLD);
        return this;
    }
    public FopFertileNode setNonBold()
    {
        setFontWeight(FopConstants.FONT_WEIGHT_NORMAL);
        return this;
    }
    

    //
    //  font-style
    //
  public final FopFertileNode setItalic()
  {
      // Writes font-style through setFontStyle, the same setter that is exposed for other style
      // values.
      setFontStyle(FopConstants.FONT_STYLE_ITALIC);
      return this;
  }
  
  
  //
  //  color
  //
  public final FopFertileNode setColor(String color)
  {
      setAttribute(FopConstants.COLOR, color);
      return this;
  }
    public final FopFertileNode setFontStyle(String value)
    {
        setAttribute(FopConstants.FONT_STYLE, value);
        return this;
    }


    //
    //  padding-before
    //
    public String getPaddingBefore()
    {
        return getAttribute( "padding-before" );
    }
    public boolean removePaddingBefore()
    {
        return removeAttribute( "padding-before" );
    }
    public final FopFertileNode setPaddingBefore(String value)
    {
        setAttribute("padding-before", value);
        return this;
    }
    public final FopFertileNode setPadding(String value)
    {
        setAttribute( "padding", value );
        return this;
    }
    public final FopFertileNode setMargin(String value)
    {
        setAttribute( FopConstants.MARGIN, value );
        return this;
    }
    public final FopFertileNode setMarginLeft(String value)
    {
        setAttribute( FopConstants.MARGIN_LEFT, value );
        return this;
    }
    public final FopFertileNode setMarginBottom(String value)
    {
        setAttribute( FopConstants.MARGIN_BOTTOM, value );
        return this;
    }


    //
    //  text-align
    //
    public String getTextAlign()
    {
        return getAttribute( "text-align" );
    }
    public boolean removeTextAlign()
    {
        return removeAttribute( "text-align" );
    }
    public final FopFertileNode setTextAlign(String value)
    {
        setAttribute("text-align", value);
        return this;
    }
  
    
  //
  //  border
  //
  public String getBorder()
  {
      return getAttribute( "border" );
  }
  public boolean removeBorder()
  {
      return removeAttribute( "border" );
  }
  public final FopFertileNode setBorder(String value)
  {
      setAttribute("border", value);
      return this;
  }
    
    
    
    
    
    // ------------------------------------------------------------------
    //
    //  OTHER METHODS.
    //
    // ------------------------------------------------------------------
    /**
     * Set a fieldSet of this block with the title
     */
    public final FopFertileNode setFieldset(String title)
    {
        // Frame: a solid gray 0.25mm border on every side, with 2mm of padding between the border
        // and the content.
        setBorder( "solid" );
        setAttribute( "border-color", "gray" );
        setAttribute( "border-width", "0.25mm" );
        setAttribute( "padding", "2mm" );
        
        // A null title gives only the frame. Otherwise a new title block is built and styled on
        // its own, so its bold title font does not apply to this block's content.
        if(title != null)
        {
            FopBlock titleBlock = new FopBlock();
            titleBlock.setLegend(title);
            
            // Index 0 puts the title before any children already appended, and later appends land
            // after it, so setFieldset works whether it is called before or after the block is
            // filled.
            appendChild( 0, titleBlock );
            
        }
        return this;
    }
    
    /**
     * Styles the title block it is called on, not the fieldset: title font family, bold weight,
     * the title as text, and 1mm of space below to separate it from the framed content.
     */
    private FopFertileNode setLegend(String title)
    {
        setFontFamily(FopConstants.FONT_FAMILY_TITLES);
        setBold();
        appendText(title);
        setMarginBottom("1mm");
        
        return this;
    }
    
    /**
     * Set a fieldSet of this block with the title dedicated to a note
     */
    public final FopFertileNode setNoteFieldset(String title)
    {
        
        // Unlike setFieldset, only the left edge gets a border style and no padding is set, which
        // gives a side bar instead of a full box; the colour and width apply to that bar.
        setAttribute( "border-left-style", "solid" );
        setAttribute( "border-color", "gray" );
        setAttribute( "border-width", "0.25mm" );
        
        if(title != null)
        {
            FopBlock titleBlock = new FopBlock();
            titleBlock.setNoteLegend(title);
            // Runs after setNoteLegend, so margin-left is written as its own attribute next to the
            // margin shorthand that setNoteLegend sets.
            titleBlock.setMarginLeft("2mm");
            
            appendChild( 0, titleBlock );
        }
        return this;
    }
    
    private FopFertileNode setNoteLegend(String title)
    {
        setBold();
        // Gray title text; the margin shorthand reads top, right, bottom, left, giving 0, 0, 5px
        // below and 2px on the left.
        setColor("#888888");
        appendText(title);
        setMargin( "0 0 5px 2px" );
        
        return this;
    }
}

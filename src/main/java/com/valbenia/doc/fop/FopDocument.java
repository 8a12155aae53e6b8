/*
 * Assembles a complete XSL-FO document: an XML declaration for version 1.0 in UTF-8, the entity
 * DOCTYPE, and an fo:root with the fo and fox namespaces and a default serif font. The layout
 * master set is created here and appended as the root's first child, as XSL-FO requires. Callers
 * fill it and the root through the getters before calling write.
 */
package com.valbenia.doc.fop;

public final class FopDocument
{
    public final FopXmlDeclaration fopXmlDeclaration;
    public final FopDocType fopDocType;
    public final FopRoot fopRoot;
    private final FopLayoutMasterSet fopLayoutMasterSet;

    public FopDocument()
    {
        fopXmlDeclaration = new FopXmlDeclaration();
        fopXmlDeclaration.setVersion( "1.0" );
        fopXmlDeclaration.setEncoding( "UTF-8" );
        
        fopDocType = new FopDocType( FopConstants.DOC_TYPE );
        
        fopRoot = new FopRoot();
        fopRoot.setFoXmlns( FopConstants.FO_NAMESPACE );
        fopRoot.setFoxXmlns( FopConstants.FOX_NAMESPACE );
        fopRoot.setAttribute( FopConstants.FONT_FAMILY, FopConstants.FONT_FAMILY_NORMAL );
        
        fopLayoutMasterSet = new FopLayoutMasterSet();
        fopRoot.appendChild(fopLayoutMasterSet);
    }
    
    public final String write()
    {
        final StringBuilder b = new StringBuilder();
        
        b.append( fopXmlDeclaration.write() );
        b.append( fopDocType.write() );
        // The three parts are joined with no separators between them.
        b.append( fopRoot.write() );
        
        return b.toString();
    }
    
    @Override
    public final String toString()
    {
        return write();
    }

    
    public final FopLayoutMasterSet getFopLayoutMasterSet()
    {
        return fopLayoutMasterSet;
    }

    
    public final FopRoot getFopRoot()
    {
        return fopRoot;
    }
}

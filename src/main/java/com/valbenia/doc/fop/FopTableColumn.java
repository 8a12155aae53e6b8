/*
 * Empty fo:table-column node of the FO tree, created with its tag name alone.
 */
package com.valbenia.doc.fop;

/**
 * XSL-FO fo:table-column, an empty element. XSL-FO requires the columns of a table before its
 * header, footer and body.
 */
public final class FopTableColumn extends FopNode
{
    public FopTableColumn()
    {
        super("fo:table-column");
    }
}

/*
 * Emits an XML DOCTYPE declaration whose body is stored verbatim. With FopConstants.DOC_TYPE,
 * write produces <!DOCTYPE doc [...]>, with a space inserted between tag and body.
 */
package com.valbenia.doc.fop;

public final class FopDocType extends FopNode
{
    private final String spec;
    
    public FopDocType(String pSpec)
    {
        super( "!DOCTYPE" );
        this.spec = pSpec;
    }

    @Override
    public final String write()
    {
        final StringBuilder b = new StringBuilder();

        b.append("<").append(tag_);
        b.append(" " + spec);
        b.append(">");

        return b.toString();
    }

    @Override
    public final String toString()
    {
        return write();
    }
}

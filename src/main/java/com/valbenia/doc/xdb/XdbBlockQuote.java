/*
 * Represents a block quote whose children are kept by its composite base. The shared builder
 * instance creates a fresh, empty quote for each element, and visitors receive it through
 * visitBlockQuote.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

/**
The Class representation of a block quote, from a blockquote element or a para with role
"blockquote". Its text is kept, like a paragraph's.
*/
public final class XdbBlockQuote extends XdbCompositeElement
{
	/**
	 * Factory instance.
	 */
	public static final XdbBlockQuote builder = new XdbBlockQuote();

	/////////////////////////////////////////////////////////////////////

	private XdbBlockQuote()
	{
	}

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitBlockQuote(this);
	}

	@Override public boolean isTextContainer()
	{
		return true;
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		// No attribute is read; the children are added to the new quote after this returns.
		return new XdbBlockQuote();
	}
}

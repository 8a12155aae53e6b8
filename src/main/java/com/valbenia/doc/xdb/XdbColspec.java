/*
 * Keeps the colwidth attribute of a table column specification. The shared builder reads the
 * attribute of each colspec element into a new immutable instance. The value is not parsed, and
 * the node has no children.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

/**
The Class representation of a column specification of a table.
*/
public final class XdbColspec extends XdbElement
{
	////////////////////
	// Variables
	////////////////////

	/**
	 * The colwidth attribute as written, for example "30%" or "2cm"; null when absent.
	 */
	private final String colwidth;

	/**
	 * Factory instance; its width is null.
	 */
	public static final XdbColspec builder = new XdbColspec(null);

	/////////////////////////////////////////////////////////////////////

	private XdbColspec(String aColwidth)
	{
		colwidth = aColwidth;
	}

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitColspec(this);
	}

	public String getColwidth()
	{
		return colwidth;
	}

	@Override public boolean isComposite()
	{
		return false;
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		// A colspec without colwidth gets a null width, like the builder instance itself.
		return new XdbColspec(anElementContext.attributeValue("colwidth"));
	}
}

/*
 * Represents a caution block. The shared builder creates an empty caution for each element, the
 * title is set afterwards through setTitle, and the blocks it holds go into the inherited children
 * list.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

/**
The Class representation of a caution block: a title and the blocks it holds.
*/
public final class XdbCaution extends XdbCompositeElement
{
	////////////////////
	// Variables
	////////////////////

	/**
	 * Set from the title element by the document builder; null while the caution has no title.
	 */
	private String title;

	/**
	 * Factory instance.
	 */
	public static final XdbCaution builder = new XdbCaution();

	/////////////////////////////////////////////////////////////////////

	private XdbCaution()
	{
	}

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitCaution(this);
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String aTitle)
	{
		title = aTitle;
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		// No attribute is read, so the new caution starts with a null title.
		return new XdbCaution();
	}
}

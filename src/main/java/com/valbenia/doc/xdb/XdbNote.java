/*
 * Builds a note node whose only state is an optional title. A role of exactly attention gives the
 * title attention, and any other role gives none.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

/**
The Class representation of a note.
*/
public final class XdbNote extends XdbCompositeElement
{
	////////////////////
	// Variables
	////////////////////

	private final String title;

	/////////////////////////////////////////////////////////////////////

	@Override public boolean isTextContainer()
	{
		return true;
	}

	public static final XdbNote builder = new XdbNote();

	private XdbNote()
	{
		title = null;
	}

	private XdbNote(String aTitle)
	{
		title = aTitle;
	}

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitNote(this);
	}

	public String getTitle()
	{
		return title;
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		// The match is case-sensitive. XdbPara forwards role ATTENTION here because it compares
		// without case, yet that element ends up with a null title.
		if( "attention".equals(anElementContext.attributeValue("role")))
		{
			return new XdbNote("attention");
		}

		return new XdbNote();
	}
}

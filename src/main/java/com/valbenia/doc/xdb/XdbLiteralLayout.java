/*
 * Creates the code block node for a literal layout element, taking its language from the role
 * attribute and marking it as a text container.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

/**
The Class representation of a code block.
*/
public final class XdbLiteralLayout extends XdbCompositeElement
{
	////////////////////
	// Variables
	////////////////////

	private final String language;

	public static final XdbLiteralLayout builder = new XdbLiteralLayout(null);

	/////////////////////////////////////////////////////////////////////

	public XdbLiteralLayout(String aLanguage)
	{
		// A missing role gives language "text". The builder itself is constructed with null, so it
		// also reports "text".
		language = aLanguage==null?"text":aLanguage;
	}

	public String getLanguage()
	{
		return language;
	}

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitLiteralLayout(this);
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		return new XdbLiteralLayout(anElementContext.attributeValue("role"));
	}

	@Override public boolean isTextContainer()
	{
		return true;
	}
}

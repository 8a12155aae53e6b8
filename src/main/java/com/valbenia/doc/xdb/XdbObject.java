/*
 * Base of every model node. Each subclass supplies buildFromXML as a factory from an element
 * context, accept for visitor dispatch, and the isComposite and isSection flags. This class keeps
 * the shared state: parent link, source line, audience, xml id, and print and pdf flags, which
 * code in this package sets after construction through package-private setters. getDocument walks
 * the tree upward through parent links, and lookupId walks it downward through sections.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import java.util.Arrays;
import java.util.Collection;

import javax.xml.stream.Location;

/**
The Class representation of an Object (its audience, its rendering in pdf, ...).
@see XdbCompositeElement
@see XdbElement
*/
public abstract class XdbObject
{
	/////////////////////////////////////////////////////////////////////
	// Variables
	/////////////////////////////////////////////////////////////////////

	protected XdbAudience audience;
	private XdbObject father;
	protected int lineNumber;
	protected boolean noPrint;
	private boolean onlyPdf;
	private boolean unlessPdf;
	String xmlID;

	/////////////////////////////////////////////////////////////////////
	// Public
	/////////////////////////////////////////////////////////////////////

	public abstract void accept(XdbVisitor aVisitor);

	public abstract XdbObject buildFromXML(ElementContext anElementContext, XdbGenerationReport aReport, Location aLocation, String aFileName);

	public abstract boolean isComposite();

	public abstract boolean isSection();

	/////////////////////////////////////////////////////////////////////

	public final XdbChapter getDocument()
	{
		// Climbs the parent chain until it reaches a depth-1 section and returns that section's
		// chapter. Every object therefore needs such a section above it, or the walk reaches a
		// null parent.
		if( this.isSection() && (((XdbSection)this).getDepth() == 1) )
		{
			return ((XdbSection)this).getChapter();
		}
		else
		{
			return getFather().getDocument();
		}
	}

	final XdbObject getFather()
	{
		return father;
	}

	protected int getLineNumber()
	{
		return lineNumber;
	}

	final String getXmlID()
	{
		return xmlID;
	}

	public final boolean isNoPrint()
	{
		return noPrint;
	}

	final boolean isOnlyPdf()
	{
		return onlyPdf;
	}

	protected boolean isTextContainer()
	{
		return false;
	}

	final boolean isUnlessPdf()
	{
		return unlessPdf;
	}

	/**
	 * The base case matches only this object's own id; XdbSection overrides it to search its
	 * children too.
	 */
	protected XdbObject lookupId(String aKey)
	{
		if( (getXmlID() != null) && getXmlID().equals(aKey))
		{
			return this;
		}
		return null;
	}

	final XdbAudience getAudience()
	{
		return audience;
	}

	Collection<XdbAudience> getAudiences()
	{
		// A single-element list holding this object's audience, which is null when none was set.
		return Arrays.asList(new XdbAudience[] {getAudience()});
	}

	final void setAudience(String aValue, XdbGenerationReport aReport, Location aLocation, String aFileName)
	{
		try
		{
			// If parsing throws, audience keeps its previous value and an error is appended to the
			// report.
			audience = XdbAudience.parseAudience(aValue);
		}
		catch(XdbException ex)
		{
			aReport.appendError(
				new XdbErrorMessage(
					"Error parsing the audience value of the object. " + ex.getMessage(),
					aLocation.getLineNumber(),
					aFileName));
		}
	}

	final void setFather(XdbObject aFather)
	{
		father = aFather;
	}

	protected final void setLineNumber(int aLineNumber)
	{
		lineNumber = aLineNumber;
	}

	public final void setNoPrint(boolean aValue)
	{
		noPrint = aValue;
	}

	final void setOnlyPdf()
	{
		onlyPdf = true;
	}

	final void setUnlessPdf()
	{
		unlessPdf = true;
	}

	final void setXmlID(String anXmlID)
	{
		xmlID = anXmlID;
	}
}

/*
 * Builds a table cell from its element attributes. Spans come from nameend and morerows as
 * integers, alignments are parsed into constants, and width is taken from the role attribute. A
 * span is -1 when its attribute is absent. Alignment failures are reported and leave the value
 * null.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

/**
The Class representation of a cell of a table.
*/

public final class XdbTableCell extends XdbCompositeElement
{
	////////////////////
	// Variables
	////////////////////

	private final int colspan;
	private final int rowspan;
	private final String width;
	private final XdbConstants valign;
	private final XdbConstants align;

	public static final XdbTableCell builder = new XdbTableCell();

	/////////////////////////////////////////////////////////////////////

	private XdbTableCell(
		int aColspan,
		int aRowspan,
		XdbConstants aValign,
		XdbConstants anAlign,
		String aWidth
	)
	{
		colspan = aColspan;
		rowspan = aRowspan;
		valign = aValign;
		align = anAlign;
		width = aWidth;
	}

	private XdbTableCell()
	{
		colspan = -1;
		rowspan = -1;
		valign = null;
		align = null;
		width = null;
	}

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitTableCell(this);
	}

	public int getColspan()
	{
		return colspan;
	}

	public int getRowspan()
	{
		return rowspan;
	}

	public String getWidth()
	{
		return width;
	}

	public XdbConstants getValign()
	{
		return valign;
	}

	public XdbConstants getAlign()
	{
		return align;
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
		XdbConstants valign = null;
		XdbConstants align = null;
		// -1 stands for an absent attribute.
		int colspan = -1;
		int rowspan = -1;

		// Example: nameend="3" gives colspan 3. A value that is not an integer makes
		// Integer.parseInt throw NumberFormatException, which does not become a report entry.
		String value = anElementContext.attributeValue("nameend");
		if( value != null)
		{
			colspan = Integer.parseInt(value);
		}

		value = anElementContext.attributeValue("morerows");
		if( value != null)
		{
			rowspan = Integer.parseInt(value);
		}

		// valign and align use the empty-namespace lookup; nameend, morerows and role use the
		// single-argument one.
		value = anElementContext.attributeValue("", "valign");
		if( value != null)
		{
			try
			{
				valign = XdbConstants.parseVAlignment(value);
			}
			catch(XdbException anEx)
			{
				aReport.appendError(
					new XdbErrorMessage(
						"Error parsing the vertical alignment value of the table cell. " + anEx.getMessage(),
						aLocation.getLineNumber(),
						aFileName));
			}
		}

		value = anElementContext.attributeValue("", "align");
		if( value != null)
		{
			try
			{
				align = XdbConstants.parseAlignment(value);
			}
			catch(XdbException anEx)
			{
				// Unlike the valign error, this message carries only the parser's text, with no
				// prefix.
				aReport.appendError(
					new XdbErrorMessage(anEx.getMessage(), aLocation.getLineNumber(), aFileName));
			}
		}

		// The fifth argument, width, is read from the role attribute rather than from a width
		// attribute.
		return new XdbTableCell(
			colspan,
			rowspan,
			valign,
			align,
			anElementContext.attributeValue("role"));
	}
}

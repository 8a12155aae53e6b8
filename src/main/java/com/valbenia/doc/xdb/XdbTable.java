/*
 * Builds a table node from an element's class, role, width, border, cellpadding and cellspacing
 * attributes. The presentation values are stored as final strings, and the role becomes a parsed
 * alignment. The groups and column-spec lists, the title and the column count start empty or unset
 * and are filled later through getters and setters. getLines and getGroups return the same list.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import java.util.LinkedList;
import java.util.List;

import javax.xml.stream.Location;

/**
The Class representation of a table.
*/
final public class XdbTable extends XdbElement
{
	////////////////////
	// Variables
	////////////////////

	private List<XdbObject> groups; // groups of rows
	private List<XdbColspec> colspecs;

	private final String htmlClass;
	private final String border;
	private final String cellpadding;
	private final String cellspacing;
	private final String width;
	private final XdbConstants align;

	private String title;
	/**
	 * Column count set by callers after building; it is zero until setCol is called.
	 */
	private int col;

	public static final XdbTable builder = new XdbTable();

	/////////////////////////////////////////////////////////////////////

	public List<XdbObject> getGroups()
	{
		return groups;
	}

	public List<XdbColspec> getColspecs()
	{
		return colspecs;
	}

	public String getHtmlClass()
	{
		return htmlClass;
	}

	public String getBorder()
	{
		return border;
	}

	public String getCellpadding()
	{
		return cellpadding;
	}

	public String getCellspacing()
	{
		return cellspacing;
	}

	public String getWidth()
	{
		return width;
	}

	public XdbConstants getAlign()
	{
		return align;
	}

	public int getCol()
	{
		return col;
	}

	public void setCol(int aCol)
	{
		col = aCol;
	}

	public List<XdbObject> getLines()
	{
		return groups;
	}

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitTable(this);
	}

	public void setTitle(String aTitle)
	{
		title = aTitle;
	}

	public String getTitle()
	{
		return title;
	}

	@Override public boolean isComposite()
	{
		return false;
	}

	private XdbTable()
	{
		align = null;
		htmlClass = null;
		width = null;
		border = null;
		cellpadding = null;
		cellspacing = null;
	}

	private XdbTable(
		XdbConstants anAlign,
		String aClassHtml,
		String aWidth,
		String aBorder,
		String aPadding,
		String aSpacing
	)
	{
		groups = new LinkedList<XdbObject>();
		colspecs = new LinkedList<XdbColspec>();
		align = anAlign;
		htmlClass = aClassHtml;
		width = aWidth;
		border = aBorder;
		cellpadding = aPadding;
		cellspacing = aSpacing;
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		XdbConstants align = null;
		// These strings default to the empty string, not null, so a table built here never returns
		// null from getHtmlClass, getWidth, getBorder, getCellpadding or getCellspacing.
		String classHtml = "";
		String padding = "";
		String spacing = "";
		String border = "";
		String width = "";
		// Class and the size attributes are looked up with an empty namespace, while role uses the
		// single-argument lookup.
		String value = anElementContext.attributeValue("", "class");

		// A blank class such as three spaces keeps the empty default. Width and the other size
		// values below are kept verbatim even when blank.
		if( (value != null) && !"".equals(value.trim()))
		{
			classHtml = value;
		}

		value = anElementContext.attributeValue("role");

		if( (value != null) && !"".equals(value.trim()))
		{
			try
			{
				align = XdbConstants.parseAlignment(value);
			}
			catch(XdbException anEx)
			{
				// A bad role is reported, align stays null, and the table is still returned.
				aReport.appendError(
					new XdbErrorMessage(
						"Error parsing the alignment value of the table. " + anEx.getMessage(),
						aLocation.getLineNumber(),
						aFileName));
			}
		}

		value = anElementContext.attributeValue("", "width");
		if( value != null)
		{
			width = value;
		}

		value = anElementContext.attributeValue("", "border");
		if( value != null)
		{
			border = value;
		}

		value = anElementContext.attributeValue("", "cellpadding");
		if( value != null)
		{
			padding = value;
		}

		value = anElementContext.attributeValue("", "cellspacing");
		if( value != null)
		{
			spacing = value;
		}

		return new XdbTable(align, classHtml, width, border, padding, spacing);
	}
}

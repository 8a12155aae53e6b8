/*
 * Represents a table row whose cells list is filled after construction through getCells; a row
 * takes nothing from its element's attributes.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import java.util.LinkedList;
import java.util.List;

import javax.xml.stream.Location;

/**
The Class representation for a row of a table.
*/
final public class XdbRow extends XdbElement
{
	/////////////////////////////////////////////////////////////////////
	// Variables
	/////////////////////////////////////////////////////////////////////

	private List<XdbObject> cells;
	/**
	 * Made through the Object constructor, which leaves cells null. Rows from buildFromXML use the
	 * no-argument constructor and get an empty LinkedList.
	 */
	public static final XdbRow builder = new XdbRow(null);

	/////////////////////////////////////////////////////////////////////
	// Public
	/////////////////////////////////////////////////////////////////////

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitRow(this);
	}

	public List<XdbObject> getCells()
	{
		return cells;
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
		// Each call returns a new empty row, whatever the element context holds.
		return new XdbRow();
	}

	/////////////////////////////////////////////////////////////////////
	// Private
	/////////////////////////////////////////////////////////////////////

	private XdbRow(Object anObject)
	{
	}

	private XdbRow()
	{
		cells = new LinkedList<XdbObject>();
	}
}

/*
 * Builds the model node for a list element from its StAX element context. buildFromXML reads the
 * element's local name and its role and spacing attributes, reports bad combinations to the
 * generation report, and returns a fresh XdbList with three immutable flags. The shared builder
 * instance is only the entry point for buildFromXML. Members are added afterwards through the list
 * returned by getItems, and visitors receive the node through accept.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import java.util.LinkedList;
import java.util.List;

import javax.xml.stream.Location;

/**
The Class representation of a list (ordered, ul, dl, ...).
*/

public final class XdbList extends XdbElement
{
	////////////////////
	// Variables
	////////////////////

	private List<XdbObject> items; // the members

	private final boolean ordered;
	private final boolean definition;
	private final boolean compact;

	/**
	 * Built with the no-argument constructor, so its items list stays null; it is used only to
	 * call buildFromXML.
	 */
	public static final XdbList builder = new XdbList();

	/////////////////////////////////////////////////////////////////////

	private XdbList(boolean isOrdered, boolean isDefinition, boolean isCompact)
	{
		ordered = isOrdered;
		definition = isDefinition;
		compact = isCompact;
		items = new LinkedList<XdbObject>();
	}

	private XdbList()
	{
		ordered = false;
		definition = false;
		compact = false;
	}

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitList(this);
	}

	public boolean isOrdered()
	{
		return ordered;
	}

	/**
	 * Returns the list object itself, so what a caller adds becomes the list's members.
	 */
	public List<XdbObject> getItems()
	{
		return items;
	}

	public boolean isDefinition()
	{
		return definition;
	}

	@Override public boolean isComposite()
	{
		return false;
	}

	public boolean isCompact()
	{
		return compact;
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		boolean ordered = false;
		boolean definition = false;
		boolean compact = false;

		// The comparison ignores case, so orderedlist and OrderedList both give an ordered list;
		// any other name, for example itemizedlist, leaves it unordered.
		if( "orderedlist".equalsIgnoreCase(anElementContext.localName()))
		{
			ordered = true;
		}

		// If we have a role, this is in fact a definition list : only check it
		String value = anElementContext.attributeValue("role");
		if( value != null)
		{
			if( "dl".equalsIgnoreCase(value))
			{
				definition = true;

				// Unlike the role check, spacing must match compact with exact case, and it is
				// read only when role is dl.
				if( "compact".equals(anElementContext.attributeValue("spacing")))
				{
					compact = true;
				}
			}
			else
			{
				aReport.appendError(new XdbErrorMessage("Invalid value for role attribute on an itemizedlist", aLocation.getLineNumber(), aFileName));
			}
		}

		// it is an error to have both role="dl" and orderedlist
		if( ordered && definition)
		{
			// After this error is reported, both flags are still kept in the returned list;
			// building does not stop.
			aReport.appendError(new XdbErrorMessage("Role attribute is not supported on orderedlist", aLocation.getLineNumber(), aFileName));
		}

		return new XdbList(ordered, definition, compact);
	}
}

/*
 * Holds a see-also block: the role attribute of its element and a list of references filled after
 * construction through getRefs. The role is passed to the visitor along with the node.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import java.util.LinkedList;
import java.util.List;

import javax.xml.stream.Location;

/**
 The Class representation of a see also.
 */
public final class XdbSeeAlso extends XdbElement
{
	////////////////////
	// Variables
	////////////////////

	private List<XdbObject> refs;
	private String role;
	public static final XdbSeeAlso builder = new XdbSeeAlso();

	/////////////////////////////////////////////////////////////////////

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitSeeAlso(this, role);
	}

	public List<XdbObject> getRefs()
	{
		return refs;
	}

	public String getRole()
	{
		return role;
	}

	@Override public boolean isComposite()
	{
		return false;
	}

	private XdbSeeAlso()
	{
	}

	private XdbSeeAlso(String aRole)
	{
		refs = new LinkedList<XdbObject>();
		role = aRole;
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		// Role may be null. XdbPara reaches here with role seealso or related in any letter case.
		return new XdbSeeAlso(anElementContext.attributeValue("role"));
	}
}

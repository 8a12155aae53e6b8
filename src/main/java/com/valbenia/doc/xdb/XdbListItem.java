/*
 * Turns a list member element into an XdbListItem whose three flags come from its role attribute,
 * with at most one flag set. Unknown roles are reported to the generation report but still produce
 * a plain item, so building here never fails.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

/**
The Class representation of a member of a list.
*/
public final class XdbListItem extends XdbCompositeElement
{
	public static final XdbListItem builder = new XdbListItem();

	private boolean isDt;
	private boolean isDd;
	private boolean isDh;

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitListItem(this);
	}

	/**
	 * Arguments arrive in the order isDt, isDd, isDh, and the factory calls below follow that
	 * order.
	 */
	private XdbListItem(boolean isDt, boolean isDd, boolean isDh)
	{
		this.isDd = isDd;
		this.isDt = isDt;
		this.isDh = isDh;
	}

	private XdbListItem()
	{
	}

	public boolean isDt()
	{
		return isDt;
	}

	public boolean isDd()
	{
		return isDd;
	}

	public boolean isDh()
	{
		return isDh;
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		String role = anElementContext.attributeValue("role");
		if( role == null)
		{
			return new XdbListItem(false, false, false);
		}
		else
		{
			if( role.equalsIgnoreCase("dd"))
			{
				return new XdbListItem(false, true, false);
			}
			else if( role.equalsIgnoreCase("dt"))
			{
				return new XdbListItem(true, false, false);
			}
			else if( role.equalsIgnoreCase("dh"))
			{
				return new XdbListItem(false, false, true);
			}
			else
			{
				// Example: role "foo" adds one error at the element's line and returns an item
				// with all three flags false, the same as having no role.
				aReport.appendError(new XdbErrorMessage("Invalid value for listitem role attribute", aLocation.getLineNumber(), aFileName));
				return new XdbListItem(false, false, false);
			}
		}
	}
}

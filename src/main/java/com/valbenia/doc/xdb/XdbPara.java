/*
 * Builds the node for a para element but uses the role attribute to dispatch. Some roles turn the
 * element into a see-also, block quote or note, built by those classes' builders with the same
 * context. Any other role is parsed as the paragraph's alignment. An absent role gives a plain
 * paragraph with null alignment.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.ElementContext;

import javax.xml.stream.Location;

/**

A paragraph-level container for text or other low-level-of-detail typographic elements: formal...
*/
public final class XdbPara extends XdbCompositeElement
{
	////////////////////
	// Variables
	////////////////////

	private final XdbConstants alignment;

	public static final XdbPara builder = new XdbPara();

	/////////////////////////////////////////////////////////////////////

	private XdbPara()
	{
		alignment = null;
	}

	private XdbPara(XdbConstants anAlignment)
	{
		alignment = anAlignment;
	}

	@Override public void accept(XdbVisitor aVisitor)
	{
		aVisitor.visitPara(this);
	}

	@Override public boolean isTextContainer()
	{
		return true;
	}

	public XdbConstants getAlignment()
	{
		return alignment;
	}

	@Override public XdbObject buildFromXML(
		ElementContext anElementContext,
		XdbGenerationReport aReport,
		Location aLocation,
		String aFileName
	)
	{
		String role = anElementContext.attributeValue("role");
		if( role != null)
		{
			// All role comparisons ignore case. The returned object is then not an XdbPara, so
			// callers must not assume the type.
			if( "seealso".equalsIgnoreCase(role) || "related".equalsIgnoreCase(role))
			{
				return XdbSeeAlso.builder.buildFromXML(anElementContext, aReport, aLocation, aFileName);
			}
			else if( "blockquote".equalsIgnoreCase(role))
			{
				return XdbBlockQuote.builder.buildFromXML(anElementContext, aReport, aLocation, aFileName);
			}
			else if( "note".equalsIgnoreCase(role) || "attention".equalsIgnoreCase(role))
			{
				return XdbNote.builder.buildFromXML(anElementContext, aReport, aLocation, aFileName);
			}
			else
			{
				XdbConstants align = null;
				try
				{
					align = XdbConstants.parseAlignment(role);
				}
				catch(XdbException anEx)
				{
					// A role that is neither a dispatch keyword nor a parseable alignment is
					// reported, and the paragraph is still built with null alignment.
					aReport.appendError(
						new XdbErrorMessage(
							"Error parsing the alignment value of the para. " + anEx.getMessage(),
							aLocation.getLineNumber(),
							aFileName));
				}
				return new XdbPara(align);
			}
		}
		else
		{
			return new XdbPara(null);
		}
	}
}

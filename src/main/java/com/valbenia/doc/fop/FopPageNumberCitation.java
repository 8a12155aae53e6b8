/*
 * Emits an fo:page-number-citation showing the page of the element with id refId.
 */
package com.valbenia.doc.fop;

public final class FopPageNumberCitation
extends FopNode
{
	public FopPageNumberCitation(final String refId)
	{
		super("fo:page-number-citation");
		this.setAttribute("ref-id", refId);
	}
}

/*
 * Defines the status request, which has no body beyond its getStatus-request root element;
 * addSpecificElements is final and empty, and getResponseClass pairs it with GetStatusResponse.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXReflection
public final class GetStatusRequest extends StandardRequest
{
	public GetStatusRequest(RepoLog aRepo)
	{
		super(aRepo);
	}

	@Override
	public String getRootElementName()
	{
		return "getStatus-request";
	}

	@Override
	protected final void addSpecificElements(Document aDocument, Element aRootElement)
	{
	}

	@Override
	protected String toLogComplements()
	{
		return null;
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass()
	{
		return GetStatusResponse.class;
	}
}

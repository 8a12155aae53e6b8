/*
 * Defines the subscription-initialization request, which has only its initSubscription-request
 * root element; it adds no body elements, returns null for its log complement and expects an
 * InitSubscriptionResponse.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXReflection
public final class InitSubscriptionRequest extends StandardRequest
{
	public InitSubscriptionRequest(RepoLog repo)
	{
		super(repo);
	}

	@Override
	protected void addSpecificElements(Document aDocument, Element aRootElement)
	{
	}

	@Override
	public String getRootElementName()
	{
		return "initSubscription-request";
	}

	@Override
	protected String toLogComplements()
	{
		return null;
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass()
	{
		return InitSubscriptionResponse.class;
	}
}

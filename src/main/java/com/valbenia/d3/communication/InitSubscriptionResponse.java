/*
 * Names the root element of the initSubscription response; parsing, status handling and
 * serialization come from StandardEmptyResponse through its two constructors.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

@EBXReflection
public final class InitSubscriptionResponse extends StandardEmptyResponse
{
	public InitSubscriptionResponse(Element aRootElement, RepoLog aRepo)
	{
		super(aRootElement, aRepo);
	}

	public InitSubscriptionResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException)
	{
		super(aRepo, aStatus, aMessage, anException);
	}

	@Override
	public String getRootElementName()
	{
		return "initSubscription-response";
	}
}

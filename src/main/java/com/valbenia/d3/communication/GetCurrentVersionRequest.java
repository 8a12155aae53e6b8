/*
 * Builds and parses the XML request that asks for the current version of one branch. One
 * constructor wraps a BranchKey for sending; the other rebuilds it from the branch child of a
 * received root element, which is the same child addSpecificElements writes. getResponseClass
 * pairs it with GetCurrentVersionResponse.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXReflection
public final class GetCurrentVersionRequest extends StandardRequest
{
	private final BranchKey branchKey;

	public GetCurrentVersionRequest(BranchKey aBranchKey, RepoLog aRepo)
	{
		super(aRepo);
		this.branchKey=aBranchKey;
	}

	public GetCurrentVersionRequest(Element aRootElement, RepoLog aRepo)
	{
		super(aRepo);
		this.branchKey = HomeKey.forBranchName(D3XmlUtils.getElementText(aRootElement, "branch", false));
	}

	@Override
	protected void addSpecificElements(Document aDocument, Element aRootElement)
	{
		aRootElement.appendChild( D3XmlUtils.createElementWithText(aDocument, "branch", this.branchKey.getName()));
	}

	public BranchKey getBranchKey()
	{
		return this.branchKey;
	}

	@Override
	public String getRootElementName()
	{
		return "getCurrentVersion-request";
	}

	@Override
	protected String toLogComplements()
	{
		// The null check lets the request be logged even when no branch key is set, printing empty
		// brackets.
		return " for branch ["+ ((this.branchKey!=null)?this.branchKey.getName():"")+"] ";
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass()
	{
		return GetCurrentVersionResponse.class;
	}
}

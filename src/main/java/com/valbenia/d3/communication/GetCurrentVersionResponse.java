/*
 * Carries a branch and its latest version inside a lastVersion element, both when parsing a
 * received response and when writing one. The parsing constructor maps an empty branch or version
 * text to a null key, and addOtherSpecificElements writes a null key back as empty text, so a
 * missing value comes back as null after a round trip.
 */
package com.valbenia.d3.communication;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXReflection
public final class GetCurrentVersionResponse extends StandardResponse
{
	private final BranchKey branchKey;
	private final VersionKey currentVersion;

	public GetCurrentVersionResponse(Element aRootElement, RepoLog aRepo)
	{
		super(aRootElement, aRepo);

		// Both values sit under lastVersion rather than directly under the root, matching the
		// layout written by addOtherSpecificElements.
		final Element lastVersion= D3XmlUtils.getElement(aRootElement, "lastVersion", true);
		final String version= D3XmlUtils.getElementText(lastVersion, "version", true);
		// An empty version text yields a null key rather than a key with an empty name.
		this.currentVersion= (StringUtils.isEmpty(version)?null:HomeKey.forVersionName(version));

		final String branch=D3XmlUtils.getElementText(lastVersion, "branch", true);
		this.branchKey = (StringUtils.isEmpty(branch)?null:HomeKey.forBranchName(branch));
	}

	public GetCurrentVersionResponse(RepoLog aRepo, BranchKey aBranchKey, int aStatus, String aMessage,Exception anException,VersionKey aCurrentVersion)
	{
		super(aRepo, aStatus, aMessage, anException);
		this.branchKey=aBranchKey;
		this.currentVersion=aCurrentVersion;
	}

	@Override
	protected void addOtherSpecificElements(Document aDocument, Element aRootElement)
	{
		final Element lastVersion=aDocument.createElementNS(null, "lastVersion");
		// A null key is written as empty text, which the isEmpty check in the parsing constructor
		// turns back into null.
		lastVersion.appendChild(D3XmlUtils.createElementWithText(aDocument, "branch", ((branchKey!=null)?this.branchKey.getName():"")));
		lastVersion.appendChild(D3XmlUtils.createElementWithText(aDocument, "version", ((currentVersion!=null)?this.currentVersion.getName():"")));
		aRootElement.appendChild(lastVersion);
	}

	public BranchKey getBranchKey()
	{
		return this.branchKey;
	}

	public VersionKey getCurrentVersion()
	{
		return this.currentVersion;
	}

	@Override
	public String getRootElementName()
	{
		return "getCurrentVersion-response";
	}

	@Override
	protected String toLogComplements()
	{
		// Example: a branch named b1 with no version logs " for branch [b1] version []".
		return " for branch ["+ ((this.branchKey!=null)?this.branchKey.getName():"")+"]"+
				" version ["+ ((this.currentVersion!=null)?this.currentVersion.getName():"")+"]";
	}

}

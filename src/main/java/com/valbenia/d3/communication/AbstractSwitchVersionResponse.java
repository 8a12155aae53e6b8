/*
 * Shared part of the three replies of a version switch. It adds an optional branch, version and
 * uuid to the status, message and exception kept by StandardResponse. The parsing constructor
 * turns missing or empty elements into null, and addOtherSpecificElements writes only the non-null
 * values, so a reply keeps its nulls after being written and read back. The final override means
 * subclasses cannot change this layout.
 */
package com.valbenia.d3.communication;

import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base of the three replies of the version switch (switch, commit, rollback). Besides the
 * status, message and stack trace, each one echoes the branch, version and uuid of the request.
 */
public abstract class AbstractSwitchVersionResponse extends StandardResponse
{
	/**
	 * Any of these three fields may be null.
	 */
	private final BranchKey branchKey;
	private final VersionKey versionKey;
	private final String uuid;

	/**
	 * Parses a received reply. The branch, version and uuid are optional, since an error reply
	 * built by D3XmlUtils.getStandardException carries none of them; a missing or empty one is
	 * read as null.
	 */
	public AbstractSwitchVersionResponse(Element aRootElement, RepoLog aRepo)
	{
		super(aRootElement, aRepo);
		final String branch = D3XmlUtils.getElementText(aRootElement, D3Constants.BRANCH, true);
		// isEmpty makes an empty element and a missing element both read as null.
		this.branchKey = StringUtils.isEmpty(branch) ? null : HomeKey.forBranchName(branch);
		final String version = D3XmlUtils.getElementText(aRootElement, D3Constants.VERSION, true);
		this.versionKey = StringUtils.isEmpty(version) ? null : HomeKey.forVersionName(version);
		final String uuidOrNull = D3XmlUtils.getElementText(aRootElement, "uuid", true);
		this.uuid = StringUtils.isEmpty(uuidOrNull) ? null : uuidOrNull;
	}

	/**
	 * Constructor for sending. Any of the key values may be null, and a null one is then left out
	 * of the XML.
	 */
	public AbstractSwitchVersionResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException, BranchKey aBranchKey, VersionKey aVersionKey, String aUuid)
	{
		super(aRepo, aStatus, aMessage, anException);
		this.branchKey = aBranchKey;
		this.versionKey = aVersionKey;
		this.uuid = aUuid;
	}

	@Override
	protected final void addOtherSpecificElements(Document aDocument, Element aRootElement)
	{
		// Null values are not written, so the parsing constructor reads them back as null.
		if (this.branchKey != null)
		{
			aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.BRANCH, this.branchKey.getName()));
		}
		if (this.versionKey != null)
		{
			aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.VERSION, this.versionKey.getName()));
		}
		if (this.uuid != null)
		{
			aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "uuid", this.uuid));
		}
	}

	@Override
	protected String toLogComplements()
	{
		// Builds on the status text from the superclass. A null value prints as empty brackets,
		// for example "for branch [] version [] uuid [] ".
		return super.toLogComplements() + "for branch [" + ((this.branchKey != null) ? this.branchKey.getName() : "") + "] version ["
			+ ((this.versionKey != null) ? this.versionKey.getName() : "") + "] uuid [" + ((this.uuid != null) ? this.uuid : "") + "] ";
	}
}

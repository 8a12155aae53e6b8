/*
 * Holds the communication key shared by the switch, commit and rollback requests, and keeps its
 * XML form fixed for all three. One constructor parses a received root element; the other wraps a
 * key to be sent. addSpecificElements is final and writes the branch, version and uuid under the
 * element names that the parsing constructor reads back. toLogComplements describes the same key
 * in the logs.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base of the three requests of the version switch (switch, commit, rollback). Each one carries
 * the communication key of the delivery: branch, version and uuid. The subclasses only name the
 * root element and the response class.
 */
@EBXReflection
public abstract class AbstractSwitchVersionRequest extends StandardRequest
{
	/**
	 * The single key used by the XML output, the getter and the log line.
	 */
	private final CommunicationKey communicationKey;

	/**
	 * Parses a received request. The branch, version and uuid elements are all required: a
	 * missing one throws IllegalArgumentException.
	 */
	AbstractSwitchVersionRequest(Element aRootElement, RepoLog aRepo)
	{
		super(aRootElement, aRepo);
		this.communicationKey = new CommunicationKey(
			HomeKey.forBranchName(D3XmlUtils.getElementText(aRootElement, D3Constants.BRANCH, false)),
			HomeKey.forVersionName(D3XmlUtils.getElementText(aRootElement, D3Constants.VERSION, false)),
			D3XmlUtils.getElementText(aRootElement, "uuid", false));
	}

	/**
	 * Constructor for sending. The key must have non-null branch and version keys, because
	 * addSpecificElements and toLogComplements call getName on both without a check.
	 */
	AbstractSwitchVersionRequest(CommunicationKey aCommunicationKey, RepoLog aRepo)
	{
		super(aRepo);
		this.communicationKey = aCommunicationKey;
	}

	@Override
	protected final void addSpecificElements(Document aDocument, Element aRootElement)
	{
		// Written under the names the parsing constructor reads, so the key survives the round trip.
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.BRANCH, this.communicationKey.getBranchKey().getName()));
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.VERSION, this.communicationKey.getVersionKey().getName()));
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "uuid", this.communicationKey.getUuid()));
	}

	public final CommunicationKey getCommunicationKey()
	{
		return this.communicationKey;
	}

	@Override
	protected String toLogComplements()
	{
		// The text starts and ends with a space; toLogString in AbstractXMLBean trims it before
		// appending.
		return " for branch [" + this.communicationKey.getBranchKey().getName() + "] version ["
			+ this.communicationKey.getVersionKey().getName() + "] uuid [" + this.communicationKey.getUuid() + "] ";
	}
}

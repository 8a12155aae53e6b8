/*
 * Carries the outcome of a version import from a replica node back to the master. It holds the
 * status, the optional message and stack trace, the communication key of the delivery and the
 * optional broadcast type. The parsing constructor reads exactly the elements that
 * addSpecificElements writes; optional values are left out when null and read back as null.
 * getResponseClass names AckTransferVersionResponse as the reply type.
 */
package com.valbenia.d3.communication;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.master.BroadcastContext;
import com.valbenia.instance.HomeKey;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Sent by a slave to acknowledge the transfer of a version. It carries the outcome of the import
 * (status, message and stack trace), the communication key of the delivery and the broadcast
 * type.
 */
@EBXReflection
public final class AckTransferVersionRequest extends StandardRequest
{
	/**
	 * Zero means the import succeeded, as the sending constructor documents.
	 */
	private final int status;
	private final String message;
	private final String stackTrace;
	private final CommunicationKey communicationKey;
	private final BroadcastContext.BroadcastType broadcastType;

	/**
	 * Parses a received acknowledgment. The repository id, status, branch and uuid are required;
	 * a non-numeric status throws NumberFormatException. The message, stack trace, version and
	 * broadcast type may be missing and are then null.
	 */
	public AckTransferVersionRequest(Element aRootElement)
	{
		// Unlike the switch requests, the repository is rebuilt from the element itself instead of
		// being passed in.
		super(aRootElement, RepoLogImpl.createFromElement(aRootElement, false));
		this.status = Integer.parseInt(D3XmlUtils.getElementText(aRootElement, D3Constants.STATUS, false));
		this.message = D3XmlUtils.getElementText(aRootElement, D3Constants.MESSAGE, true);
		final String stack = D3XmlUtils.getElementText(aRootElement, D3Constants.STACK_TRACE, true);
		// An empty stack trace becomes null, so it is never written back as an empty element. The
		// message is not treated this way, so an empty message element stays an empty string.
		this.stackTrace = StringUtils.isEmpty(stack) ? null : stack;
		final String version = D3XmlUtils.getElementText(aRootElement, D3Constants.VERSION, true);
		// The version may be missing, which gives a key with a null version key; the branch and
		// uuid are read as required.
		this.communicationKey = new CommunicationKey(
			HomeKey.forBranchName(D3XmlUtils.getElementText(aRootElement, D3Constants.BRANCH, false)),
			StringUtils.isEmpty(version) ? null : HomeKey.forVersionName(version),
			D3XmlUtils.getElementText(aRootElement, "uuid", false));
		// The text is passed to parse as it was read and may be null when the element is absent.
		this.broadcastType = BroadcastContext.BroadcastType.parse(D3XmlUtils.getElementText(aRootElement, D3Constants.BROADCAST_TYPE, true));
	}

	/**
	 * @param aRepo the repository sending the acknowledgment.
	 * @param aStatus 0 if the import succeeded, another code otherwise.
	 * @param aMessage the message of the import, can be null.
	 * @param aStackTraceOrNull the printed stack trace of the failure, null on success.
	 * @param aCommunicationKey the key of the acknowledged delivery.
	 * @param aBroadcastType the type of the acknowledged broadcast.
	 */
	public AckTransferVersionRequest(RepoLog aRepo, int aStatus, String aMessage, String aStackTraceOrNull, CommunicationKey aCommunicationKey, BroadcastContext.BroadcastType aBroadcastType)
	{
		super(aRepo);
		this.status = aStatus;
		this.message = aMessage;
		this.stackTrace = aStackTraceOrNull;
		this.communicationKey = aCommunicationKey;
		this.broadcastType = aBroadcastType;
	}

	@Override
	protected void addSpecificElements(Document aDocument, Element aRootElement)
	{
		// The repository id is read back by the master to find the acknowledging slave.
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.REPOSITORY_ID, getRepositoryId()));
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.STATUS, String.valueOf(this.status)));
		if (this.message != null)
		{
			aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.MESSAGE, this.message));
		}
		if (this.stackTrace != null)
		{
			aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.STACK_TRACE, this.stackTrace));
		}
		// The branch and uuid are always written, so a key sent through this request needs a
		// non-null branch key.
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.BRANCH, this.communicationKey.getBranchKey().getName()));
		// The version is written only when present, matching the optional read in the parsing
		// constructor.
		if (this.communicationKey.getVersionKey() != null)
		{
			aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.VERSION, this.communicationKey.getVersionKey().getName()));
		}
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "uuid", this.communicationKey.getUuid()));
		if (this.broadcastType != null)
		{
			aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.BROADCAST_TYPE, this.broadcastType.getKey()));
		}
	}

	public int getStatus()
	{
		return this.status;
	}

	public String getMessage()
	{
		return this.message;
	}

	public String getStackTrace()
	{
		return this.stackTrace;
	}

	public CommunicationKey getCommunicationKey()
	{
		return this.communicationKey;
	}

	@Override
	public String getRootElementName()
	{
		return D3Constants.ACK_TRANSFER_VERSION_REQUEST;
	}

	@Override
	protected String toLogComplements()
	{
		final CommunicationKey key = this.communicationKey;
		// The branch and version are guarded against null, but the uuid is concatenated directly,
		// so a null uuid prints as "null".
		return " for status [" + this.status + "] and message [" + ((this.message != null) ? this.message : "") + "] "
			+ "and branch [" + ((key.getBranchKey() != null) ? key.getBranchKey().getName() : "") + "] "
			+ "and version [" + ((key.getVersionKey() != null) ? key.getVersionKey().getName() : "") + "] "
			+ "and uuid [" + key.getUuid() + "] "
			+ "and broadcast type [" + ((this.broadcastType != null) ? this.broadcastType.getKey() : "") + "] ";
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass()
	{
		return AckTransferVersionResponse.class;
	}
}

/*
 * Reply to an AckTransferVersionRequest, holding only what StandardEmptyResponse keeps: status,
 * message and exception. It adds nothing but its root element name.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

/**
 * Reply to AckTransferVersionRequest. It carries only the status, message and exception passed to
 * StandardEmptyResponse.
 */
@EBXReflection
public final class AckTransferVersionResponse extends StandardEmptyResponse
{
	/**
	 * Parses a received reply; all reading is done by the superclass.
	 */
	public AckTransferVersionResponse(Element aRootElement, RepoLog aRepo)
	{
		super(aRootElement, aRepo);
	}

	/**
	 * Builds a reply to send with the outcome of handling the acknowledgment.
	 */
	public AckTransferVersionResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException)
	{
		super(aRepo, aStatus, aMessage, anException);
	}

	@Override
	public String getRootElementName()
	{
		return D3Constants.ACK_TRANSFER_VERSION_RESPONSE;
	}
}

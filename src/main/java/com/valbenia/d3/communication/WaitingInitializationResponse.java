package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

/**
 * Response to a {@link WaitingInitializationRequest}.
 */
@EBXReflection
public final class WaitingInitializationResponse extends StandardEmptyResponse {
	/**
	 * Parses a reply that carries only the status and messages. This class reads no extra
	 * elements.
	 */
	public WaitingInitializationResponse(Element aRootElement, RepoLog aRepo) {
		super(aRootElement, aRepo);
	}

	/**
	 * Constructor used when an exception was thrown. Send a response with an error
	 * message.
	 * @param aRepo the repository for which the response is targetted.
	 * @param aStatus status of the response.
	 * @param aMessage message of the response.
	 * @param anException exception thrown (can be null).
	 */
	public WaitingInitializationResponse(RepoLog aRepo, int aStatus,
			String aMessage, Exception anException) {
		// A null exception is accepted for replies that report a plain status.
		super(aRepo, aStatus, aMessage, anException);
	}

	@Override
	public String getRootElementName() {
		return "waiting-initialization-response";
	}
}

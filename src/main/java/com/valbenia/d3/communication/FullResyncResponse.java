/*
 * Reply to a FullResyncRequest that carries a localized UserMessage on top of the standard status.
 * When built locally, the message is also formatted in the log locale to supply the plain message
 * text. When parsed, the required USER_MESSAGES child is read back, and addOtherSpecificElements
 * writes that same child.
 */
package com.valbenia.d3.communication;

import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The response to a {@link FullResyncRequest}.
 * 
 */
@EBXReflection
public final class FullResyncResponse extends StandardResponse {

	private final UserMessage userMessage;

	public FullResyncResponse(final Element aRootElement, RepoLog aRepo) {
		super(aRootElement, aRepo);
		userMessage = D3XmlUtils.getUserMessage(aRootElement, D3Constants.USER_MESSAGES, false);
	}

	public FullResyncResponse(RepoLog aRepo, int aStatus, UserMessage aMessage, Exception anException) {
		// aMessage must not be null, because it is formatted before the superclass constructor
		// runs.
		super(aRepo, aStatus, aMessage.formatMessage(
				VM.getLocalization().getLocaleForLog()), anException);
		userMessage = aMessage;
	}

	public UserMessage getUserMessage() {
		return userMessage;
	}

	@Override
	public String getRootElementName() {
		return D3Constants.FULL_RESYNC_RESPONSE;
	}

	@Override
	protected void addOtherSpecificElements(final Document aDocument, final Element aRootElement) {
		aRootElement.appendChild(D3XmlUtils.createElementWithUserMessage(aDocument,
				D3Constants.USER_MESSAGES,
				userMessage));
	}
}

/*
 * Reply to a DeactivateRequest that adds nothing to StandardEmptyResponse except its root element
 * name. It is either parsed from a received root element or built from a status, a message and an
 * exception.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

/**
 * The response to a {@link DeactivateRequest}.
 * 
 */
@EBXReflection
public final class DeactivateResponse extends StandardEmptyResponse {

	
	 public DeactivateResponse(final Element rootElement, RepoLog repo) {
			super(rootElement, repo);
		}

		public DeactivateResponse(RepoLog repo, int status, String message, Exception anException) {
			super(repo, status, message, anException);
		}
		@Override
		public String getRootElementName() {
			return D3Constants.DEACTIVATE_RESPONSE;
		}
}

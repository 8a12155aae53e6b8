/*
 * Reply to an ActivateRequest with only the status, message and exception of
 * StandardEmptyResponse. Its root element name is its only addition.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

/**
 * The response to an {@link ActivateRequest}.
 * 
 */
@EBXReflection
public final class ActivateResponse extends StandardEmptyResponse {

	 /**
	  * The Element constructor parses a received response; the other builds one to send with a
	  * status and message.
	  */
	 public ActivateResponse(final Element rootElement, RepoLog repo) {
			super(rootElement, repo);
		}

		public ActivateResponse(RepoLog repo, int status, String message, Exception anException) {
			super(repo, status, message, anException);
		}

		/**
		 * Must differ from the request's name, since the root element name is also the D3 action
		 * name.
		 */
		@Override
		public String getRootElementName() {
			return D3Constants.ACTIVATE_RESPONSE;
		}
}

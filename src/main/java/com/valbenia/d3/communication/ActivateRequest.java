/*
 * A request with no payload: the root element name and the repository are all it carries.
 * getResponseClass pairs it with ActivateResponse.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The request to activate.
 */
@EBXReflection
public final class ActivateRequest extends StandardRequest {

	 /**
	  * Carries no data of its own: addSpecificElements adds nothing and toLogComplements returns
	  * null.
	  */
	 public ActivateRequest(RepoLog repo) {
			super(repo);
		}

	 @Override
		protected void addSpecificElements(final Document aDocument, final Element aRootElement) {
		}

	 @Override
		public String getRootElementName() {
			return D3Constants.ACTIVATE_REQUEST;
		}

	 @Override
		protected String toLogComplements() {
			return null;
		}

	 /**
	  * Names the class that the reply to this request is read as.
	  */
	 @Override
		public Class<? extends StandardResponse> getResponseClass() {
			return ActivateResponse.class;
		}
}

package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The request to deactivate.
 */
@EBXReflection
public final class DeactivateRequest extends StandardRequest {
	
	 /**
	  * Carries no data of its own: addSpecificElements adds nothing and toLogComplements returns
	  * null.
	  */
	 public DeactivateRequest(RepoLog repo) {
			super(repo);
		}
	 
	 /**
		 * The specific Element to add to the Document representing a request.
		 * 
		 * @param aDocument
		 *            The Document.
		 * @param aRootElement
		 *            The root Element. <i>Do not</i> add the root Element in the Document.
		 */

	 @Override
		protected void addSpecificElements(final Document aDocument, final Element aRootElement) {
		}
	 
	 @Override
		public String getRootElementName() {
			return D3Constants.DEACTIVATE_REQUEST;
		}
	 
	 @Override
		protected String toLogComplements() {
			return null;
		}
	 
	 @Override
		public Class<? extends StandardResponse> getResponseClass() {
			return DeactivateResponse.class;
		}
}

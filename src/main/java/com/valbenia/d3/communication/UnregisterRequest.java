package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Request sent to unregister a repository.
 */
@EBXReflection
public final class UnregisterRequest extends StandardRequest {

	/**
	 * Create a request object from a repo.
	 *
	 * @param aRepo the repository from which the request is created.
	 */
	public UnregisterRequest(RepoLog aRepo) {
		super(aRepo);
	}

	/**
	 * Create a request from an XML element.
	 *
	 * @param aRootElement the element from which we create the request.
	 */
	public UnregisterRequest(Element aRootElement) {
		super(RepoLogImpl.createFromElement(aRootElement, false));
	}

	@Override
	protected void addSpecificElements(Document aDocument,
			Element aRootElement) {
		// The only element this request adds is the repository id. Any other repository data comes
		// from the base request.
		aRootElement.appendChild(D3XmlUtils.createElementWithText(
				aDocument, "repositoryId",
				getRepositoryId()));
	}

	@Override
	public String getRootElementName() {
		return "unregister-request";
	}

	@Override
	protected String toLogComplements() {
		// This request adds nothing specific to its log text.
		return null;
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass() {
		return UnregisterResponse.class;
	}
}

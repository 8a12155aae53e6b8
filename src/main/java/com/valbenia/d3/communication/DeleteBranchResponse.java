/*
 * Reply to a DeleteBranchRequest that adds nothing to StandardEmptyResponse except its root
 * element name. It is either parsed from a received element or built from a status, a message and
 * an exception.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

/**
 * The response to a {@link DeleteBranchRequest}.
 * 
 */
@EBXReflection
public final class DeleteBranchResponse extends StandardEmptyResponse {

	public DeleteBranchResponse(final Element rootElement, RepoLog repo) {
		super(rootElement, repo);
	}

	public DeleteBranchResponse(RepoLog repo, int status, String message, Exception anException) {
		super(repo, status, message, anException);
	}
	@Override
	public String getRootElementName() {
		return D3Constants.DELETE_DELIVERY_BRANCH_RESPONSE;
	}
}

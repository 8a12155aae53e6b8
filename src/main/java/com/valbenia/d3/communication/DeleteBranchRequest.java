/*
 * Asks for one branch to be deleted and carries only the branch name. One constructor takes a
 * BranchKey directly. The other rebuilds the key from the required BRANCH child of a received
 * message, so a message without that child throws IllegalArgumentException. addSpecificElements
 * writes that same BRANCH child, and getResponseClass pairs the request with DeleteBranchResponse.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The request to delete a branch.
 * 
 */
@EBXReflection
public final class DeleteBranchRequest extends StandardRequest {

	private final BranchKey branchKey;

	public DeleteBranchRequest(final BranchKey aBranchKey, final RepoLog aRepo) {
		super(aRepo);
		branchKey = aBranchKey;
	}

	public DeleteBranchRequest(final Element aRootElement, final RepoLog aRepo) {
		super(aRepo);
		branchKey =
				HomeKey.forBranchName(D3XmlUtils.getElementText(aRootElement, D3Constants.BRANCH,
						false));
	}

	@Override
	protected void addSpecificElements(final Document aDocument, final Element aRootElement) {
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, D3Constants.BRANCH,
				branchKey.getName()));
	}

	@Override
	public String getRootElementName() {
		return D3Constants.DELETE_DELIVERY_BRANCH_REQUEST;
	}

	public BranchKey getBranchKey() {
		return branchKey;
	}

	@Override
	protected String toLogComplements() {
		// A null key logs as empty brackets: " for branch [] ".
		return " for branch [" + (branchKey == null ? "" : branchKey.getName()) + "] ";
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass() {
		return DeleteBranchResponse.class;
	}
}

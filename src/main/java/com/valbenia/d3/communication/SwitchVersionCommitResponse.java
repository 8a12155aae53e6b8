/*
 * Reply to the commit step of a version switch. Both constructors pass straight to
 * AbstractSwitchVersionResponse, which holds the branch key, version key and uuid. This class adds
 * only its root element name.
 */
package com.valbenia.d3.communication;

import com.valbenia.instance.BranchKey;
import com.valbenia.instance.VersionKey;

import org.w3c.dom.Element;

public final class SwitchVersionCommitResponse extends AbstractSwitchVersionResponse {

	public SwitchVersionCommitResponse(Element aRootElement, RepoLog aRepo) {
		super(aRootElement, aRepo);
	}

	public SwitchVersionCommitResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException, BranchKey aBranchKey, VersionKey aVersionKey, String aUuid) {
		super(aRepo, aStatus, aMessage, anException, aBranchKey, aVersionKey, aUuid);
	}

	@Override
	public String getRootElementName() {
		return "switchVersion-commit-response";
	}

}

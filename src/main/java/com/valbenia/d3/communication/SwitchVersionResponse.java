/*
 * Reply to a version switch request. Its status, message, exception, branch key, version key and
 * uuid are all handled by AbstractSwitchVersionResponse; this class only fixes the root element
 * name.
 */
package com.valbenia.d3.communication;

import com.valbenia.instance.BranchKey;
import com.valbenia.instance.VersionKey;

import org.w3c.dom.Element;

public final class SwitchVersionResponse extends AbstractSwitchVersionResponse {

	public SwitchVersionResponse(Element aRootElement, RepoLog aRepo) {
		super(aRootElement, aRepo);
	}

	public SwitchVersionResponse(RepoLog aRepo, int aStatus, String message, Exception anException, BranchKey aBranchKey, VersionKey aVersionKey, String aUuid) {
		super(aRepo, aStatus, message, anException, aBranchKey, aVersionKey, aUuid);
	}

	@Override
	public String getRootElementName() {
		return "switchVersion-response";
	}

}

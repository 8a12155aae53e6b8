/*
 * Reply to the rollback step of a version switch. Both constructors delegate unchanged to
 * AbstractSwitchVersionResponse, so this class only decides the root element name under which the
 * reply is read and written.
 */
package com.valbenia.d3.communication;

import com.valbenia.instance.BranchKey;
import com.valbenia.instance.VersionKey;

import org.w3c.dom.Element;

public final class SwitchVersionRollbackResponse extends AbstractSwitchVersionResponse {

	public SwitchVersionRollbackResponse(Element aRootElement, RepoLog aRepo) {
		super(aRootElement, aRepo);
	}

	public SwitchVersionRollbackResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException, BranchKey aBranchKey, VersionKey aVersionKey, String uuid) {
		super(aRepo, aStatus, aMessage, anException, aBranchKey, aVersionKey, uuid);
	}

	@Override
	public String getRootElementName() {
		return "switchVersion-rollback-response";
	}

}

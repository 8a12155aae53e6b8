/*
 * Requests the rollback step of a version switch. Everything is inherited from
 * AbstractSwitchVersionRequest except the root element name and the pairing with
 * SwitchVersionRollbackResponse as its reply type.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

@EBXReflection
public final class SwitchVersionRollbackRequest extends AbstractSwitchVersionRequest {

	public SwitchVersionRollbackRequest(Element rootElement, RepoLog repo) {
		super(rootElement, repo);
	}

	public SwitchVersionRollbackRequest(CommunicationKey cck, RepoLog repo) {
		super(cck, repo);
	}

	@Override
	public String getRootElementName() {
		return "switchVersion-rollback-request";
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass() {
		return SwitchVersionRollbackResponse.class;
	}

}

/*
 * Marks the commit step of a version switch. Parsing and serialization are inherited from
 * AbstractSwitchVersionRequest; this class only fixes the root element name and names
 * SwitchVersionCommitResponse as the reply type.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

@EBXReflection
public final class SwitchVersionCommitRequest extends AbstractSwitchVersionRequest {

	public SwitchVersionCommitRequest(Element rootElement, RepoLog repo) {
		super(rootElement, repo);
	}

	public SwitchVersionCommitRequest(CommunicationKey cck, RepoLog repo) {
		super(cck, repo);
	}

	@Override
	public String getRootElementName() {
		return "switchVersion-commit-request";
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass() {
		return SwitchVersionCommitResponse.class;
	}

}

/*
 * Request for a version switch itself. Construction and XML handling come from
 * AbstractSwitchVersionRequest; this class supplies only the root element name and
 * SwitchVersionResponse as the expected reply type.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;

import org.w3c.dom.Element;

@EBXReflection
public final class SwitchVersionRequest extends AbstractSwitchVersionRequest {

	public SwitchVersionRequest(Element rootElement, RepoLog repo) {
		super(rootElement, repo);
	}

	public SwitchVersionRequest(CommunicationKey cck, RepoLog repo) {
		super(cck, repo);
	}

	@Override
	public String getRootElementName() {
		return "switchVersion-request";
	}

	@Override
	public Class<? extends StandardResponse> getResponseClass() {
		return SwitchVersionResponse.class;
	}

}

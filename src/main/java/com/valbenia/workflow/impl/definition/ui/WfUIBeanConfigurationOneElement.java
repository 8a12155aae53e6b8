/*
 * Editor that renders the script task bean field in a div, the same way in display and edit mode,
 * and disables the set-to-null button.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditorHandlingSpecificNullButton;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.definition.WfsPaths;

@EBXReflection
public final class WfUIBeanConfigurationOneElement
		extends UIBeanEditorHandlingSpecificNullButton {

	@Override
	public boolean isDisablingSetToNullButton(final UIResponseContext aResponse) {
		return true;
	}

	@Override
	public void addForDisplay(final UIResponseContext aResponse) {
		aResponse.add("<div>");
		// The widget path is the last step of the script task bean path, made relative to the
		// current node.
		aResponse.addWidget(WfsPaths._Pnode._ScriptTask_Bean.getLastStep().toSelfPath());
		aResponse.add("</div>");

	}

	@Override
	public void addForEdit(final UIResponseContext aResponse) {
		aResponse.add("<div>");
		aResponse.addWidget(WfsPaths._Pnode._ScriptTask_Bean.getLastStep().toSelfPath());
		aResponse.add("</div>");
	}

}

/*
 * Keeps a hierarchy view's root-node settings: whether the root node is displayed, which is true
 * until changed, and an optional label that HierarchyDefinition passes to the hierarchy builder.
 */
package com.valbenia.service.preferences;

import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;

@EBXReflection
public final class HierarchyRootNodeConfiguration {

	private boolean displayRootNode = true;
	private Label rootNodeLabel;

	public void setDisplayRootNode(boolean displayRootNode) {
		this.displayRootNode = displayRootNode;
	}

	public boolean isDisplayRootNode() {
		return displayRootNode;
	}

	public void setRootNodeLabel(Label rootNodeLabel) {
		this.rootNodeLabel = rootNodeLabel;
	}

	public Label getRootNodeLabel() {
		return rootNodeLabel;
	}

}

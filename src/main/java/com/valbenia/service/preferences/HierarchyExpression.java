/*
 * Holds one hierarchy XML expression string, the mutable value that HierarchyDefinition reads and
 * writes inside its hierarchical view.
 */
package com.valbenia.service.preferences;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class HierarchyExpression {
	private String hierarchyExpression;

	public HierarchyExpression() {
		// No-op
	}

	public HierarchyExpression(String hierarchyExpression) {
		this.hierarchyExpression = hierarchyExpression;
	}

	public String getHierarchyExpression() {
		return hierarchyExpression;
	}

	public void setHierarchyExpression(String hierarchyExpression) {
		this.hierarchyExpression = hierarchyExpression;
	}
}

/*
 * Gives the UI the XML expression to show by casting the response value to HierarchyExpression and
 * returning its string, or null when there is no value.
 */
package com.valbenia.service.preferences;

import com.daldador.core.ui.bean.UIXmlExpression;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class HierarchyExpressionUI extends UIXmlExpression {
	@Override
	protected String getXmlExpression(UIResponseContext aResponse) {
		HierarchyExpression hierarchyExpression = (HierarchyExpression) aResponse.getValue();
		if (hierarchyExpression == null) {
			return null;
		}
		return hierarchyExpression.getHierarchyExpression();
	}
}

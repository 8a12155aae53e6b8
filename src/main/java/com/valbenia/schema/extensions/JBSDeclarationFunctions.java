/*
 * Exposes a shared, stateless function object that maps a JBSDeclaration to the list returned by
 * its getListBeanPropertyDeclaration method, so that accessor can be passed wherever an
 * OnfFunction is expected.
 */
package com.valbenia.schema.extensions;

import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfFunction;

import java.util.List;

public final class JBSDeclarationFunctions {
	private JBSDeclarationFunctions() {}

	/**
	 * Returns the same instance on every call.
	 */
	public static OnfFunction<JBSDeclaration,List<JBSPropertyDeclaration>> getListBeanPropertyDeclaration() {
		return listBeanPropertyDeclarationFunction;
	}

	private static final OnfFunction<JBSDeclaration,List<JBSPropertyDeclaration>> listBeanPropertyDeclarationFunction = new BaseFunction<JBSDeclaration,List<JBSPropertyDeclaration>>() {

		@Override
		public List<JBSPropertyDeclaration> apply(JBSDeclaration objectdeclaration) {
			return objectdeclaration.getListBeanPropertyDeclaration();
		}
	};
}

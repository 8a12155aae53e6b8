/*
 * Exposes one shared, stateless function that maps a JBSServiceDeclaration to the JBSDeclaration
 * returned by its getDeclaration method, for use wherever an OnfFunction is expected; the getter
 * always returns that same instance.
 */
package com.valbenia.schema.extensions;

import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfFunction;

public final class JBSServiceDeclarationFunctions {
	private JBSServiceDeclarationFunctions() {}

	public static OnfFunction<JBSServiceDeclaration,JBSDeclaration> getDeclaration() {
		return declarationFunction;
	}

	private static final OnfFunction<JBSServiceDeclaration,JBSDeclaration> declarationFunction = new BaseFunction<JBSServiceDeclaration,JBSDeclaration>() {

		@Override
		public JBSDeclaration apply(JBSServiceDeclaration servicedeclaration) {
			return servicedeclaration.getDeclaration();
		}
	};
}

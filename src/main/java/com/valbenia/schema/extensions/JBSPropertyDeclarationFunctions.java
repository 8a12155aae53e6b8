/*
 * Provides shared, stateless predicate and function objects over JBSPropertyDeclaration: one tests
 * the input flag and the other reads the name, and each getter returns the same single instance on
 * every call.
 */
package com.valbenia.schema.extensions;

import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.BasePredicate;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.function.OnfPredicate;

public final class JBSPropertyDeclarationFunctions {
	private JBSPropertyDeclarationFunctions() {}

	public static OnfPredicate<JBSPropertyDeclaration> isInput() {
		return inputPredicate;
	}

	public static OnfFunction<JBSPropertyDeclaration, String> getName() {
		return nameFunction;
	}

	private static final OnfPredicate<JBSPropertyDeclaration> inputPredicate = new BasePredicate<JBSPropertyDeclaration>() {

		@Override
		public boolean test(JBSPropertyDeclaration propertyDecl) {
			// The input flag is a boxed Boolean; a null value counts as false, so only an explicit
			// true passes the predicate.
			Boolean input = propertyDecl.getInput();
			return input != null && input.booleanValue();
		}
	};

	private static final OnfFunction<JBSPropertyDeclaration, String> nameFunction = new BaseFunction<JBSPropertyDeclaration, String>() {

		@Override
		public String apply(JBSPropertyDeclaration propertyDecl) {
			return propertyDecl.getName();
		}

	};
}

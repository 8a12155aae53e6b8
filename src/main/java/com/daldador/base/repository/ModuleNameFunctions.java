/*
 * Holds one shared function that maps a ModuleName to its label-or-name message. The private
 * constructor stops instantiation, and getLabelOrName returns the same function object on every
 * call.
 */
package com.daldador.base.repository;

import com.daldador.base.text.UserMessage;
import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfFunction;

public final class ModuleNameFunctions {
	
	private static final OnfFunction<ModuleName, UserMessage> labelOrNameFunction = new BaseFunction<ModuleName, UserMessage>() {
		@Override
		 public UserMessage apply(ModuleName name) {
			return name.getLabelOrName();
		}
	};
	
	private ModuleNameFunctions() {
	}
	
	public static final OnfFunction<ModuleName, UserMessage> getLabelOrName() {
		return labelOrNameFunction;
	}
}

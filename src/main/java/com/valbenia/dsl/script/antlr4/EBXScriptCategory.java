/*
 * Holds the script language's reserved words as a fixed, read-only set of strings, built once when
 * the class loads.
 */
package com.valbenia.dsl.script.antlr4;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class EBXScriptCategory {
	/**
	 * Lookups are case-sensitive, so "IF" is not found; add or remove calls throw
	 * UnsupportedOperationException.
	 */
	public static final Set<String> KEYWORD_RESERVED;

	static {
		Set<String> temp = new HashSet<>();
		temp.add("const");
		temp.add("for");
		temp.add("do");
		temp.add("while");
		temp.add("not");
		temp.add("unmodifiable");
		temp.add("and");
		temp.add("else");
		temp.add("function");
		temp.add("mutable");
		temp.add("end");
		temp.add("export");
		temp.add("if");
		temp.add("typeof");
		temp.add("or");
		temp.add("in");
		temp.add("var");
		temp.add("false");
		temp.add("procedure");
		temp.add("then");
		temp.add("as");
		temp.add("immutable");
		temp.add("null");
		temp.add("true");
		temp.add("uses");
		temp.add("begin");
		temp.add("return");
		// The wrapper is published only after all 27 words are added to the working set.
		KEYWORD_RESERVED = Collections.unmodifiableSet(temp);
	}
}

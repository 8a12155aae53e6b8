package com.daldador.tools.dsl.antlr4;

import com.daldador.org.antlr.v4.runtime.BufferedTokenStream;
import com.daldador.org.antlr.v4.runtime.ParserRuleContext;

import java.util.List;

/**
 * Pulls values of type T out of one rule context of a grammar's parse tree.
 */
interface ParserRuleContextExtractor<T> {

	/**
	 * The token stream must be the one the context was parsed from, so that the token indexes of the
	 * context point into it. Returns the values in the order they were found; an empty list when
	 * there are none.
	 */
	List<T> extract(BufferedTokenStream tokens, ParserRuleContext parserRuleContext);
}

/*
 * Turns a parse-tree context into the strings a regular expression finds in its tokens. The target
 * and pattern are fixed at construction. extract then picks the token range for that target, reads
 * the text of each token and collects the value of each match, in token order and then in match
 * order. The extractor keeps no state besides its two final fields, so one instance can serve many
 * contexts and token streams.
 */
package com.daldador.tools.dsl.antlr4;

import com.daldador.org.antlr.v4.runtime.BufferedTokenStream;
import com.daldador.org.antlr.v4.runtime.ParserRuleContext;
import com.daldador.org.antlr.v4.runtime.Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts the matches of a pattern from the tokens of a rule context: either the comments written
 * just before it, or its own tokens. Each token is matched on its own, so a match never spans two
 * tokens. A pattern with a capturing group yields the text of its first group, for example 'if'
 * gives if with the pattern '(.*?)'; a pattern without group yields the whole match.
 */
final class PatternParserRuleContextExtractor implements ParserRuleContextExtractor<String> {

	/**
	 * Which tokens of a context are matched.
	 */
	enum ParserRuleContextExtractorTarget {
		/**
		 * The off-channel tokens (comments, white space) between the previous default-channel token
		 * and the first token of the context.
		 */
		COMMENTS,
		/**
		 * The default-channel tokens of the context, from its first token to its last one; the
		 * comments inside the context are not matched.
		 */
		CONTENTS
	}

	private final ParserRuleContextExtractorTarget target;

	private final Pattern pattern;

	PatternParserRuleContextExtractor(ParserRuleContextExtractorTarget target, Pattern pattern) {
		this.target = target;
		this.pattern = pattern;
	}

	@Override
	public List<String> extract(BufferedTokenStream tokens, ParserRuleContext parserRuleContext) {
		Token start = parserRuleContext.getStart();
		// A context that matched no token (an empty rule) has no start, or a stop before its start.
		if (start == null || start.getTokenIndex() < 0)
			return Collections.emptyList();

		List<Token> matchedTokens;
		if (this.target == ParserRuleContextExtractorTarget.COMMENTS) {
			matchedTokens = tokens.getHiddenTokensToLeft(start.getTokenIndex());
		} else {
			Token stop = parserRuleContext.getStop();
			if (stop == null || stop.getTokenIndex() < start.getTokenIndex())
				return Collections.emptyList();
			// Both indexes are inclusive, so a context whose start and stop are the same token
			// gives that one token.
			matchedTokens = tokens.get(start.getTokenIndex(), stop.getTokenIndex());
			matchedTokens.removeIf(token -> token.getChannel() != Token.DEFAULT_CHANNEL);
		}
		// getHiddenTokensToLeft gives null, not an empty list, when there is no such token.
		if (matchedTokens == null || matchedTokens.isEmpty())
			return Collections.emptyList();

		List<String> values = new ArrayList<>();
		for (Token token : matchedTokens) {
			String text = token.getText();
			// A token without text has nothing to match and adds no value.
			if (text == null)
				continue;
			Matcher matcher = this.pattern.matcher(text);
			// find resumes after the previous match, so the pattern (\w)= on the token text x=1
			// y=2 gives x, then y.
			while (matcher.find()) {
				// Only group 1 counts when there are several; the pattern (a)(b) on the text ab
				// gives the value a.
				String value = matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
				// An optional group that took no part in the match gives no value.
				if (value != null)
					values.add(value);
			}
		}
		return values;
	}
}

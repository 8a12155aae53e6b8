/*
 * Pairs two regex extractors for the grammar-rule listener. The key extractor reads a category
 * name from @category("...") in rule comments. The value extractor reads each single-quoted
 * literal from the rule contents.
 */
package com.daldador.tools.dsl.antlr4;

import com.daldador.org.antlr.v4.runtime.BufferedTokenStream;

import java.util.regex.Pattern;

final class CategoryProcessorWrapper extends KeyValuePatternParserRuleContextExtractorProcessorWrapper<String,String>
{
  private static final Pattern                      CATEGORY_PATTERN   = Pattern.compile("@category\\(\"(.*?)\"*\\)");
  private static final ParserRuleContextExtractor<String> CATEGORY_EXTRACTOR = new PatternParserRuleContextExtractor(PatternParserRuleContextExtractor.ParserRuleContextExtractorTarget.COMMENTS, CATEGORY_PATTERN);

  private static final Pattern                      WORD_PATTERN = Pattern.compile("'(.*?)'");
  private static final ParserRuleContextExtractor<String> WORD_EXTRACTOR = new PatternParserRuleContextExtractor(PatternParserRuleContextExtractor.ParserRuleContextExtractorTarget.CONTENTS, WORD_PATTERN);

  public CategoryProcessorWrapper(BufferedTokenStream tokens)
  {
    super(CATEGORY_EXTRACTOR, WORD_EXTRACTOR, tokens);
  }
}

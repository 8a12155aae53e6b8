/*
 * Case-sensitive "contains" test that reads the literal criterion through the no-argument getter.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.ValueContext;

final class XPpAtomicStringEnhancedContains_ContextAwareCaseSensitive extends XPpAtomicStringEnhancedContains
{
  XPpAtomicStringEnhancedContains_ContextAwareCaseSensitive(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
  }

  /**
   * Example: "Main Street" contains "Street" in either mode, but "Streets" contains it only in
   * substring mode.
   */
  protected boolean evaluateForDefinedStringAndContext(String aNotNullString, ValueContext aContext)
  {
    String criterionString = getCriterionString();
    if (isWholeWord()) {
      return StringUtils.findWholeWord(aNotNullString, criterionString);
    }

    return aNotNullString.indexOf(criterionString) != -1;
  }
}

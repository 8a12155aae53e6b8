/*
 * Case-insensitive "contains" test that reads the literal criterion through the no-argument
 * getter, ignoring the given context.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.ValueContext;

final class XPpAtomicStringEnhancedContains_ContextAwareCaseInsensitive extends XPpAtomicStringEnhancedContains
{
  XPpAtomicStringEnhancedContains_ContextAwareCaseInsensitive(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
  }

  /**
   * Whole-word mode looks for the criterion as a separate word; otherwise it is any substring,
   * with case ignored in both modes.
   */
  protected boolean evaluateForDefinedStringAndContext(String aNotNullString, ValueContext aContext)
  {
    String criterionString = getCriterionString();
    if (isWholeWord()) {
      return StringUtils.findWholeWordIgnoreCase(aNotNullString, this.criterionString);
    }

    return StringUtils.findIgnoreCase(aNotNullString, criterionString);
  }
}

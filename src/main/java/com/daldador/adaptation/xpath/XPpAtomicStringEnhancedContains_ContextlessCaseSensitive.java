/*
 * Case-sensitive "contains" test for a literal criterion, either as a whole word or as any
 * substring.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringEnhancedContains_ContextlessCaseSensitive extends XPpAtomicStringEnhancedContains
{
  XPpAtomicStringEnhancedContains_ContextlessCaseSensitive(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
  }

  /**
   * indexOf returns -1 when there is no occurrence, so any other result means a match.
   */
  protected boolean evaluateForDefinedStringAndContext(String aNotNullString, ValueContext aContext)
  {
    if (isWholeWord()) {
      return StringUtils.findWholeWord(aNotNullString, this.criterionString);
    }

    return aNotNullString.indexOf(this.criterionString) != -1;
  }
}

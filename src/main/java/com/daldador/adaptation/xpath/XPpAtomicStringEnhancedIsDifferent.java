/*
 * Negation of the equality test: matches when the formatted value differs from the criterion.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringEnhancedIsDifferent extends XPpAtomicStringEnhanced
{
  XPpAtomicStringEnhancedIsDifferent(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
  }

  /**
   * A null criterion makes every non-null value different, so the predicate holds.
   */
  protected boolean evaluateForDefinedStringAndContext(String aNotNullString, ValueContext aContext)
  {
    String criterionString = getCriterionStringCaseSensitiveAware(aContext);
    if (isCaseSensitive()) {
      return !aNotNullString.equals(criterionString);
    }

    return !aNotNullString.equalsIgnoreCase(criterionString);
  }

  public final void acceptVisitor(XPathPredicateVisitor aVisitor)
  {
    aVisitor.handleAtomicStringEnhancedIsDifferent(this, this.displayPolicy);
  }
}

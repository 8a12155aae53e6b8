/*
 * Abstract base for "contains" predicates; concrete subclasses fix case sensitivity and how the
 * criterion is read, while this class sends visitors to a whole-word or a plain handler.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.instance.ValueContext;

public abstract class XPpAtomicStringEnhancedContains extends XPpAtomicStringEnhanced
{
  XPpAtomicStringEnhancedContains(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
  }

  protected abstract boolean evaluateForDefinedStringAndContext(String paramString, ValueContext paramValueContext);

  /**
   * The whole-word flag chosen at construction picks the visitor callback, so visitors never test
   * it themselves.
   */
  public final void acceptVisitor(XPathPredicateVisitor aVisitor)
  {
    if (isWholeWord())
      aVisitor.handleAtomicStringEnhancedContainsWholeWord(this, this.displayPolicy);
    else
      aVisitor.handleAtomicStringEnhancedContains(this, this.displayPolicy);
  }
}

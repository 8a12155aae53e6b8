/*
 * Tests whether the formatted value equals the criterion, with or without case.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringEnhancedEquals extends XPpAtomicStringEnhanced
{
  XPpAtomicStringEnhancedEquals(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
  }

  /**
   * A null criterion never matches, since equals and equalsIgnoreCase both return false for null.
   */
  protected boolean evaluateForDefinedStringAndContext(String aNotNullString, ValueContext aContext)
  {
    String criterionString = getCriterionStringCaseSensitiveAware(aContext);
    if (isCaseSensitive()) {
      return aNotNullString.equals(criterionString);
    }

    return aNotNullString.equalsIgnoreCase(criterionString);
  }

  public final void acceptVisitor(XPathPredicateVisitor aVisitor)
  {
    // With no display policy yet, visitors get DisplayPolicyFactory.FOR_LOG so they never receive
    // null.
    DisplayPolicy displayPolicy = this.displayPolicy == null ? DisplayPolicyFactory.FOR_LOG : this.displayPolicy;
    aVisitor.handleAtomicStringEnhancedEquals(this, displayPolicy);
  }
}

/*
 * Case-insensitive "contains" test for a literal criterion, with its lower- and upper-case
 * characters precomputed in the constructor. The constructor dereferences criterionString, so the
 * right side must be a non-null literal.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringEnhancedContains_ContextlessCaseInSensitive extends XPpAtomicStringEnhancedContains
{
  /**
   * Length of the original criterion, which bounds both char arrays below.
   */
  final int targetLength;
  /**
   * Example: criterion "Ab" gives lower {'a','b'} and upper {'A','B'}, which findIgnoreCase can
   * compare with each character of the value.
   */
  final char[] lower;
  final char[] upper;

  XPpAtomicStringEnhancedContains_ContextlessCaseInSensitive(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
    this.targetLength = this.criterionString.length();
    this.lower = new char[this.targetLength];
    this.criterionString.toLowerCase().getChars(0, this.targetLength, this.lower, 0);
    this.upper = new char[this.targetLength];
    this.criterionString.toUpperCase().getChars(0, this.targetLength, this.upper, 0);
  }

  protected boolean evaluateForDefinedStringAndContext(String aNotNullString, ValueContext aContext)
  {
    // Whole-word matching uses the plain string; only substring matching uses the precomputed
    // arrays.
    if (isWholeWord())
    {
      return StringUtils.findWholeWordIgnoreCase(aNotNullString, this.criterionString);
    }
    return StringUtils.findIgnoreCase(aNotNullString, this.targetLength, this.lower, this.upper);
  }
}

/*
 * Tests whether the formatted value starts with the criterion, or whose first whitespace-separated
 * word equals it in whole-word mode.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringEnhancedStartsWith extends XPpAtomicStringEnhanced
{
  XPpAtomicStringEnhancedStartsWith(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
  }

  protected boolean evaluateForDefinedStringAndContext(String aNotNullString, ValueContext aContext)
  {
    String criterionString = getCriterionStringCaseSensitiveAware(aContext);

    // In whole-word mode only the first word is compared, so "New York" with "new" matches when
    // case is ignored, but with "ne" it does not.
    if (isWholeWord())
    {
      String[] words = StringUtils.splitByWhitespace(aNotNullString);
      if (isCaseSensitive())
      {
        return words[0].equals(criterionString);
      }
      return words[0].equalsIgnoreCase(criterionString);
    }

    // Only reached outside whole-word mode; a null criterion never matches.
    if (criterionString == null)
    {
      return false;
    }
    if (isCaseSensitive()) {
      return aNotNullString.startsWith(criterionString);
    }
    // The criterion is already lower case here, so only the value needs lowering.
    return aNotNullString.toLowerCase().startsWith(criterionString);
  }

  public final void acceptVisitor(XPathPredicateVisitor aVisitor)
  {
    aVisitor.handleAtomicStringEnhancedStartsWith(this, this.displayPolicy);
  }
}

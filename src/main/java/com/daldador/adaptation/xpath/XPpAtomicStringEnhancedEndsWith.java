/*
 * Tests whether the formatted value ends with the criterion, or whose last whitespace-separated
 * word equals it in whole-word mode.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringEnhancedEndsWith extends XPpAtomicStringEnhanced
{
  XPpAtomicStringEnhancedEndsWith(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
  }

  /**
   * The criterion comes back already lowered when case is ignored, so only the value is lowered
   * here.
   */
  protected boolean evaluateForDefinedStringAndContext(String aNotNullString, ValueContext aContext)
  {
    String criterion = getCriterionStringCaseSensitiveAware(aContext);

    if (!isCaseSensitive())
    {
      aNotNullString = aNotNullString.toLowerCase();
    }

    // Example: "Main Street" against "street" with case ignored becomes "main street", and its
    // last word "street" matches.
    if (isWholeWord())
    {
      String[] words = StringUtils.splitByWhitespace(aNotNullString);
      return words[(words.length-1)].equals(criterion);
    }

    // Only reached outside whole-word mode; a null criterion never matches.
    if (criterion == null)
    {
      return false;
    }
    return aNotNullString.endsWith(criterion);
  }

  public final void acceptVisitor(XPathPredicateVisitor aVisitor)
  {
    aVisitor.handleAtomicStringEnhancedEndsWith(this, this.displayPolicy);
  }
}

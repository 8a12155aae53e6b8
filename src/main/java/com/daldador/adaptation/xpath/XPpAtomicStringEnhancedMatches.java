/*
 * Tests whether the whole formatted value matches the criterion as a regular expression. A literal
 * criterion is compiled once in the constructor, and a bad literal fails there with
 * MalformedXPathPredicateException. A criterion from a formula is compiled again on each
 * evaluation, and a syntax error there is logged and counts as no match.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class XPpAtomicStringEnhancedMatches extends XPpAtomicStringEnhanced
{
  /**
   * Null when the criterion comes from a formula or is null; evaluation then compiles its own
   * pattern.
   */
  private Pattern pattern;

  XPpAtomicStringEnhancedMatches(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
    this.pattern = buildPatternIfCriterionIsNotContextual();
  }

  private Pattern buildPatternIfCriterionIsNotContextual()
    throws MalformedXPathPredicateException
  {
    // A formula criterion can only be known per context, so nothing is compiled yet.
    if (getRightExpressionIfAny() != null)
    {
      return null;
    }

    // Ignoring case lowers the expression itself, and evaluation lowers the value to match.
    // Example: "AB.*" becomes "ab.*", which matches "Abc" once it is lowered to "abc".
    String regularExpression = null;
    if (isCaseSensitive()) {
      regularExpression = getCriterionString();
    }
    else {
      regularExpression = getCriterionStringLowerCase();
    }

    if (regularExpression == null) {
      return null;
    }
    try
    {
      return Pattern.compile(regularExpression);
    }
    catch (PatternSyntaxException ex)
    {
      // The message includes the expression and the operator token.
      throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_InvalidCriterionValue(
        Severity.ERROR, StringUtils.toSafeString(regularExpression), this.operator.xpathToken), ex);
    }
  }

  protected boolean evaluateForDefinedStringAndContext(String aNotNullString, ValueContext aContext)
  {
    try
    {
      // A contextual criterion is compiled for each context, never cached
      Pattern currentPattern = this.pattern;
      if (currentPattern == null)
      {
        String criterionString = getCriterionStringCaseSensitiveAware(aContext);
        // A null criterion never matches.
        if (criterionString == null)
          return false;
        currentPattern = Pattern.compile(criterionString);
      }
      if (isCaseSensitive()) {
        // matches() requires the whole string to fit the pattern: "ab" matches "xabc" only if it
        // is written as ".*ab.*".
        return currentPattern.matcher(aNotNullString).matches();
      }

      return currentPattern.matcher(aNotNullString.toLowerCase()).matches();
    }
    catch (PatternSyntaxException ex)
    {
      // Only a per-context compile can reach this; the error is logged and the method returns
      // false.
      VM.log.kernelError("Invalid pattern: " + getCriterionValue(), ex);
    }return false;
  }

  public final void acceptVisitor(XPathPredicateVisitor aVisitor)
  {
    aVisitor.handleAtomicStringEnhancedMatches(this, this.displayPolicy);
  }
}

package com.valbenia.view.xpath.utils;

import com.daldador.adaptation.MalformedXPathExpressionException;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.adaptation.xpath.jaxen.parser.XPathJaxenAdapter;
import com.daldador.adaptation.xpath.jaxen.parser.XPsSyntacticAnalysisResult;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

/**
 * Utility class for manipulating XPath expressions.
 * 
 */
@EBXInternalAPI
public final class XPathExpressionUtils {

  /** Left bracket for XPath predicate expressions. */
  public static final char PREDICATE_LEFT_BRACKET = '[';
  /** Right bracket for XPath predicate expressions. */
  public static final char PREDICATE_RIGHT_BRACKET = ']';

  /**
   * Checks that a predicate expression is valid.
   *
   * @param _predicateExpression The predicate expression to validate
   * @throws MalformedXPathPredicateException If the predicate expression is not valid
   */
  public static void validatePredicateExpression(String _predicateExpression) throws MalformedXPathPredicateException {
    // A null predicate counts as valid; an empty one still goes to the parser.
    if (_predicateExpression == null)
      return;
    XPsSyntacticAnalysisResult analyse = XPathJaxenAdapter.getSyntacticAnalysisResult(_predicateExpression);
    // The thrown exception is built by the analysis result, so its message comes from the parser.
    if (!analyse.isValid()) {
      throw analyse.getMalformedXPathPredicateException();
    }
  }

  /**
   * Builds an XPath expression from a table path expression and a predicate. This expression will validate 
   * the predicate expression argument.
   * 
   * @param _tablePathExpression The table path expression
   * @param _predicateExpression The predicate expression
   * @throws MalformedXPathPredicateException If the predicate expression is malformed
   * @return the created XPath expression
   */
  public static String buildXPathExpression(String _tablePathExpression, String _predicateExpression)
  throws MalformedXPathPredicateException
  {
    return buildXPathExpression(_tablePathExpression, _predicateExpression, true);
  }

  /**
   * Builds an XPath expression from a table path expression and a predicate.
   * 
   * @param _tablePathExpression The table path expression
   * @param _predicateExpression The predicate expression
   * @param _validateExpression Determines if the predicate expression is validated before
   * creating the XPath expression. 
   * @throws MalformedXPathPredicateException If the predicate expression is malformed
   * @return the created XPath expression
   */
  public static String buildXPathExpression(String _tablePathExpression, String _predicateExpression, boolean _validateExpression)
  throws MalformedXPathPredicateException
  {
    if (_tablePathExpression == null)
      return null;
    // Null or empty predicate returns the table path unchanged and skips validation. Example:
    // ("/root/t", "./id=1") gives "/root/t[./id=1]".
    if (_predicateExpression == null || _predicateExpression.length() == 0)
      return _tablePathExpression;
    if (_validateExpression) {
      validatePredicateExpression(_predicateExpression);
    }
    return _tablePathExpression + PREDICATE_LEFT_BRACKET + _predicateExpression + PREDICATE_RIGHT_BRACKET;
  }

  /**
   * Extracts the path expression part from an XPath expression.
   * 
   * @param _xpathExpression The XPath expression
   * @return the path expression of the XPath expression
   */
  public static String extractTablePathExpression(String _xpathExpression) {
    // Splits at the first '[' without hiding quoted text as extractPredicateExpression does; no
    // '[' returns the whole input.
    int open = _xpathExpression.indexOf(PREDICATE_LEFT_BRACKET);
    if (open < 0)
      return _xpathExpression;
    return _xpathExpression.substring(0, open);
  }

  /**
   * Extracts the predicate expression part from an XPath expression.
   * <p>
   * The returned predicate expression excludes the outer '[' and ']' characters,
   * and no further validation is performed.
   * </p>
   * 
   * @param _xpathExpression The XPath expression
   * @return the predicate expression of the XPath expression
   * @throws MalformedXPathExpressionException If the predicate expression is malformed
   */
  public static String extractPredicateExpression(String _xpathExpression)
  throws MalformedXPathExpressionException
  {
    if (_xpathExpression == null)
      return null;

    // Brackets are searched in a copy with quoted text hidden, so a bracket inside a string
    // literal is not a delimiter. The indexes are then applied to the original, which relies on
    // hiding keeping the length.
    String hiddenXpath = XPathUtils.hideQuotedExpression(_xpathExpression);
    int lvOpen = hiddenXpath.indexOf(PREDICATE_LEFT_BRACKET);
    // The last ']' closes, so nested brackets stay inside: "/t[a[b]]" gives "a[b]".
    int lvClose = hiddenXpath.lastIndexOf(PREDICATE_RIGHT_BRACKET);

    // No predicate gives null, not an empty string.
    if (lvOpen == -1) {
      return null;
    }
    // An opening bracket with no closing one anywhere is malformed.
    if (lvClose == -1) {
      throw new MalformedXPathExpressionException(CompilationMessages.
          get_MalformedXPathPredicate_InvalidPredicateDelimiter(Severity.ERROR, _xpathExpression));
    } 
    return _xpathExpression.substring(lvOpen + 1, lvClose);

  }
}

package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ArchiveGenerator_NodeDataTransformerContext;
import com.daldador.adaptation.CfrEntity;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeySpec;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.xpath.jaxen.parser.XPathJaxenAdapter;
import com.daldador.base.misc.Patterns;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Some utilities around XPath expressions.
 */
@EBXInternalAPI
public final class XPathUtils {

  public static final String SIMPLE_QUOTE = "'";
  /**
   * Placeholder that stands in for a simple quote, so a literal can pass through parsing without
   * ending the quoted string. encodeSimpleQuoteIfNeeded and uncodeReplacedSimpleQuoteIfNeeded
   * convert between the two.
   */
  public static final String REPLACED_SIMPLE_QUOTE = "ebxQuoteYiu678GGHJ67";
  public static final String REPLACED_SIMPLE_QUOTE_FOR_ENDUSER = "''";
  public static final String DOUBLE_QUOTE = "\"";

  public static final char SIMPLE_QUOTE_CHAR = '\'';
  public static final char DOUBLE_QUOTE_CHAR = '\"';

  public static final String L_AND = "and";
  public static final String L_AND_WITH_SPACES = " " + L_AND + " ";
  private static final String L_OR = "or";
  public static final String L_OR_WITH_SPACES = " " + L_OR + " ";
  static final String L_NOT = "not";
  private static final char LPAREN = '(', RPAREN = ')';
  public static final String COMMA = ",";
  public static final String DOT = ".";
  public static final String VAR_PARAM = "$";
  public static final String VAR_DELIM_START = VAR_PARAM + "{";
  public static final char VAR_DELIM_STOP = '}';
  /**
   * Length of "${", that is 2. It is added to the index of "${" to reach the first character of
   * the variable name.
   */
  public static final int VAR_DELIM_START_LEN = VAR_DELIM_START.length();
  public static final String OSD_LABEL_EXPRESSION = "osd:label";
  public static final String OSD_SEARCH_EXPRESSION = "osd:search";

  /*
   * Restores the simple quotes previously encoded by encodeSimpleQuoteIfNeeded.
   */
  static String uncodeReplacedSimpleQuoteIfNeeded(String literalExpression) {
    // Null passes through unchanged, as in encodeSimpleQuoteIfNeeded.
    if (literalExpression == null) {
      return null;
    }
    // The plain search avoids running the regular expression when no placeholder is present.
    final int id = literalExpression.indexOf(REPLACED_SIMPLE_QUOTE);
    if (id != -1) {
      final String replacement = SIMPLE_QUOTE;
      literalExpression = Patterns.XPATH_REPLACED_SIMPLE_QUOTE.matcher(literalExpression).replaceAll(replacement);
    }
    return literalExpression;
  }

  /**
   * Replaces every simple quote of <code>literalExpression</code> by {@link #REPLACED_SIMPLE_QUOTE}.
   */
  public static String encodeSimpleQuoteIfNeeded(String literalExpression) {
    if (literalExpression == null) {
      return null;
    }
    // Same shortcut: the input is returned unchanged when it holds no simple quote.
    if (literalExpression.contains(SIMPLE_QUOTE)) {
      final String replacement = REPLACED_SIMPLE_QUOTE;
      literalExpression = Patterns.XPATH_SIMPLE_QUOTE.matcher(literalExpression).replaceAll(replacement);
    }
    return literalExpression;
  }

  /**
   * Returns the table path expression contained in <code>anXPathExpression</code>.
   */
  public static Path getTablePath(String anXPathExpression) {
    return Path.parse(XPathExpressionUtils.extractTablePathExpression(anXPathExpression));
  }

  /**
   * Determines if <code>predicate</code> is a query on the primary key, concluding this
   * query is 'simple enough' to be handled as a direct record access.
   *
   * @param predicate
   * @param aTable
   * @return
   */
  public static boolean isSinglePrimaryKeyPredicate(final String predicate,
      final AdaptationTable aTable) {
    // An empty predicate or a missing table never counts as a key access.
    if (StringUtils.isEmpty(predicate) || aTable == null) {
      return false;
    }

    // First checks if predicate is only composed of primary key key elements.
    PrimaryKey pkey = null;
    try {
      // The syntactic check runs first. Only expressions it accepts go on to build a key.
      if (!XPathJaxenAdapter.isPrimaryKeyExpression(predicate)) {
        return false;
      }
      pkey = getSinglePrimaryKeyFromPredicate(true, predicate, aTable);

    } catch (final Throwable t) {
      return false;
    }
    if (pkey == null) {
      return false;
    }
    return true;
  }

  /*
   * Build the record's key from the predicate expression. If a primary key field is missing from
   * the predicate, null is returned when canReturnNull is set, otherwise an exception is thrown.
   */
  private static PrimaryKey getSinglePrimaryKeyFromPredicate(final boolean canReturnNull,
      final String aPredicate, final AdaptationTable aTable) {
    final Map<String, List<String>> pKeys = extractExpressionKeyWithMultipleValuesFromPredicate(
        aPredicate);
    final Path[] primaryKeySpec = aTable.getPrimaryKeySpec();

    // The number of keys of the table must be the
    // same as the one contained in the XPath expression
    final int length = primaryKeySpec.length;
    // Equal counts, plus finding every key field below, mean the predicate names exactly the key
    // fields. For key (id, lang), "./id='1' and ./lang='fr' and ./x='2'" has three paths and gives
    // null.
    if (pKeys.size() != length) {
      return null;
    }
    final String[] pKeyValues = new String[length];
    for (int i = 0; i < length; i++) {
      // Key fields are taken relative to the current node and formatted with Path.format(), the
      // same form as the map keys.
      final Path path = Path.SELF.add(primaryKeySpec[i]);
      final List<String> values = pKeys.get(path.format());
      if (values == null) {
        if (canReturnNull) {
          return null;
        }
        throw new IllegalArgumentException(aTable.getTablePath().format() + ": the XPath predicate ["
            + aPredicate + "] is not a predicate over primary key fields. Missing primary key "
            + "field: " + path.format() + ".");
      }
      // A field given more than once, e.g. "./id='1' or ./id='2'", has no single key. Null is
      // returned here even when canReturnNull is false.
      if (values.size() > 1) {
        return null;
      }
      // pKeyValues follows the order of the table's primary key spec.
      pKeyValues[i] = values.get(0);
    }
    return PrimaryKeyUtils.computePrimaryKeyString(aTable, pKeyValues);
  }

  /**
   * Extracts the path and value of each atomic statement of the predicate of
   * <code>expression</code>.
   *
   * @param expression
   * @return
   */
  public static Map<String, String> extractExpressionKeyValues(final String expression) {
    final String predicate = XPathExpressionUtils.extractPredicateExpression(expression);
    return extractExpressionKeyValuesFromPredicate(predicate);
  }

  /*
   * Computes and returns the key values.
   */
  private static Map<String, String> extractExpressionKeyValuesFromPredicate(
      final String predicate) {
    // Paths and values are paired by position. Iteration stops at the end of the shorter list.
    final List<String> pathStrings = XPathPredicateParser.getAtomicPaths(predicate);
    final List<String> criterionStrings = XPathPredicateParser.getAtomicValues(predicate);
    final Map<String, String> pKeys = new HashMap<>();
    for (Iterator<String> itp = pathStrings.iterator(), itc = criterionStrings.iterator(); itp
        .hasNext() && itc.hasNext();) {
      final String pathString = itp.next();
      final String criterionString = itc.next();
      final Path path = Path.parse(pathString);
      final String criterion = criterionString;
      // A path seen twice keeps only its last value. Keys are stored in Path.format() form, the
      // form lookups must use.
      pKeys.put(path.format(), criterion);
    }
    return pKeys;
  }

  /*
   * Computes and returns the key values, keeping all the values found for each path.
   */
  private static Map<String, List<String>> extractExpressionKeyWithMultipleValuesFromPredicate(
      final String predicate) {
    final List<String> pathStrings = XPathPredicateParser.getAtomicPaths(predicate);
    final List<String> criterionStrings = XPathPredicateParser.getAtomicValues(predicate);
    final Map<String, List<String>> pKeys = new HashMap<>();
    for (Iterator<String> itp = pathStrings.iterator(), itc = criterionStrings.iterator(); itp
        .hasNext() && itc.hasNext();) {
      final String pathString = itp.next();
      final String criterionString = itc.next();
      final Path path = Path.parse(pathString);
      final String criterion = criterionString;
      // All values of a path are kept in order of appearance, so a field given more than once can
      // be detected.
      List<String> values = pKeys.get(path.format());
      if (values == null) {
        values = new ArrayList<>();
      }
      values.add(criterion);
      pKeys.put(path.format(), values);
    }
    return pKeys;
  }

  /**
   * Returns the node path following the predicate of <code>anXPathExpression</code>, or
   * <i>null</i> if there is no closing bracket.
   */
  public static Path getOccurrenceNodePath(final String anXPathExpression) {
    // The hidden copy has the same length as the original, so an index found in it points to the
    // same character in anXPathExpression. A ']' inside a quoted literal is skipped:
    // "/r/t[./a=']']/b" gives "/b".
    final String hideQuotedExpression = hideQuotedExpression(anXPathExpression);
    final int closingBracket = hideQuotedExpression.indexOf(']');
    if (closingBracket < 0) {
      return null;
    }
    return Path.parse(anXPathExpression.substring(closingBracket + 1));
  }

  /**
   * Builds an XPath expression for a table, a predicate and a node in this table.
   * <p>
   * An empty or <i>null</i> predicate means the user wants to access all records; in this case
   * the table path expression alone is returned.
   *
   * @param tablePath
   *        the path of the table.
   * @param predicateExpression
   *        the predicate on the table.
   * @param recordNodePath
   *        the path of the node in the occurrence.
   * @return a correct XPath expression to use.
   */
  public static String buildXPath(final Path tablePath, final String predicateExpression,
      final Path recordNodePath) {
    if (tablePath == null) {
      return null;
    }
    final String tablePathExpression = tablePath.format();

    // recordNodePath is ignored when there is no predicate. The result is then the table path
    // alone.
    if (StringUtils.isEmpty(predicateExpression)) {
      return tablePathExpression;
    }

    final String xpath = XPathExpressionUtils.buildXPathExpression(tablePathExpression,
        predicateExpression);

    // A null or root node path designates the record itself, so nothing is appended.
    if (recordNodePath != null && !recordNodePath.isRoot()) {
      return xpath + recordNodePath.format();
    }

    return xpath;
  }

  /**
   * Joins two predicates with "and". Each side is parenthesized so an "or" inside it keeps its
   * grouping: "a or b" with "c" gives "(a or b) and (c)". A null or empty side returns the other
   * side unchanged, which may be null.
   */
  public static String and(final String leftPredicateExpression,
      final String rightPredicateExpression) {
    if (rightPredicateExpression == null || rightPredicateExpression.length() == 0) {
      return leftPredicateExpression;
    } else if (leftPredicateExpression == null || leftPredicateExpression.length() == 0) {
      return rightPredicateExpression;
    } else {
      return LPAREN + leftPredicateExpression + RPAREN + L_AND_WITH_SPACES + LPAREN
          + rightPredicateExpression + RPAREN;
    }
  }

  /**
   * A null filter counts as an absent predicate.
   */
  public static String and(final XPathFilter leftPredicate, final XPathFilter rightPredicate) {
    final String leftPredicateExpression = leftPredicate == null ? null
        : leftPredicate.getPredicateExpression();
    final String rightPredicateExpression = rightPredicate == null ? null
        : rightPredicate.getPredicateExpression();
    return and(leftPredicateExpression, rightPredicateExpression);
  }

  /**
   * Builds a case-insensitive search on the label of path. The first character of the formatted
   * path is dropped, so "/name" gives "name". criteria is placed between simple quotes as given,
   * without escaping.
   */
  public static String buildFindFilter(final Path path, final String criteria) {
    return "osd:contains-case-insensitive(" + OSD_LABEL_EXPRESSION + "(" + path.format().substring(1)
        + "),'" + criteria + "')";
  }

  /**
   * Adds <code>predicateExpression</code> to the predicate of <code>xpathExpression</code>, or
   * builds a new predicate if there is none.
   */
  public static String addPredicate(final String xpathExpression, final String predicateExpression) {
    String xp;
    // The first ']' is taken as the end of the existing predicate, and text after it is not kept.
    // For example, "/r/t[./a='1']" with "./b='2'" gives "/r/t[./a='1' and (./b='2')]".
    final int index = xpathExpression.indexOf(']');
    if (index == -1) {
      xp = XPathExpressionUtils.buildXPathExpression(xpathExpression, predicateExpression);
    } else {
      xp = xpathExpression.substring(0, index) + L_AND_WITH_SPACES + LPAREN + predicateExpression + RPAREN + ']';
    }
    return xp;
  }

  /**
   * Builds the XPath expression of the table <code>tableNode</code> with the given predicate.
   */
  public static String addPredicate(final TNode tableNode, final XPathPredicateFilter predicate) {

    final Path tablePath = tableNode.getPathInSchema();
    final String tablePathExpression = tablePath.format();
    // A null predicate is passed on as null to buildXPathExpression.
    final String predicateExpression = predicate == null ? null : predicate.toXPathExpression();
    return XPathExpressionUtils.buildXPathExpression(tablePathExpression, predicateExpression);
  }

  /**
   * Hides all quoted expressions (double or simple) in the given expression. This method returns
   * the same expression size, but with quoted expressions filled with "x".
   *
   * @param expression
   *        The expression to preprocess.
   * @return a new expression with all quoted expressions filled with "x".
   */
  public static String hideQuotedExpression(final String expression) {
    // Whichever quote kind appears first is hidden first, so a quote of the other kind inside that
    // literal is hidden with it. The call recurses until no quote is left, e.g. "./a='v' and
    // ./b=\"w\"" becomes "./a=_x_ and ./b=_x_".
    final int id_double = expression.indexOf(DOUBLE_QUOTE);
    final int id_simple = expression.indexOf(SIMPLE_QUOTE);
    if (id_double == -1 && id_simple == -1) {
      return expression;
    }

    String expr = "";
    if (id_double != -1 && id_simple != -1) {
      if (id_double < id_simple) {
        expr = hideQuotedExpression(expression, DOUBLE_QUOTE_CHAR);
      } else {
        expr = hideQuotedExpression(expression, SIMPLE_QUOTE_CHAR);
      }
    } else {
      if (id_double != -1) {
        expr = hideQuotedExpression(expression, DOUBLE_QUOTE_CHAR);
      }
      if (id_simple != -1) {
        expr = hideQuotedExpression(expression, SIMPLE_QUOTE_CHAR);
      }
    }
    return hideQuotedExpression(expr);
  }

  /*
   * Replace the quoted expression.
   */
  private static String hideQuotedExpression(final String expression, final char quote) {
    // Hides the first literal delimited by quote. Both quotes become '_' and each enclosed
    // character becomes 'x', so the length is unchanged: "a='bc'" becomes "a=_xx_". The result is
    // then scanned again for remaining quotes.
    final int quoteStart = expression.indexOf(quote);
    if (quoteStart == -1) {
      return expression;
    }
    final int quoteEnd = quoteStart + 1 + expression.substring(quoteStart + 1).indexOf(quote);
    if (quoteEnd == -1) {
      return null; // not well formed
    }
    final int length = quoteEnd - quoteStart - 1;
    final StringBuilder mask = new StringBuilder();
    for (int i = 0; i < length; i++) {
      mask.append('x');
    }
    final String exp = expression.substring(0, quoteStart) + '_' + mask + '_' + expression.substring(quoteEnd + 1);
    return hideQuotedExpression(exp);
  }

  static String extractUnresolvedCriterionPath(final String unresolvedCriterion,
      final SchemaNodeContext aContext) {
    // Returns null when there is no "${". After reporting an error it returns an empty string for
    // a missing '}' or an empty name. Otherwise it returns the trimmed name, so callers must tell
    // null from an empty result.
    final int start = unresolvedCriterion.indexOf(VAR_DELIM_START);
    if (start == -1) {
      return null; // No variable reference.
    }
    // The first '}' anywhere in the text is used, e.g. "${ a }/b" gives "a".
    final int end = unresolvedCriterion.indexOf(VAR_DELIM_STOP);
    if (end == -1) {
      aContext.addError("UnresolvedCriterionPath malformat, no closing brace." + unresolvedCriterion);
      return "";
    }
    int start2 = start + VAR_DELIM_START_LEN;
    final String criteria = unresolvedCriterion.substring(start2, end).trim();
    if (criteria.length() == 0) {
      aContext.addError("Void criterion ${}.");
      return "";
    }
    return criteria;
  }

  /**
   * Returns a predicate build from the primary key designed by aPrimaryKey.
   *
   * @param anAdaptationTable
   * @param aPrimaryKey
   * @return the result predicate.
   */
  public static String buildPrimaryKeyPredicate(final AdaptationTable anAdaptationTable,
      final PrimaryKey aPrimaryKey) {
    // The key is formatted to its string form and parsed back by the overload below.
    return buildPrimaryKeyPredicate(anAdaptationTable, aPrimaryKey.format());
  }

  /**
   * Returns a predicate build from the primary key designed by aPrimaryKeyExpression.
   *
   * @param aTable
   * @param aPrimaryKeyExpression
   * @return the result predicate.
   * @exception IllegalArgumentException
   */
  public static String buildPrimaryKeyPredicate(final AdaptationTable aTable,
      final String aPrimaryKeyExpression) throws IllegalArgumentException {

    // For a single-field key the record key is the field value itself. For a composite key it is
    // an Object[] in key spec order, as the cast below assumes.
    final Object iccRecordKey = AdaptationTableBridge.buildIccRecordKeyFromString(aPrimaryKeyExpression,
        aTable);
    final PrimaryKeySpec primaryKeySpec = AdaptationTableBridge.getTableImpl(aTable).getPrimaryKeySpec();
    final TNode[] pkNodes = primaryKeySpec.getTNodes();
    final int length = pkNodes.length;
    String result;
    String buildEqualPredicate;
    TNode node;
    Object value;
    if (length == 1) {
      node = pkNodes[0];
      // Internal key values are converted to their external form before the equality is built.
      result = buildEqualPredicateForInternalValue(node, iccRecordKey);

      return result;
    }

    final Object[] values = (Object[]) iccRecordKey;
    final StringBuilder predicate = new StringBuilder();
    for (int i = 0; i < length; i++) {
      node = pkNodes[i];
      value = values[i];

      // Terms are joined with " and ", one per key field in key spec order.
      if (i > 0) {
        predicate.append(L_AND_WITH_SPACES);
      }
      buildEqualPredicate = buildEqualPredicateForInternalValue(node, value);
      predicate.append(buildEqualPredicate);
    }
    return predicate.toString();
  }

  /**
   * Returns a predicate build from predicate paths.
   *
   * @param paths
   *        : the paths forming the expression.
   * @param context
   *        : the context.
   * @return : the result predicate.
   */
  public static String buildPrimaryKeyPredicate(final Path[] paths, final ValueContext context) {
    String result;
    String buildEqualPredicate;
    Path path;
    Object value;
    TNode node;
    final StringBuilder predicate = new StringBuilder();
    for (int i = 0; i < paths.length; i++) {
      path = paths[i];
      // Values read from the context are used as they are, without the internal-to-external
      // conversion applied to record keys.
      value = context.getValue(path);
      node = (TNode) context.getNode(path);
      if (i > 0) {
        predicate.append(L_AND_WITH_SPACES);
      }
      buildEqualPredicate = XPaExpressionHelper.buildEqualPredicate(node, value);
      predicate.append(buildEqualPredicate);
    }
    result = predicate.toString();
    return result;
  }

  /**
   * Same as buildPrimaryKeyPredicate(AdaptationTable, String), but starts from a record key
   * already in internal form.
   */
  public static String buildXpathPredicateFromIccKey(final TblTableInTransaction aTable,
      final Object iccRecordKey) {

    final PrimaryKeySpec primaryKeySpec = aTable.getPrimaryKeySpec();
    final TNode[] pkNodes = primaryKeySpec.getTNodes();
    final int length = pkNodes.length;
    String result;
    String buildEqualPredicate;
    TNode node;
    Object value;
    if (length == 1) {
      node = pkNodes[0];
      result = buildEqualPredicateForInternalValue(node, iccRecordKey);

      return result;
    }

    final Object[] values = (Object[]) iccRecordKey;
    final StringBuilder predicate = new StringBuilder();
    for (int i = 0; i < length; i++) {
      node = pkNodes[i];
      value = values[i];
      if (i > 0) {
        predicate.append(L_AND_WITH_SPACES);
      }
      buildEqualPredicate = buildEqualPredicateForInternalValue(node, value);
      predicate.append(buildEqualPredicate);
    }
    return predicate.toString();
  }

  /**
   * Returns a predicate build from the primary key designed by aPrimaryKeyExpression.
   *
   * @param aTable
   * @param aPrimaryKeyExpression
   * @return the result predicate.
   * @exception IllegalArgumentException
   */
  public static String buildPrimaryKeyPredicate_distinguishNullAndEmptyStrings(
      final AdaptationTable aTable,
      final String aPrimaryKeyExpression) throws IllegalArgumentException {

    // Like buildPrimaryKeyPredicate(AdaptationTable, String), except that an empty string key
    // field can give an emptiness test instead of an equality.
    final Object iccRecordKey = AdaptationTableBridge.buildIccRecordKeyFromString(aPrimaryKeyExpression,
        aTable);
    final PrimaryKeySpec primaryKeySpec = AdaptationTableBridge.getTableImpl(aTable).getPrimaryKeySpec();
    final TNode[] pkNodes = primaryKeySpec.getTNodes();
    final int length = pkNodes.length;
    String result;
    String buildEqualPredicate;
    TNode node;
    Object value;
    if (length == 1) {
      node = pkNodes[0];
      result = buildEqualPredicateForInternalValue_distinguishNullAndEmptyStrings(node, iccRecordKey);

      return result;
    }

    final Object[] values = (Object[]) iccRecordKey;
    final StringBuilder predicate = new StringBuilder();
    for (int i = 0; i < length; i++) {
      node = pkNodes[i];
      value = values[i];

      if (i > 0) {
        predicate.append(L_AND_WITH_SPACES);
      }
      buildEqualPredicate = buildEqualPredicateForInternalValue_distinguishNullAndEmptyStrings(node,
          value);
      predicate.append(buildEqualPredicate);
    }
    return predicate.toString();
  }

  /*
   * Returns the XPath predicate equal relying on an internal value.
   */
  private static String buildEqualPredicateForInternalValue(final TNode node, final Object value) {
    final IccAdapter iccAdapter = node.getIccAdapterForListElement();
    final Object externalValue = iccAdapter.convertToExternalValue(value);
    return XPaExpressionHelper.buildEqualPredicate(node, externalValue);
  }

  /*
   * Returns the XPath predicate equal relying on an internal value. An empty internal string
   * gives an "is empty" predicate when the node distinguishes null from empty strings.
   */
  private static String buildEqualPredicateForInternalValue_distinguishNullAndEmptyStrings(
      final TNode node, final Object value) {
    final IccAdapter iccAdapter = node.getIccAdapterForListElement();
    final Object externalValue = iccAdapter.convertToExternalValue(value);
    String result;
    // The internal value is tested, not the converted one. Only nodes that distinguish null from
    // empty strings get the emptiness predicate; the others compare against the converted value.
    if (node.distinguishNullFromEmptyString() && "".equals(value)) {
      result = XPathPredicateFactory.createStringIsEmpty(node).toXPathExpression();
    } else {
      result = XPaExpressionHelper.buildEqualPredicate(node, externalValue);
    }
    return result;
  }

  /**
   * Returns a predicate build from the primary key of the record aContent, its values being
   * transformed by aTransformationContext.
   *
   * @param aTransformationContext
   * @param aContent
   * @return the result predicate.
   */
  public static String buildPrimaryKeyPredicate(
      final ArchiveGenerator_NodeDataTransformerContext aTransformationContext,
      final CfOccurrence aContent) {
    final StringBuilder predicate = new StringBuilder();
    final TNode[] tnodes = aContent.getAdaptationTable().getPrimaryKeySpecObject().getTNodes();
    final CfrEntity entity = aContent.getRevisionEntity();
    TNode tnode;
    Object rawValue;
    Object value;
    String equalPredicate;
    for (int i = 0; i < tnodes.length; i++) {
      tnode = tnodes[i];
      rawValue = entity.getRawValue(tnode);
      // Each key value goes through the archive transformation, with no inheritance, before its
      // equality is built.
      value = aTransformationContext.transformValue_noInherit(rawValue, tnode, entity);
      if (i > 0) {
        predicate.append(L_AND_WITH_SPACES);
      }
      equalPredicate = XPaExpressionHelper.buildEqualPredicate(tnode, value);
      predicate.append(equalPredicate);
    }
    return predicate.toString();
  }

  /**
   * Extracts the criterion path between the variable delimiters. Ex:"${osd:getInput()}/f3" will
   * return "osd:getInput()".
   *
   * @param criterionValueContextPathString
   * @return
   */
  public static Path extractCriterionPath(final String criterionValueContextPathString) {
    // Null means the text holds no variable reference.
    final int start = criterionValueContextPathString.indexOf(VAR_DELIM_START);
    if (start == -1) {
      return null; // No variable reference.
    }
    // The text must contain '}', otherwise substring throws. For "${osd:getInput()}/f3", start2 =
    // 2 and end = 16, giving "osd:getInput()".
    final int end = criterionValueContextPathString.indexOf(VAR_DELIM_STOP);
    final int start2 = start + VAR_DELIM_START_LEN;
    return Path.parse(criterionValueContextPathString.substring(start2, end).trim());
  }

  /**
   * Collects atomic predicates depth first, left before right, into predicates and returns that
   * list. The child of a NOT is collected without its negation. A logical filter that is not
   * composite is cast to NOT, and a filter neither atomic nor logical adds nothing.
   */
  public static List<XPathPredicateFilter> extractAtomicPredicates(
      final XPathPredicateFilter filter, List<XPathPredicateFilter> predicates) {
    if (filter.isAtomic()) {
      predicates.add(filter);
      return predicates;
    } else if (filter.isLogical()) {
      final XPathLogicalPredicate logicalFilter = (XPathLogicalPredicate) filter;
      if (logicalFilter.isComposite()) {
        XPathPredicateFilter leftPredicate = ((XPpLogicalComposite) filter).getLeftPredicate();
        predicates = extractAtomicPredicates(leftPredicate, predicates);
        XPathPredicateFilter rightPredicate = ((XPpLogicalComposite) filter).getRightPredicate();
        predicates = extractAtomicPredicates(rightPredicate, predicates);
      } else {
        XPathPredicateFilter predicate = ((XPpLogicalNOT) filter).getChildPredicate();
        predicates = extractAtomicPredicates(predicate, predicates);
      }
    }
    return predicates;
  }

  /**
   * Escape quotes (simple character) in string constant equals predicate
   *
   * @param predicateExpression
   *        the predicate expression
   * @return the predicate with a quote escaped
   */
  public static String escapeSimpleQuoteIfNeeded(final String predicateExpression) {
    // A backslash is put before each simple quote, e.g. "l'a" becomes "l\'a". A new string is
    // always built.
    final char[] charArray = predicateExpression.toCharArray();
    final int length = charArray.length;
    final StringBuilder result = new StringBuilder();
    for (int i = 0; i < length; i++) {
      final char c = charArray[i];
      if (c == SIMPLE_QUOTE_CHAR) {
        result.append("\\'");
      } else {
        result.append(c);
      }
    }
    return result.toString();
  }

}

/*
 * Defines the fixed set of atomic XPath predicate operators as shared singleton constants, each
 * holding an XPath token, an XML token and a data category, and groups them into per-category
 * lists for numeric, string, date, boolean and password values. Static lookups choose a list from
 * a schema type or data category, then scan it for the first operator whose token matches; they
 * throw MalformedXPathPredicateException when nothing matches. Several methods test operators by
 * identity, so each constant must exist as a single instance. The helpers at the end either
 * delegate to the abstract buildPredicate of the concrete subclass or build a record-label
 * predicate directly.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Atomic operator of XPath predicates.<br>
 * Each constant binds together:
 * (a) the XPath token of the operator, used to write the predicate,
 * (b) the associated element name to use in XML encoded predicates,
 * (c) its {@link XPathDataType}, which groups the content into categories.<br>
 * The operators available for a given type are returned by {@link #getOperators}.
 */
@EBXAddonAPI
public abstract class XPoAtomic extends XPathOperator
{
  public static final XPoAtomic IS_NULL = //
    new XPoIsNull(
      "osd:is-null",
      "osdIsNull");

  public static final XPoAtomic IS_NOT_NULL = //
    new XPoIsNotNull(
      "osd:is-not-null",
      "osdIsNotNull");

  public static final XPoAtomic STRING_IS_EMPTY_OR_NIL = //
    new XPoStringIsEmptyOrNil(
      "osd:is-empty-or-nil",
      "osdIsEmptyOrNil");

  public static final XPoAtomic STRING_IS_NEITHER_EMPTY_NOR_NIL = //
    new XPoStringIsNeitherEmptyNorNil(
      "osd:is-neither-empty-nor-nil",
      "osdIsNeitherEmptyNorNil");

  public static final XPoAtomic STRING_IS_EMPTY = //
    new XPoStringIsEmpty(
      "osd:is-empty",
      "osdIsEmpty");

  public static final XPoAtomic STRING_IS_NOT_EMPTY = //
    new XPoStringIsNotEmpty(
      "osd:is-not-empty",
      "osdIsNotEmpty");

  /**
   * These are aliases, not new operators. LIST_IS_EMPTY is the same object as STRING_IS_EMPTY, so
   * identity checks treat both alike and a lookup returning one also returns the other.
   */
  public static final XPoAtomic LIST_IS_EMPTY = XPoAtomic.STRING_IS_EMPTY;
  public static final XPoAtomic LIST_IS_NOT_EMPTY = XPoAtomic.STRING_IS_NOT_EMPTY;

  /**
   * Numeric and boolean equality share the XPath token "=" and the XML token "eq". The not-equal
   * forms share "!=" and "neq", and STRING_IS_DIFFERENT also uses "!=". A token alone therefore
   * does not identify an operator, and every lookup must be limited to one category's list.
   */
  public static final XPoAtomic NUMERIC_EQUAL = new XPoNumericEqual("=", "eq");
  static final XPoAtomic NUMERIC_LESS_THAN = new XPoNumericLessThan("<", "lt");
  static final XPoAtomic NUMERIC_GREATER_THAN = new XPoNumericGreaterThan(">", "gt");
  static final XPoAtomic NUMERIC_LESS_OR_EQUAL = new XPoNumericLessOrEqual("<=", "le");
  static final XPoAtomic NUMERIC_GREATER_EQUAL = new XPoNumericGreaterOrEqual(">=", "ge");
  /**
   * This constant is private, yet it is still reachable through NUMERIC_OPERATORS, the token
   * lookups and buildPredicateForContextualNullCriterion.
   */
  private static final XPoAtomic NUMERIC_NOT_EQUAL = new XPoNumericNotEqual("!=", "neq");

  public static final XPoAtomic STRING_MATCHES = new XPoStringMatches("matches", "matches");
  public static final XPoAtomic STRING_MATCHES_CASE_INSENSITIVE = //
  new XPoStringMatchesCaseInsensitive("osd:matches-case-insensitive",
    "osdMatchesCaseInsensitive");

  /**
   * The XML token "equals" tells this apart from NUMERIC_EQUAL's "eq", but both use the XPath
   * token "=".
   */
  public static final XPoAtomic STRING_EQUAL = new XPoStringEquals("=", "equals");

  public static final XPoAtomic STRING_EQUAL_CASE_INSENSITIVE = //
  new XPoStringEqualsCaseInsensitive("osd:is-equal-case-insensitive",
    "osdIsEqualCaseInsensitive");

  public static final XPoAtomic STRING_STARTS_WITH = new XPoStringStartsWith("starts-with", "startsWith");

  public static final XPoAtomic STRING_STARTS_WITH_CASE_INSENSITIVE = //
  new XPoStringStartsWithCaseInsensitive("osd:starts-with-case-insensitive",
    "osdStartsWithCaseInsensitive");

  public static final XPoAtomic STRING_ENDS_WITH = new XPoStringEndsWith("ends-with", "endsWith");

  public static final XPoAtomic STRING_ENDS_WITH_CASE_INSENSITIVE = //
  new XPoStringEndsWithCaseInsensitive("osd:ends-with-case-insensitive",
    "osdEndsWithCaseInsensitive");

  public static final XPoAtomic STRING_CONTAINS = new XPoStringContains("contains", "contains");

  public static final XPoAtomic STRING_CONTAINS_CASE_INSENSITIVE = //
  new XPoStringContainsCaseInsensitive("osd:contains-case-insensitive",
    "osdContainsCaseInsensitive");

  public static final XPoAtomic STRING_CONTAINS_WHOLE_WORD = //
  new XPoStringContainsWholeWord("contains-whole-word", "containsWholeWord");

  public static final XPoAtomic STRING_CONTAINS_WHOLE_WORD_CASE_INSENSITIVE = //
  new XPoStringContainsWholeWordCaseInsensitive(
    "osd:contains-whole-word-case-insensitive",
    "osdContainsWholeWordCaseInsensitive");

  public static final XPoAtomic STRING_CONTAINS_RECORD_LABEL = //
  new XPoStringContainsRecordLabel(
    "osd:contains-record-label",
    "osdContainsRecordLabel");

  public static final XPoAtomic STRING_CONTAINS_VALIDATION_MESSAGE = //
  new XPoContainsValidationMessage(
    "osd:contains-validation-message",
    "osdContainsValidationMessage");

  public static final XPoAtomic HAS_VALIDATION_ITEM = //
  new XPoHasValidationItem(
    "osd:has-validation-item",
    "osdHasValidationItem");

  /**
   * This constant reuses the "!=" symbol and is the only string comparison left out of
   * XPATH_METHODS.
   */
  public static final XPoAtomic STRING_IS_DIFFERENT = new XPoStringIsDifferent("!=", "is-different");

  public static final XPoAtomic STRING_IS_DIFFERENT_CASE_INSENSITIVE = //
  new XPoStringIsDifferentCaseInsensitive("osd:is-different-case-insensitive",
    "osdIsDifferentCaseInsensitive");

  public static final XPoAtomic TEXT_SEARCH = //
  new XPoTextSearch(
    "osd:search",
    "osdSearch");

  /**
   * The date operators use word tokens, so they never collide with the numeric "<" or ">" symbols.
   */
  public static final XPoAtomic DATE_BEFORE = new XPoDateLessThan("date-less-than", "is_before");
  public static final XPoAtomic DATE_EQUAL = new XPoDateEqual("date-equal", "is_equal");
  public static final XPoAtomic DATE_AFTER = new XPoDateGreaterThan("date-greater-than", "is_after");

  public static final XPoAtomic DATE_AFTER_OR_EQUAL = //
  new XPoDateGreaterOrEqual("date-greater-or-equal", "is_date_greater_or_equal");

  public static final XPoAtomic DATE_BEFORE_OR_EQUAL = //
  new XPoDateLessOrEqual("date-less-or-equal", "is_date_less_or_equal");

  public static final XPoAtomic BOOLEAN_EQUAL = new XPoBooleanEqual("=", "eq");
  private static final XPoAtomic BOOLEAN_NOT_EQUAL = new XPoBooleanNotEqual("!=", "neq");

  /**
   * Holds the XPath tokens of the string, date and null-test operators; the symbolic numeric and
   * boolean comparisons and STRING_IS_DIFFERENT's "!=" are left out. This list and the lists below
   * name constants declared above them, and moving a list above a constant it names would be an
   * illegal forward reference.
   */
  public static final List<String> XPATH_METHODS = //
    Collections.unmodifiableList(
      Arrays.asList( //
        STRING_MATCHES.xpathToken,
        STRING_MATCHES_CASE_INSENSITIVE.xpathToken,
        STRING_EQUAL.xpathToken,
        STRING_EQUAL_CASE_INSENSITIVE.xpathToken,
        STRING_IS_DIFFERENT_CASE_INSENSITIVE.xpathToken,
        STRING_STARTS_WITH.xpathToken,
        STRING_STARTS_WITH_CASE_INSENSITIVE.xpathToken,
        STRING_ENDS_WITH.xpathToken,
        STRING_ENDS_WITH_CASE_INSENSITIVE.xpathToken,
        STRING_CONTAINS.xpathToken,
        STRING_CONTAINS_CASE_INSENSITIVE.xpathToken,
        STRING_CONTAINS_WHOLE_WORD.xpathToken,
        STRING_CONTAINS_WHOLE_WORD_CASE_INSENSITIVE.xpathToken,
        STRING_CONTAINS_RECORD_LABEL.xpathToken,
        STRING_IS_EMPTY_OR_NIL.xpathToken,
        STRING_CONTAINS_VALIDATION_MESSAGE.xpathToken,
        HAS_VALIDATION_ITEM.xpathToken,
        STRING_IS_NEITHER_EMPTY_NOR_NIL.xpathToken,
        STRING_IS_EMPTY.xpathToken,
        STRING_IS_NOT_EMPTY.xpathToken,
        TEXT_SEARCH.xpathToken,
        DATE_BEFORE.xpathToken,
        DATE_EQUAL.xpathToken,
        DATE_AFTER.xpathToken,
        DATE_BEFORE_OR_EQUAL.xpathToken,
        DATE_AFTER_OR_EQUAL.xpathToken,
        IS_NULL.xpathToken,
        IS_NOT_NULL.xpathToken));

  /**
   * Lookups scan a list in order and return the first token match, so order decides ties. IS_NULL,
   * IS_NOT_NULL and TEXT_SEARCH appear in each of the four type lists, so every category accepts
   * them.
   */
  public static final List<XPoAtomic> NUMERIC_OPERATORS = //
    Collections.unmodifiableList(
      Arrays.asList( //
        NUMERIC_EQUAL,
        NUMERIC_LESS_THAN,
        NUMERIC_GREATER_THAN,
        NUMERIC_LESS_OR_EQUAL,
        NUMERIC_GREATER_EQUAL,
        NUMERIC_NOT_EQUAL,
        IS_NULL,
        IS_NOT_NULL,
        TEXT_SEARCH));

  public static final List<XPoAtomic> BOOLEAN_OPERATORS = //
    Collections.unmodifiableList(
      Arrays.asList( //
        BOOLEAN_EQUAL,
        BOOLEAN_NOT_EQUAL,
        IS_NULL,
        IS_NOT_NULL,
        TEXT_SEARCH));

  public static final List<XPoAtomic> DATE_OPERATORS = //
    Collections.unmodifiableList(
      Arrays.asList( //
        DATE_EQUAL,
        DATE_AFTER,
        DATE_AFTER_OR_EQUAL,
        DATE_BEFORE,
        DATE_BEFORE_OR_EQUAL,
        IS_NULL,
        IS_NOT_NULL,
        TEXT_SEARCH));

  /**
   * This is the only list holding the record-label, validation-message and validation-item
   * operators, which isNoLeftPartOperator reports as taking no left path.
   */
  public static final List<XPoAtomic> STRING_OPERATORS = //
    Collections.unmodifiableList(
      Arrays.asList( //
        STRING_MATCHES,
        STRING_MATCHES_CASE_INSENSITIVE,
        STRING_EQUAL,
        STRING_EQUAL_CASE_INSENSITIVE,
        STRING_STARTS_WITH,
        STRING_STARTS_WITH_CASE_INSENSITIVE,
        STRING_ENDS_WITH,
        STRING_ENDS_WITH_CASE_INSENSITIVE,
        STRING_CONTAINS,
        STRING_CONTAINS_CASE_INSENSITIVE,
        STRING_CONTAINS_WHOLE_WORD,
        STRING_CONTAINS_WHOLE_WORD_CASE_INSENSITIVE,
        STRING_CONTAINS_RECORD_LABEL,
        STRING_CONTAINS_VALIDATION_MESSAGE,
        HAS_VALIDATION_ITEM,
        STRING_IS_DIFFERENT,
        STRING_IS_DIFFERENT_CASE_INSENSITIVE,
        STRING_IS_EMPTY_OR_NIL,
        STRING_IS_NEITHER_EMPTY_NOR_NIL,
        STRING_IS_EMPTY,
        STRING_IS_NOT_EMPTY,
        IS_NULL,
        IS_NOT_NULL,
        TEXT_SEARCH));

  /**
   * Contains STRING_OPERATORS without the record-label, validation, neither-empty-nor-nil,
   * null-test and text-search operators, in the same order. getOperators never returns this list.
   */
  public static final List<XPoAtomic> RESTRICTED_STRING_OPERATORS = //
    Collections.unmodifiableList(
      Arrays.asList( //
        STRING_MATCHES,
        STRING_MATCHES_CASE_INSENSITIVE,
        STRING_EQUAL,
        STRING_EQUAL_CASE_INSENSITIVE,
        STRING_STARTS_WITH,
        STRING_STARTS_WITH_CASE_INSENSITIVE,
        STRING_ENDS_WITH,
        STRING_ENDS_WITH_CASE_INSENSITIVE,
        STRING_CONTAINS,
        STRING_CONTAINS_CASE_INSENSITIVE,
        STRING_CONTAINS_WHOLE_WORD,
        STRING_CONTAINS_WHOLE_WORD_CASE_INSENSITIVE,
        STRING_IS_DIFFERENT,
        STRING_IS_DIFFERENT_CASE_INSENSITIVE,
        STRING_IS_EMPTY_OR_NIL,
        STRING_IS_EMPTY,
        STRING_IS_NOT_EMPTY));

  /**
   * Password types get only IS_NULL, because getOperators checks for them before it looks at the
   * data category.
   */
  private static final List<XPoAtomic> PASSWORD_OPERATORS = //
    Collections.unmodifiableList(
      Arrays.asList( //
        IS_NULL));

  /**
   * Simplified type used to build predicates.
   */
  private final XPathDataType xpathDataType;

  /**
   * These string and boolean ordering operators are in no list, so getOperators and the token
   * lookups never return them. They share "<", ">", "<=", ">=" and "lt", "gt", "le", "ge" with the
   * numeric ones.
   */
  static final XPoAtomic STRING_LESS_THAN = new XPoStringLessThan("<", "lt");
  static final XPoAtomic STRING_GREATER_THAN = new XPoStringGreaterThan(">", "gt");
  static final XPoAtomic BOOLEAN_LESS_THAN = new XPoBooleanLessThan("<", "lt");
  static final XPoAtomic BOOLEAN_GREATER_THAN = new XPoBooleanGreaterThan(">", "gt");
  static final XPoAtomic STRING_LESS_OR_EQUAL = new XPoStringLessOrEqual("<=", "le");
  static final XPoAtomic BOOLEAN_LESS_OR_EQUAL = new XPoBooleanLessOrEqual("<=", "le");
  static final XPoAtomic STRING_GREATER_OR_EQUAL = new XPoStringGreaterOrEqual(">=", "ge");
  static final XPoAtomic BOOLEAN_GREATER_OR_EQUAL = new XPoBooleanGreaterOrEqual(">=", "ge");

  /**
   * Called by the concrete subclasses. The two tokens are passed to XPathOperator, while the data
   * category is kept here for getXPathDataType.
   */
  protected XPoAtomic(String xpathToken, String xmlToken, XPathDataType xpathDataType)
  {
    super(xpathToken, xmlToken);
    this.xpathDataType = xpathDataType;
  }

  /**
   * The right expression is null when called through buildIsNoRightPartPredicate, so the operators
   * that take no right part must accept null there.
   */
  protected abstract XPathAtomicPredicate buildPredicate(
    XPxPath leftExpression,
    XPxExpression rightExpression);

  protected abstract XPathAtomicPredicate buildLabelAwarePredicate(
    XPxPath leftExpression,
    XPxExpression rightExpression,
    boolean labelAware);

  /**
   * This method is final, so no atomic operator can report itself as logical; isAtomic below can
   * still be overridden.
   */
  @Override
  public final boolean isLogical()
  {
    return false;
  }

  @Override
  public boolean isAtomic()
  {
    return true;
  }

  /**
   * Returns <tt>true</tt> if this operator accepts numeric values.
   */
  public abstract boolean isNumeric();

  /**
   * Returns <tt>true</tt> if this operator accepts text values.
   */
  public abstract boolean isString();

  /**
   * Returns <tt>true</tt> if this operator accepts date values.
   */
  public abstract boolean isDate();

  /**
   * Returns <tt>true</tt> if this operator accepts boolean values.
   */
  public abstract boolean isBoolean();

  /**
   * Returns the label of this operator for the given locale.
   * 
   * @param locale
   *          the locale to be used for internationalization
   */
  public abstract String toLabel(Locale locale);

  /**
   * Returns the {@link XPathDataType} bound to this operator.
   */
  public XPathDataType getXPathDataType()
  {
    return xpathDataType;
  }

  /**
   * The password check comes first, so OSD_PASSWORD gets the single-entry IS_NULL list whatever
   * category is passed. HTML shares the string list. Any other category, including null, falls to
   * IllegalStateException, e.g. "Unsupported: null". The returned lists are named through
   * XPoNumeric, XPoString, XPoDate and XPoBoolean.
   */
  public static List<XPoAtomic> getOperators(XPathDataType xpathDataType, SchemaTypeName xsTypeName)
  {
    if (xsTypeName == SchemaTypeName.OSD_PASSWORD)
    {
      return PASSWORD_OPERATORS;
    }
    else if (xpathDataType == XPathDataType.NUMERIC)
    {
      return XPoNumeric.NUMERIC_OPERATORS;
    }
    else if (xpathDataType == XPathDataType.STRING || xpathDataType == XPathDataType.HTML)
    {
      return XPoString.STRING_OPERATORS;
    }
    else if (xpathDataType == XPathDataType.DATE)
    {
      return XPoDate.DATE_OPERATORS;
    }
    else if (xpathDataType == XPathDataType.BOOLEAN)
    {
      return XPoBoolean.BOOLEAN_OPERATORS;
    }
    else
    {
      throw new IllegalStateException("Unsupported: " + xpathDataType);
    }
  }

  /**
   * xpathToken must be non-null, since it is the receiver of equals. Null, resource, password and
   * OSD_STRING_HTML types are first replaced by XS_STRING, so they are resolved like plain
   * strings. The null tests match before any type lookup, and so do the empty tests when isList is
   * set. For example, "osd:is-empty" with isList true returns LIST_IS_EMPTY even for a numeric
   * element, while with isList false the numeric list lacks that token and the lookup throws.
   */
  public static XPoAtomic buildFromXpathToken(
    SchemaTypeName xsTypeName,
    String xpathToken,
    boolean isList)
  {
    if ((!isSupportedType(xsTypeName)) || (SchemaTypeName.OSD_STRING_HTML.equals(xsTypeName)))
    {
      xsTypeName = SchemaTypeName.XS_STRING;
    }
    if (xpathToken.equals(IS_NULL.toXPath()))
    {
      return IS_NULL;
    }
    else if (xpathToken.equals(IS_NOT_NULL.toXPath()))
    {
      return IS_NOT_NULL;
    }
    else if (isList)
    {
      if (xpathToken.equals(LIST_IS_EMPTY.toXPath()))
      {
        return LIST_IS_EMPTY;
      }
      else if (xpathToken.equals(LIST_IS_NOT_EMPTY.toXPath()))
      {
        return LIST_IS_NOT_EMPTY;
      }
    }
    // This chain has no HTML branch; OSD_STRING_HTML was already replaced by XS_STRING above.
    XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(xsTypeName);
    if (xpathDataType == XPathDataType.NUMERIC)
    {
      return buildFromXpathToken(xpathToken, NUMERIC_OPERATORS, xpathDataType);
    }
    else if (xpathDataType == XPathDataType.STRING)
    {
      return buildFromXpathToken(xpathToken, STRING_OPERATORS, xpathDataType);
    }
    else if (xpathDataType == XPathDataType.DATE)
    {
      return buildFromXpathToken(xpathToken, DATE_OPERATORS, xpathDataType);
    }
    else if (xpathDataType == XPathDataType.BOOLEAN)
    {
      return buildFromXpathToken(xpathToken, BOOLEAN_OPERATORS, xpathDataType);
    }
    else
    {
      throw new IllegalStateException("Unsupported: " + xpathDataType);
    }
  }

  /**
   * Unlike the XPath variant, this method neither remaps unsupported types nor checks null or list
   * tokens first, so the token must be in the category's own list. HTML uses the string list, and
   * other categories throw IllegalStateException.
   */
  public static XPoAtomic buildFromXMLToken(SchemaTypeName xsTypeName, String xmlToken)
  {
    XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(xsTypeName);
    if (xpathDataType == XPathDataType.NUMERIC)
    {
      return buildFromXMLToken(xmlToken, NUMERIC_OPERATORS, xpathDataType);
    }
    else if (xpathDataType == XPathDataType.STRING || xpathDataType == XPathDataType.HTML)
    {
      return buildFromXMLToken(xmlToken, STRING_OPERATORS, xpathDataType);
    }
    else if (xpathDataType == XPathDataType.DATE)
    {
      return buildFromXMLToken(xmlToken, DATE_OPERATORS, xpathDataType);
    }
    else if (xpathDataType == XPathDataType.BOOLEAN)
    {
      return buildFromXMLToken(xmlToken, BOOLEAN_OPERATORS, xpathDataType);
    }
    else
    {
      throw new IllegalStateException("Unsupported: " + xpathDataType);
    }
  }

  /**
   * Searches without a type, over the four lists joined in the order numeric, string, date,
   * boolean. The first match wins, so "eq" yields NUMERIC_EQUAL and never BOOLEAN_EQUAL, and "neq"
   * yields NUMERIC_NOT_EQUAL. Repeated entries such as IS_NULL do no harm, since they are the same
   * object. A new list is built on every call.
   */
  public static XPoAtomic buildFromXMLToken(String xmlToken)
  {
    ArrayList<XPoAtomic> allOperators = new ArrayList<XPoAtomic>();
    allOperators.addAll(NUMERIC_OPERATORS);
    allOperators.addAll(STRING_OPERATORS);
    allOperators.addAll(DATE_OPERATORS);
    allOperators.addAll(BOOLEAN_OPERATORS);
    return buildFromXMLToken(xmlToken, allOperators, XPathDataType.STRING);
  }

  /**
   * Scans linearly by XPath token and returns the first match. An unknown token raises
   * MalformedXPathPredicateException with an error-severity message naming the token. For example,
   * "=" resolves to STRING_EQUAL in STRING_OPERATORS but to NUMERIC_EQUAL in NUMERIC_OPERATORS.
   */
  private static XPoAtomic buildFromXpathToken(
    final String xpathToken,
    final List<XPoAtomic> operators,
    XPathDataType xpathDataType)
  {
    XPoAtomic result =
      operators.stream().filter(anOperator -> xpathToken.equals(anOperator.xpathToken)).findFirst()
        .orElse(null);
    if (result == null)
    {
      throw new MalformedXPathPredicateException(
        CompilationMessages.get_MalformedXPathPredicate_UnknownXpathOperator(
          Severity.ERROR,
          xpathToken));
    }
    return result;
  }

  /**
   * Runs the same scan on the XML token; on failure it reuses the unknown-XPath-operator message,
   * filled with the XML token.
   */
  private static XPoAtomic buildFromXMLToken(
    final String xmlToken,
    final List<XPoAtomic> operators,
    XPathDataType xpathDataType)
  {
    XPoAtomic result =
      operators.stream().filter(anOperator -> xmlToken.equals(anOperator.xmlToken)).findFirst()
        .orElse(null);
    if (result == null)
    {
      throw new MalformedXPathPredicateException(
        CompilationMessages.get_MalformedXPathPredicate_UnknownXpathOperator(
          Severity.ERROR,
          xmlToken));
    }
    return result;
  }

  /**
   * Returns the equal operator for the type of the given node.
   * See {@link XPoAtomic#getEqualOperator(SchemaTypeName)}.
   */
  static XPoAtomic getEqualOperator(TNode aNode)
  {
    // Resolves the node's schema type and then its data category; aNode must be non-null.
    return getEqualOperator(aNode.getXsTypeName());
  }

  /**
   * Gets an equal operator that can be set on a given type.
   * 
   * @param xsTypeName
   *          the {@link SchemaTypeName} of a node
   * @return an atomic operator that can be set on values of the given type.
   */
  public static XPoAtomic getEqualOperator(SchemaTypeName xsTypeName)
  {
    XPathDataType xpathDataType = XPathDataType.getTypeFromXsTypeName(xsTypeName);
    return getEqualOperator(xpathDataType);
  }

  /**
   * Each category has exactly one equality constant, and HTML counts as string, so an HTML field
   * gets STRING_EQUAL with XPath token "=". Any other category, or null, throws
   * IllegalStateException.
   */
  private static XPoAtomic getEqualOperator(XPathDataType xpathDataType)
  {
    if (xpathDataType == XPathDataType.NUMERIC)
    {
      return NUMERIC_EQUAL;
    }
    else if (xpathDataType == XPathDataType.STRING || xpathDataType == XPathDataType.HTML)
    {
      return STRING_EQUAL;
    }
    else if (xpathDataType == XPathDataType.DATE)
    {
      return DATE_EQUAL;
    }
    else if (xpathDataType == XPathDataType.BOOLEAN)
    {
      return BOOLEAN_EQUAL;
    }
    else
    {
      throw new IllegalStateException("Unsupported: " + xpathDataType);
    }
  }

  public abstract boolean isXPathMethod();

  public abstract boolean isEqualOperator();

  public abstract boolean isGreaterThanOperator();

  public abstract boolean isGreaterOrEqualOperator();

  public abstract boolean isLessThanOperator();

  public abstract boolean isLessOrEqualOperator();

  /**
   * Tests identity against the six operators that take no right operand. LIST_IS_EMPTY and
   * LIST_IS_NOT_EMPTY also pass, since they are the same objects as two of the six. Subclasses
   * cannot override this method.
   */
  public final boolean isNoRightPartOperator()
  {
    return (this == IS_NULL)
      || (this == IS_NOT_NULL)
      || (this == STRING_IS_EMPTY_OR_NIL)
      || (this == STRING_IS_NEITHER_EMPTY_NOR_NIL)
      || (this == STRING_IS_EMPTY)
      || (this == STRING_IS_NOT_EMPTY);
  }

  /**
   * Matches the same six operators by their XPath token text instead of by identity; null yields
   * false rather than throwing.
   */
  public static boolean isNoRightPartOperatorExpression(String operatorExpression)
  {
    if (operatorExpression == null)
    {
      return false;
    }
    return (operatorExpression.equals(IS_NULL.toXPath()))
      || (operatorExpression.equals(IS_NOT_NULL.toXPath()))
      || (operatorExpression.equals(STRING_IS_EMPTY_OR_NIL.toXPath()))
      || (operatorExpression.equals(STRING_IS_NEITHER_EMPTY_NOR_NIL.toXPath()))
      || (operatorExpression.equals(STRING_IS_EMPTY.toXPath()))
      || (operatorExpression.equals(STRING_IS_NOT_EMPTY.toXPath()));
  }

  /**
   * Does the same check on the XML tokens of the six operators; null yields false.
   */
  public static boolean isNoRightPartOperatorXMLExpression(String operatorXMLExpression)
  {
    if (operatorXMLExpression == null)
    {
      return false;
    }
    return (IS_NULL.toXML().equals(operatorXMLExpression))
      || (IS_NOT_NULL.toXML().equals(operatorXMLExpression))
      || (STRING_IS_EMPTY_OR_NIL.toXML().equals(operatorXMLExpression))
      || (STRING_IS_NEITHER_EMPTY_NOR_NIL.toXML().equals(operatorXMLExpression))
      || (STRING_IS_EMPTY.toXML().equals(operatorXMLExpression))
      || (STRING_IS_NOT_EMPTY.toXML().equals(operatorXMLExpression));
  }

  /**
   * Returns true only for the XML tokens of STRING_MATCHES and STRING_MATCHES_CASE_INSENSITIVE;
   * null yields false.
   */
  public static boolean isRightPartRegexOperatorXMLExpression(String operatorXMLExpression)
  {
    if (operatorXMLExpression == null)
    {
      return false;
    }
    return (STRING_MATCHES.toXML().equals(operatorXMLExpression))
      || (STRING_MATCHES_CASE_INSENSITIVE.toXML().equals(operatorXMLExpression));
  }

  /**
   * This is the base default; subclasses may override it to return true.
   */
  public boolean isStringStartsWithOperator()
  {
    return false;
  }

  /**
   * Chooses the predicate to use when the criterion on the right is null. Operators that report
   * equality or an inclusive bound become an is-null test on the path. The four not-equal
   * constants, matched by identity, become an is-not-null test. Everything else, such as contains,
   * becomes constant false. A new not-equal constant would need adding to this identity chain to
   * get is-not-null.
   */
  protected final XPathPredicateFilter buildPredicateForContextualNullCriterion(
          XPxPath leftExpression)
  {
    if (isEqualOperator() || isGreaterOrEqualOperator() || isLessOrEqualOperator())
    {
      return new XPpAtomicIsNull(leftExpression);
    }
    else if ((this == BOOLEAN_NOT_EQUAL)
            || (this == NUMERIC_NOT_EQUAL)
            || (this == STRING_IS_DIFFERENT)
            || (this == STRING_IS_DIFFERENT_CASE_INSENSITIVE))
    {
      return new XPpAtomicIsNotNull(leftExpression);
    }
    else  // other operators never match a null criterion
    {
      return XPpConstant_False.SINGLETON;
    }
  }

  /**
   * Returns false for null, OSD_RESOURCE and OSD_PASSWORD, and true for every other type;
   * buildFromXpathToken treats the unsupported ones as XS_STRING.
   */
  public static boolean isSupportedType(SchemaTypeName xsTypeName)
  {
    if (xsTypeName == null)
    {
      return false;
    }
    if (SchemaTypeName.OSD_RESOURCE.equals(xsTypeName))
    {
      return false;
    }
    if (SchemaTypeName.OSD_PASSWORD.equals(xsTypeName))
    {
      return false;
    }
    return true;
  }

  /**
   * The base default is false; this value is passed as the case-sensitivity argument by
   * buildIsNoLeftPartPredicate.
   */
  public boolean isCaseSensitive()
  {
    return false;
  }

  public boolean isWholeWord()
  {
    return false;
  }
  
  /**
   * Because this uses instanceof, subclasses of the three types also count. These operators need
   * no left path and are built through buildIsNoLeftPartPredicate.
   */
  public final boolean isNoLeftPartOperator()
  {
    return (this instanceof XPoStringContainsRecordLabel)
      || (this instanceof XPoContainsValidationMessage)
      || (this instanceof XPoHasValidationItem);
  }
  
  public final boolean isPredicateOnRecordLabel()
  {
    return (this instanceof XPoStringContainsRecordLabel);
  }
  
  /**
   * Like the neighbouring checks, this instanceof test also accepts subclasses, unlike the
   * identity tests used above.
   */
  public final boolean isTextSearchPredicate()
  {
    return (this instanceof XPoTextSearch);
  }
  
  public final boolean isContainsValidationMessagePredicate()
  {
    return (this instanceof XPoContainsValidationMessage);
  }
  
  public final boolean isHasValidationItemPredicate()
  {
    return (this instanceof XPoHasValidationItem);
  }
  
  final XPathAtomicPredicate buildIsNoRightPartPredicate(XPxPath leftExpression)
  {
    // Passes null as the right operand to the concrete buildPredicate, so the subclass decides how
    // the missing operand is handled.
    return buildPredicate(leftExpression, null); // works with IS NULL / IS NOT NULL / IS EMPTY OR NIL etc.
  }
  
  final XPathAtomicPredicate buildIsNoLeftPartPredicate(XPxExpression rightExpression)
  {
    // Builds a record-label contains predicate with a null left path and this operator, whichever
    // of the three no-left-part operators this is; only isCaseSensitive varies between calls.
    return new XPpAtomicStringEnhancedContainsRecordLabel(
      null,
      this, // the operator
      rightExpression, // the right operand
      false,
      isCaseSensitive(),
      false);
  }
}

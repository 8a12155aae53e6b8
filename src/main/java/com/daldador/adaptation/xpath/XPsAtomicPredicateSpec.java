package com.daldador.adaptation.xpath;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.xpath.filters.FilterException;
import com.daldador.adaptation.xpath.filters.SearchFilterContext;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeHelper;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.org.jaxen.SimpleVariableContext;
import com.daldador.org.jaxen.UnresolvableException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.SchemaTypeName;

import java.util.Date;
import java.util.Locale;

/**
 * Represents a predicate of an atomic type, for instance: <br>
 * <code>../ndx_city/ndx_cod_typ_addr = 'B'</code> <br>
 * <code>../ndx_radius = ( ./car/ndx_fuel_max / 0.100 )</code>. <br>
 * The right part is optional, and may be a formula, a non formula expression (a constant for
 * instance) or a 'hidden' parameter variable.
 */
@EBXInternalAPI
public final  class XPsAtomicPredicateSpec extends XPsPredicateSpec
{

  private final XPoAtomic operator;
  private final XPsPathSpec leftPart;
  private final XPsExpressionSpec rightPart;
  /**
   * Only validation-item and quick-search predicates read this value. Other predicates ignore it.
   */
  private final XPsExpressionSpec optionalRightPart;

  public XPsAtomicPredicateSpec(
    XPsPathSpec leftPart,
    XPoAtomic operator,
    XPsExpressionSpec rightPart)
  {
    super();
    this.leftPart = leftPart;
    this.operator = operator;
    this.rightPart = rightPart;
    this.optionalRightPart = null;
  }

  public XPsAtomicPredicateSpec(
    XPsPathSpec leftPart,
    XPoAtomic operator,
    XPsExpressionSpec rightPart,
    XPsExpressionSpec optionalRightPart)
  {
    super();
    this.leftPart = leftPart;
    this.operator = operator;
    this.rightPart = rightPart;
    this.optionalRightPart = optionalRightPart;
  }

  @Override
  public XPathPredicateFilter buildPredicate(TNode tableNode, SimpleVariableContext xpathParameters)
  {
    // Every overload ends in the three-argument form. A null value context makes contextual right
    // parts resolve to null.
    return buildPredicate(tableNode, null, xpathParameters);
  }

  @Override
  public XPathPredicateFilter buildPredicate(TNode tableNode)
  {
    return buildPredicate(tableNode, (ValueContext) null);
  }

  @Override
  public XPathPredicateFilter buildContextualPredicate(TNode tableNode, ValueContext valueContext)
  {
    return buildPredicate(tableNode, valueContext);
  }

  private XPathPredicateFilter buildPredicate(TNode aTableNode, ValueContext aValueContext)
  {
    return this.buildPredicate(aTableNode, aValueContext, null);
  }

  @Override
  public XPathPredicateFilter buildPredicate(
    TNode aTableNode,
    ValueContext aValueContext,
    SimpleVariableContext xpathParameters)
  {
    // The checks run in this order because validation-item, quick-search and record-label
    // predicates are built before the left part is compiled. A record-label predicate has no left
    // part, so compiling it first would fail.
    if (isValidationItemPredicate())
    {
      return buildPredicateOnValidationItemFilter(aTableNode, aValueContext, xpathParameters);
    }
    if (isQuickSearchPredicate())
    {
      return (XPathPredicateFilter) buildQuickSearchFilter(aTableNode, xpathParameters);
    }
    if (this.operator.isPredicateOnRecordLabel())
    {
      return buildPredicateOnRecordLabel(aTableNode, xpathParameters);
    }

    XPxPath leftExpression = this.buildLeftPartExpression(aTableNode);
    TNode criterionNode = leftExpression.getNode();

    // A left path that does not reach a node is rejected with the formatted path in the message.
    if (criterionNode == null)
    {
      throw new FilterException("No node in path:" + this.getLeftPart().getPath().format());
    }

    // Operators without a right part return here, before the right part is read, because it may be
    // null.
    if (this.operator.isNoRightPartOperator())
    {
      return this.operator.buildIsNoRightPartPredicate(leftExpression);
    }

    XPxExpression rightPartExpression = null;
    // Only parameterized right parts receive the XPath parameters. Other right parts are compiled
    // without them.
    if (this.rightPart.isParameterized())
    {
      rightPartExpression =
        this.buildRightPartExpression(leftExpression, aTableNode, aValueContext, xpathParameters);
    }
    else
    {
      rightPartExpression = this.buildRightPartExpression(leftExpression, aTableNode, aValueContext);
      if (this.rightPart.isContextual())
      {
        // Case of the Component filter
        if (aValueContext != null && aValueContext.getNode().isTableOccurrenceNode())
        {
          // On a table occurrence, the compiled contextual right part is expected to be an
          // XPxParametrizedLiteral. Any other expression type fails this cast.
          if (((XPxParametrizedLiteral) rightPartExpression).getLiteralValue() == null)
          {
            // Special case for 'contextual null'
            // Rewrite a predicate on path operator IS NULL or IS NOT NULL with same xpath
            // expression than the predicate on atomic operator
            // but with a dummy right parameter
            return this.operator.buildPredicateForContextualNullCriterion(leftExpression);
          }

          return XPathAtomicPredicateFactory
            .build(leftExpression, this.operator, rightPartExpression);
        }

        // When the value context is not a table occurrence, the contextual right part is rebuilt
        // as a path on the contextual table. Its type comes from the accessor's target node when
        // there is an accessor, and otherwise from the contextual node.
        XPsContextualPathSpec contextualPathSpec = (XPsContextualPathSpec) this.rightPart;
        SchemaTypeName schemaTypeName =
          (contextualPathSpec.getAccessor() == null
            ? contextualPathSpec.getContextualNode().getXsTypeName()
            : contextualPathSpec.getAccessor().getTargetNode().getXsTypeName());
        XPsPathSpec xPsPathSpec =
          new XPsPathSpec(
            contextualPathSpec.getContextualPath(),
            schemaTypeName,
            contextualPathSpec.getContextualTableNode(),
            false);
        XPxPath xPxRightPath =
          new XPxPath(
            xPsPathSpec,
            contextualPathSpec.getAccessor(),
            contextualPathSpec.getContextualNode());
        return XPathAtomicPredicateFactory.build(leftExpression, this.operator, xPxRightPath);
      }
    }

    return XPathAtomicPredicateFactory.build(leftExpression, this.operator, rightPartExpression);
  }

  /**
   * @return <b>true</b> if this is a Validation Item predicate
   */
  private boolean isValidationItemPredicate()
  {
    // Matching is done on the XPath token, so any operator carrying one of these tokens is treated
    // as a validation-item predicate.
    return (XPoAtomic.STRING_CONTAINS_VALIDATION_MESSAGE.xpathToken.equals(operator.xpathToken)
      || XPoAtomic.HAS_VALIDATION_ITEM.xpathToken.equals(operator.xpathToken));
  }

  private boolean isQuickSearchPredicate()
  {
    return (XPoAtomic.TEXT_SEARCH.xpathToken.equals(operator.xpathToken));
  }

  /**
   * Build a predicate on a {@link XPpAtomicHasValidationItem} or
   * {@link XPpAtomicContainsValidationMessage} filter<br>
   * Support Parameterized literals for validation filters
   */
  private XPathPredicateFilter buildPredicateOnValidationItemFilter(
    TNode aTableNode,
    ValueContext aValueContext,
    SimpleVariableContext xpathParameters)
  {
    XPxExpression rightPartExpression = null;

    // empty pattern should match all strings
    if ((this.rightPart == null) && (this.operator.isHasValidationItemPredicate()))
    {
      rightPartExpression = new XPxLiteral("", SchemaTypeName.XS_STRING);
      // The table node is set here because this early return skips the common assignment further
      // down.
      rightPartExpression.setTableNode(aTableNode);

      return new XPpAtomicHasValidationItem(this.operator, rightPartExpression, null);
    }

    XPxExpression optionalRightPartExpression = null;
    // Parameters are used only when a parameter context is supplied. Otherwise the right part is
    // cast to a literal spec.
    if (xpathParameters != null && this.rightPart.isParameterized())
    {
      String literalValue =
        this.rightPart.evaluateXPathParameterInContext(
          aTableNode,
          xpathParameters,
          getSchemaTypeName(),
          getBaseXPath());
      // If the parameter resolves to null for a literal, the right part stays null and is passed
      // on as null.
      if (literalValue != null && this.rightPart.isLiteral())
      {
        rightPartExpression =
          new XPxParametrizedLiteral(
            new XPsStringSpec(true, literalValue, false),
            SchemaTypeName.XS_STRING);
      }
      // A formula is replaced by a fixed string taken from the parameter value.
      if (this.rightPart.isFormula())
      {
        // compile it as a XPxParametrizedLiteral so it is not computed
        rightPartExpression =
          new XPxParametrizedLiteral(
            new XPsStringSpec(true, literalValue, false),
            SchemaTypeName.XS_STRING);
      }
    }
    else
    {
      rightPartExpression = new XPxLiteral((XPsLiteralSpec) this.rightPart, SchemaTypeName.XS_STRING);
    }

    if (this.optionalRightPart != null)
    {
      if (this.optionalRightPart.isParameterized())
      {
        String literalValue =
          this.optionalRightPart.evaluateXPathParameterInContext(
            aTableNode,
            xpathParameters,
            getSchemaTypeName(),
            getBaseXPath());
        // An optional parameter that resolves to null leaves the optional part null.
        if (literalValue != null)
        {
          optionalRightPartExpression =
            new XPxParametrizedLiteral(
              new XPsStringSpec(true, literalValue, false),
              SchemaTypeName.XS_STRING);
        }
      }
      else
      {
        optionalRightPartExpression =
          new XPxLiteral((XPsLiteralSpec) this.optionalRightPart, SchemaTypeName.XS_STRING);
      }
    }
    // The table node is set only on a right part that exists.
    if(rightPartExpression != null)
    {
      rightPartExpression.setTableNode(aTableNode);
    }
    if (this.operator.isHasValidationItemPredicate())
    {
      return new XPpAtomicHasValidationItem(
        this.operator,
        rightPartExpression,
        optionalRightPartExpression);
    }

    return new XPpAtomicContainsValidationMessage(
      this.operator,
      rightPartExpression,
      optionalRightPartExpression);
  }

  /**
   * A quick search combines two filters built from the same criterion: the text-search predicate
   * and the OCR filter.
   */
  private AdaptationFilter buildQuickSearchFilter(
    TNode aTableNode,
    SimpleVariableContext xpathParameters)
  {
    XPathPredicateFilter luceneSearchFilter =
      buildPredicateOnQuickSearchFilter(aTableNode, xpathParameters);
    AdaptationFilter ocrFilter =
      buildOcrPredicatesOnQuickSearchFilter(aTableNode, xpathParameters);
    return QuickSearchFilterImpl.of(luceneSearchFilter, ocrFilter);
  }

  /**
   * Builds the OCR filter of a quick search, using a search filter context on the criterion node.
   */
  private AdaptationFilter buildOcrPredicatesOnQuickSearchFilter(
    TNode aTableNode,
    SimpleVariableContext xpathParameters)
  {
    // Quick search expects the right part to be a literal spec.
    String criterion = ((XPsLiteralSpec) this.rightPart).getLiteralExpression();
    Locale locale = extractLocale(aTableNode, xpathParameters);

    // A null locale selects the log display policy; otherwise the display policy of that locale is
    // used.
    SearchFilterContext searchContext =
      new SearchFilterContext(
        null,
        locale == null ? DisplayPolicyFactory.FOR_LOG : DisplayPolicyFactory.getPolicyForLocale(locale),
        locale,
        false);
    XPxPath leftExpression = ((XPxPath) this.leftPart.compile(aTableNode));
    TNode criterionNode = leftExpression.getNode();

    return XPathPredicateFactory
      .createStringEnhancedTextSearchOrOptimizedFilter(criterionNode, criterion, searchContext);
  }

  private XPathPredicateFilter buildPredicateOnQuickSearchFilter(
    TNode aTableNode,
    SimpleVariableContext xpathParameters)
  {
    XPxPath leftExpression = ((XPxPath) this.leftPart.compile(aTableNode));
    Locale locale = extractLocale(aTableNode, xpathParameters);

    String literalExpression = ((XPsLiteralSpec) this.rightPart).getLiteralExpression();

    TNode fieldNode = leftExpression.getNode();
    Object formattedValue =
      getFormattedValueForQuickSearchFilter(fieldNode, literalExpression, locale);
    TodoLucene.fle(
      "If we returning XPpConstant_False here, it will be displayed instead of the original date." +
        "It will be hard to understand when reading the logs;");
    // If the search text cannot be turned into a value of the field's type, the predicate is
    // constant false and matches no record.
    if (formattedValue == null)
    {
      return XPpConstant_False.SINGLETON;
    }

    // The literal carries the left part's schema type, so the comparison uses the converted value
    // (for example a Date) rather than the raw text.
    XPxExpression rightPartExpression = new XPxLiteral(formattedValue, this.leftPart.getSchemaTypeName());

    XPxExpression optionalRightPartExpression = null;
    if (this.optionalRightPart != null)
    {
      optionalRightPartExpression =
        new XPxLiteral((XPsLiteralSpec) this.optionalRightPart, SchemaTypeName.XS_STRING);
    }
    return new XPpAtomicTextSearch(
      new XPxPath[]
      { leftExpression }, this.operator, rightPartExpression, optionalRightPartExpression);
  }

  /**
   * Boolean, resource and locale fields are searched on their displayed label, so their raw text
   * is kept for the comparison.
   */
  public static boolean supportsSearchOnLabel(TNode node)
  {
    return node.isJavaTypeBoolean() || node.isJavaTypeOResource() || node.isJavaTypeLocale();
  }

  public static Object getFormattedValueForQuickSearchFilter(
    TNode node,
    String literalExpression,
    Locale locale)
  {
    Object formattedValue;
    // Static enumerations and label-searched types keep the raw text. Other types are converted
    // using the locale, and a failed conversion yields null.
    if (node.getFacetEnumeration() != null && node.getFacetEnumeration().isEnumerationStatic()
      || supportsSearchOnLabel(node))
    {
      formattedValue = literalExpression;
    }
    else
    {
      formattedValue = TNodeHelper.convertStringToNodeTypeOrNull(literalExpression, node, locale);
    }

    TodoLucene.fle(
      "There is an ambiguity on osd:search(./date,'2018-08-08') and  osd:search(./date,'08/08/2018')");
    // When conversion gives null for a generic date type, the XS formats are tried in order:
    // date-time, then date, then time. The next format is tried only if the previous one throws.
    // If a parser returns null without throwing, the later formats are not tried and the value
    // stays null.
    if (formattedValue == null && node.getType().isSimpleType_GenericDate())
    {
      try
      {
        Date date = XsFormats.SINGLETON.parseDateTime(literalExpression);
        if (date != null)
        {
          formattedValue = date;
        }
      }
      catch (ConversionException ex)
      {
        try
        {
          Date date = XsFormats.SINGLETON.parseDate(literalExpression);
          if (date != null)
          {
            formattedValue = date;
          }
        }
        catch (ConversionException ex2)
        {
          try
          {
            Date date = XsFormats.SINGLETON.parseTime(literalExpression);
            if (date != null)
            {
              formattedValue = date;
            }
          }
          catch (ConversionException ex3)
          {
            // Nothing needs to be done here
          }
        }
      }
    }
    return formattedValue;
  }

  private Locale extractLocale(TNode aTableNode, SimpleVariableContext xpathParameters)
  {
    // Locale resolution: without parameters, use the table's schema default locale, or Locale.US
    // when there is no table node. With parameters, use the "locale" variable and fall back the
    // same way if it cannot be resolved.
    if (xpathParameters == null)
    {
      return aTableNode == null ? Locale.US : aTableNode.getSchemaDefaultLocale();
    }

    try
    {
      return (Locale) xpathParameters
        .getVariableValue(null, null, "locale");
    }
    catch (UnresolvableException ex)
    {
      return aTableNode == null ? Locale.US : aTableNode.getSchemaDefaultLocale();
    }
  }

  /**
   * Build a predicate on the record label<br>
   * Support parametrized literals in path criteria
   */
  private XPathPredicateFilter buildPredicateOnRecordLabel(
    TNode aTableNode,
    SimpleVariableContext xpathParameters)
  {
    XPxExpression rightPartExpression = null;

    // Parameterized right parts resolve to string literals. Otherwise the right part is used as a
    // literal or compiled as a formula, and any other kind of right part stays null.
    if (xpathParameters != null && this.rightPart.isParameterized())
    {
      String literalValue =
        this.rightPart.evaluateXPathParameterInContext(
          aTableNode,
          xpathParameters,
          getSchemaTypeName(),
          getBaseXPath());
      if (literalValue != null && this.rightPart.isLiteral())
      {
        rightPartExpression =
          new XPxParametrizedLiteral(
            new XPsStringSpec(true, literalValue, false),
            SchemaTypeName.XS_STRING);
      }
      if (this.rightPart.isFormula())
      {
        // compile it as a XPxParametrizedLiteral so it is not computed
        rightPartExpression =
          new XPxParametrizedLiteral(
            new XPsStringSpec(true, literalValue, false),
            SchemaTypeName.XS_STRING);
      }
    }
    else
    {
      if (this.rightPart.isLiteral())
      {
        rightPartExpression = new XPxLiteral((XPsLiteralSpec) this.rightPart, SchemaTypeName.XS_STRING);
      }
      if (this.rightPart.isFormula())
      {
        XPsFormulaSpec formulaSpec = (XPsFormulaSpec) this.rightPart;
        // This is called on the shared spec itself, not on a copy.
        formulaSpec.doNotCheckTypeCompatibility();
        rightPartExpression = new XPxFormula(formulaSpec,aTableNode, null, false);
      }

    }
    if(rightPartExpression != null)
    {
      rightPartExpression.setTableNode(aTableNode);
    }

    // Label predicates are built without a left expression.
    return XPathAtomicPredicateFactory.build(this.operator, rightPartExpression);
  }

  private XPxPath buildLeftPartExpression(TNode aTableNode)
  {
    return (XPxPath) this.getLeftPart().compile(aTableNode);
  }
  
  private XPxPath buildLeft(TNode aTableNode)
  {
    return (XPxPath) this.leftPart.compile(aTableNode);
  }

  private XPxExpression buildRightPartExpression(
    XPxPath aLeftExpression,
    TNode aTableNode,
    ValueContext aValueContext)
  {
    return this.buildRightPartExpression(aLeftExpression, aTableNode, aValueContext, null);
  }

  /**
   * Right parts are resolved in this order: null, literal, condition, formula, contextual. Any
   * other kind gives null.
   */
  private XPxExpression buildRightPartExpression(
    XPxPath aLeftExpression,
    TNode aTableNode,
    ValueContext aValueContext,
    SimpleVariableContext xpathParameters)
  {
    // If there is no right part : return null
    if (this.rightPart == null)
    {
      return null;
    }

    TNode criterionNode = aLeftExpression.getNode();

    // If the right part is a literal, then compile it
    if (this.rightPart.isLiteral())
    {

      if (xpathParameters == null)
      {
        return this.rightPart.compile(criterionNode);
      }


      // A resolved parameter value replaces the written literal and is compiled as a string. When
      // it is unresolved, the literal is used as written.
      String literalExpression=rightPart.evaluateXPathParameterInContext(aTableNode, xpathParameters, getSchemaTypeName(), getBaseXPath());
      if(literalExpression!=null)
      {
       return new XPsStringSpec(true, literalExpression,false).compile(criterionNode);
      }
      return this.rightPart.compile(criterionNode);
    }

    // If the right part is a condition, then compile it
    if (this.rightPart.isCondition())
    {
      return this.rightPart.compile(criterionNode);
    }

    // If the right part is a formula, then compile it, using the xpath parameter if any
    if (this.rightPart.isFormula())
    {
      XPsFormulaSpec formulaSpec = (XPsFormulaSpec) this.rightPart;

      // On a predicate on label, the type compatibility is not checked.
      if (aLeftExpression.isPredicateOnLabel())
      {
        formulaSpec.doNotCheckTypeCompatibility();
      }
      if (xpathParameters == null)
      {
        return formulaSpec.compile(criterionNode);
      }

      String literalValue =
        this.rightPart.evaluateXPathParameterInContext(
          aTableNode,
          xpathParameters,
          getSchemaTypeName(),
          getBaseXPath());
      // A resolved parameter value overrides the formula entirely, and the formula is not
      // compiled.
      if (literalValue != null)
      {
        return new XPsStringSpec(true, literalValue,false).compile(criterionNode);
      }

      return (XPxFormula) formulaSpec.compile(criterionNode);
    }

    // If the right part is a contextual path or contextual foreign key, then return the
    // right part
    if (this.rightPart.isContextual())
    {
      // Without a value context a contextual right part resolves to null. Schema compilation
      // passes null here, so contextual right parts are never checked there.
      if (aValueContext == null)
      {
        return null;
      }
      return ((XPsContextualPathSpec) this.rightPart).compile(aValueContext);
    }

    return null;
  }

  @Override
  public void checkAtSchemaCompilation(SchemaNodeContext aContext)
  {
    // The check stops silently when the left part does not compile, when the operator takes no
    // right part, or when the right part resolves to null. Only the right expression is checked.
    TNode node = (TNode) aContext.getSchemaNode();
    TNode tableNode = node.getTableTNode();

    XPxPath LeftExpression = this.buildLeft(tableNode);
    if (LeftExpression == null)
    {
      return;
    }

    if (this.operator.isNoRightPartOperator())
    {
      return;
    }

    XPxExpression rightExpression = this.buildRightPartExpression(LeftExpression, tableNode, null);
    if (rightExpression == null)
    {
      return;
    }

    rightExpression.checkAtSchemaCompilation(aContext);
  }

  @Override
  public final String toXPathExpression()
  {
    return new XPaSpecAtomicExpressionBuilder(this).buildExpression();
  }

  @Override
  public boolean isAtomic()
  {
    return true;
  }

  /**
   * Gets a copy of this predicate.
   *
   * @return A copy of this predicate.
   */
  @Override
  public XPsSpec copy()
  {
    // The copy shares the same left part, operator and right part instances.
    return new XPsAtomicPredicateSpec(this.leftPart, this.operator, this.rightPart, this.optionalRightPart);
  }

  /**
   * Gets the path at the left hand side of this predicate (the <i>left part</i> of the predicate).
   *
   * @return The path at the left hand side of this predicate.
   */
  public Path getPath()
  {
    if (this.leftPart == null)
    {
      return null;
    }
    return this.leftPart.getPath();
  }

  /**
   * Gets the left part of this predicate.
   * <p>
   * If this predicate is on the label of the record, the left part is null.
   * </p>
   *
   * @return the left part of this predicate.
   */
  public XPsPathSpec getLeftPart()
  {
    return this.leftPart;
  }

  /**
   * Gets the right part of this predicate.
   * <p>
   * If this predicate is of "no right part" type (e.g. IS NULL, IS EMPTY), the right part is null.
   * </p>
   *
   * @return the right part of this predicate.
   * @see XPoAtomic#isNoRightPartOperator()
   */
  public XPsExpressionSpec getRightPart()
  {
    return this.rightPart;
  }

  /**
   * @return the optional right part, or null if there is none
   */
  public XPsExpressionSpec getOptionalRightPart()
  {
    return this.optionalRightPart;
  }

  /**
   * Gets the schema type of the left part of this predicate.
   * <p>
   * If this predicate is on the label of a record, null is returned (no left part of predicate).
   * </p>
   *
   * @return the schema type of the left part.
   */
  public SchemaTypeName getSchemaTypeName()
  {
    if (this.leftPart == null)
    {
      return null;
    }
    return this.leftPart.getSchemaTypeName();
  }

  /**
   * Determines if the right part of the predicate is a contextual occurrence.
   *
   * @return <i>true</i> if the right part of the predicate is a contextual occurrence, <i>false</i>
   *         else.
   */
  @Override
  public boolean isContextual()
  {
    // Safe for predicates that have no right part.
    return this.rightPart != null && this.rightPart.isContextual();
  }

  /**
   * Determines if the predicate is a parameterized
   *
   * @return <code>true</code> if the predicate is a parameterized
   *
   */
  public final boolean isParameterized()
  {
    // Unlike isContextual, this assumes a right part is present.
    return this.rightPart.isParameterized();
  }


  /**
   * Determines if the predicate is an atomic predicate.
   *
   * @return Always <i>true</i>.
   */
  @Override
  public boolean isTerminal()
  {
    return true;
  }

  @Override
  public boolean isAnInOperator()
  {
    return this.operator.isEqualOperator();
  }

  public final XPoAtomic getOperator()
  {
    return this.operator;
  }

  public final XPathEnhancedParameters getParameters()
  {
    return new XPathEnhancedParameters(this);
  }

  @Override
  public boolean hasValidationItemPredicate()
  {
    return isValidationItemPredicate();
  }

}

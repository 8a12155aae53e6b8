/*
 * Abstract base for string predicates that compare the displayed form of a path node's value with
 * a criterion string, under flags for code-only, case sensitivity and whole-word matching. The
 * constructor works out once whether values are shown as labels, reads the criterion from a
 * literal right side, and picks a display policy. When the predicate runs, the left value is
 * converted, formatted into text by the display policy, and handed to the subclass's
 * evaluateForDefinedStringAndContext. A formula on the right side, if there is one, is resolved
 * again for each context.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.misc.TernaryBoolean;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceLabelUtils;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.service.Session;

import java.util.Locale;

@EBXInternalAPI
public abstract class XPpAtomicStringEnhanced extends XPathAtomicPredicate
{
  /**
   * Literal value of the right expression, or null when the right side is not a literal;
   * subclasses read it directly.
   */
  protected final String criterionString;

  /**
   * Lower-case copy computed once in the constructor, so case-insensitive checks need not lower
   * the criterion on every evaluation; null when criterionString is null.
   */
  private final String criterionStringLowerCase;

  private final boolean codeOnly;

  private final boolean caseSensitive;

  private final boolean wholeWord;

  /**
   * When true, values are displayed as labels, null values are still formatted, and no criterion
   * is offered for an SQL LIKE.
   */
  private final boolean useLabels;

  /**
   * Not final: it may still be null after construction (non-literal right side and no left
   * expression), and getFormattedValue fills it in lazily.
   */
  protected DisplayPolicy displayPolicy;

  XPpAtomicStringEnhanced(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression);
    this.caseSensitive = aCaseSensitive;
    this.codeOnly = aCodeOnly;
    this.wholeWord = aWholeWord;

    // Record-label operators compare the record's label, not the node's value, so node labels are
    // never used.
    if (anOperator.isPredicateOnRecordLabel())
    {
      this.useLabels = false;
    }
    else
    {
      boolean nodeLabelingEnabled;
      boolean isPredicateOnLabel;
      boolean isNumericOrDate;

      if (aLeftExpression != null)
      {
        TNode node = aLeftExpression.getNode();
        nodeLabelingEnabled = node.isValueLabelingEnabled();
        // Counts as a label predicate when the left path targets the label, or when the code-only
        // option is off.
        isPredicateOnLabel = aLeftExpression.isPredicateOnLabel() || !isCodeOnly();
        isNumericOrDate = node.isNumeric() || node.getType().isSimpleType_GenericDate();
        Locale schemaDefaultLocale = node.getSchema().getModule().getLocaleDefault();
        this.displayPolicy = DisplayPolicyFactory.getPolicyForLocale(schemaDefaultLocale);
      }
      else {
        nodeLabelingEnabled = false;
        isPredicateOnLabel=false;
        isNumericOrDate=false;
      }
      // Example: code-only off on a numeric node without value labeling gives true, so numbers are
      // formatted by the display policy and not compared as raw codes.
      this.useLabels = isPredicateOnLabel && (nodeLabelingEnabled || isNumericOrDate);
    }

    // The early return skips the Locale.US fallback below, so the display policy can stay null
    // here.
    if (!aRightExpression.isLiteral())
    {
      this.criterionString = null;
      this.criterionStringLowerCase = null;
      return;
    }
    this.criterionString = (String)((XPxLiteralWithValue)aRightExpression).getLiteralValue();
    if (this.criterionString != null)
    {
      this.criterionStringLowerCase = this.criterionString.toLowerCase();
    }
    else {
      this.criterionStringLowerCase = null;
    }
    // Only reached without a left expression, because a present left node always sets the policy
    // above.
    if (this.displayPolicy == null)
    {
      this.displayPolicy = DisplayPolicyFactory.getPolicyForLocale(Locale.US);
    }
  }

  public final XPathEnhancedParameters getParameters()
  {
    return new XPathEnhancedParameters(this);
  }

  public final boolean isCaseSensitive() {
    return this.caseSensitive;
  }

  public final boolean isCodeOnly() {
    return this.codeOnly;
  }

  public final boolean isParametrized() {
    return this.rightExpression.isParametrizedLiteral();
  }

  public final String getCriterionStringLowerCase() {
    return this.criterionStringLowerCase;
  }

  public final boolean isWholeWord() {
    return this.wholeWord;
  }

  /**
   * Uses the formula resolved against the given context if there is one; otherwise uses the
   * literal criterion.
   */
  protected final String getCriterionString( ValueContext aContext )
  {
    XPoFormula rightExpressionIfAny = getRightExpressionIfAny();
    if (rightExpressionIfAny == null)
    {
      return this.criterionString;
    }

    return (String)rightExpressionIfAny.resolve(aContext);
  }


  /**
   * Lowers the criterion when matching ignores case. Example: "AbC" gives "abc". A formula that
   * resolves to null returns null.
   */
  protected final String getCriterionStringCaseSensitiveAware(ValueContext aContext) {
    XPoFormula rightExpressionIfAny = getRightExpressionIfAny();
    if (rightExpressionIfAny == null)
    {
      if (isCaseSensitive()) {
        return this.criterionString;
      }

      return this.criterionStringLowerCase;
    }

    String resolvedValue = (String)rightExpressionIfAny.resolve(aContext);
    if (resolvedValue == null) {
      return null;
    }

    if (isCaseSensitive()) {
      return resolvedValue;
    }

    return resolvedValue.toLowerCase();
  }

  public final boolean isOnLabel()
  {
    return true;
  }

  /**
   * A null argument falls back to the policy for the node's schema default locale.
   */
  public void setDisplayPolicy(DisplayPolicy aDisplayPolicy) {
    this.displayPolicy = ((aDisplayPolicy != null) ? aDisplayPolicy : 
      DisplayPolicyFactory.getPolicyForLocale(getTNode()
      .getSchemaDefaultLocale()));
  }

  
  public void setDisplayPolicyGivenLocale(Locale aLocale)
  {
    super.setDisplayPolicyGivenLocale(aLocale);
  }
  
  
  public void setDisplayPolicyGivenSession(Session aSession)
  {
    super.setDisplayPolicyGivenSession(aSession);
  }
  
  

  /**
   * A null result tells evaluateInTernaryLogicForIccValueOnLeftAndContext to answer UNKNOWN. When
   * labels are used, even a null value goes through the display policy.
   */
  protected final String getFormattedValue(Object value, ValueContext aContext)
  {
    if ((value == null) && (!this.useLabels)) {
      return null;
    }
    TNode leftExpressionNode = getLeftExpression().getNode();

    if (this.displayPolicy == null)
    {
      // This lazy default uses the VM default locale when a node exists, not the schema locale
      // that the constructor uses.
      Locale schemaDefaultLocale = leftExpressionNode == null ? Locale.US : VM.getLocalization().getDefaultLocale();
      this.displayPolicy = DisplayPolicyFactory.getPolicyForLocale(schemaDefaultLocale);
    }

    String displayed = this.displayPolicy.displayOccurrence(getTNode(), value, this.useLabels, aContext);
    // Only numeric nodes are rewritten, one character at a time; other text is returned exactly as
    // the policy displayed it.
    if ((leftExpressionNode != null) && (leftExpressionNode.isNumeric()))
    {
      // Replace French numeric grouping separators by plain spaces
      int length = displayed.length();
      StringBuilder converted = new StringBuilder();
      for (int i = 0; i < length; i++)
      {
        char c = displayed.charAt(i);

        if (TextUtils.isFrenchNumericGroupingSeparator(c))
          converted.append(' ');
        else {
          converted.append(c);
        }
      }
      displayed = converted.toString();
    }
    return displayed;
  }

  public final String getCriterionString()
  {
    return this.criterionString;
  }

  /**
   * A null result means the criterion cannot be pushed down as a plain LIKE pattern: label display
   * and whole-word matching both need the in-memory check. Otherwise the raw literal is returned,
   * which may itself be null.
   */
  public final String getCriterionStringUsableForSQLLikeOperator()
  {
    if (this.useLabels)
    {
      return null;
    }
    if (isWholeWord())
    {
      return null;
    }
    return this.criterionString;
  }

  protected abstract boolean evaluateForDefinedStringAndContext(String paramString, ValueContext paramValueContext);

  /**
   * A null value never matches, so subclasses only ever receive non-null text.
   */
  public final boolean checkString(String aString, ValueContext aContext)
  {
    if (aString == null) {
      return false;
    }

    return evaluateForDefinedStringAndContext(aString, aContext);
  }

  public final boolean isContextless()
  {
    return false;
  }

  /**
   * Takes a separate path only when the node shows a table reference through a black-box display
   * and the current record belongs to another table. In that case the whole record is formatted
   * through displayOccurrenceTableRef and tested; in every other case the superclass handles it.
   */
  public TernaryBoolean evaluatePredicateOnContext(ValueContext aContext)
  {
    TableRefDisplay tableRefDisplay = RtcFacetOnTableReferenceLabelUtils.getTableRefDisplayIfBlackBox(getTNode());
    if (!isProgrammaticDisplayOnLabelForTableReference(aContext, tableRefDisplay))
    {
      return super.evaluatePredicateOnContext(aContext);
    }

    String formattedValue = this.displayPolicy.displayOccurrenceTableRef(((ValueContextOnCfContent)aContext).getCurrentContent(), tableRefDisplay, getTNode());
    return TernaryBoolean.forBoolean(evaluateForDefinedStringAndContext(formattedValue, aContext));
  }

  protected TernaryBoolean evaluateInTernaryLogicForIccValueOnLeftAndContext(Object iccValueOnLeft, ValueContext aContext)
  {
    // For record-label operators the criterion itself is passed as the string, and the subclass
    // reads the record label from the context. The cast needs such operators to be built only on
    // XPpAtomicStringEnhancedContainsRecordLabel.
    if (getOperator().isPredicateOnRecordLabel())
    {
      XPpAtomicStringEnhancedContainsRecordLabel predicate = (XPpAtomicStringEnhancedContainsRecordLabel)this;

      return TernaryBoolean.forBoolean(predicate.evaluateForDefinedStringAndContext(predicate.getCriterionStringCaseSensitiveAware(aContext), aContext));
    }
    // The value is converted to its external form before formatting, and a null formatted text
    // gives UNKNOWN rather than false.
    Object externalValue = getTNode().getIccAdapterForListElement().convertToExternalValueIncludingSpecialValues(iccValueOnLeft);
    String formattedValue = getFormattedValue(externalValue, aContext);
    if (formattedValue == null)
    {
      return TernaryBoolean.UNKNOWN;
    }
    return TernaryBoolean.forBoolean(evaluateForDefinedStringAndContext(formattedValue, aContext));
  }

  public final boolean isXPathStandard()
  {
    return false;
  }
  /**
   * Returns true only when a table-reference display exists and the context's current record comes
   * from a different table than this node's table. isOnLabel always holds in this class.
   */
  private boolean isProgrammaticDisplayOnLabelForTableReference(ValueContext aContext, TableRefDisplay tableRefDisplay) {
    if (tableRefDisplay == null) {
      return false;
    }

    if (!isOnLabel()) {
      return false;
    }

    CfContent record = ((ValueContextOnCfContent)aContext).getCurrentContent();

    boolean isRecordToDisplayOnTableReference = record.getTNode().getTableNode().equals(getTNode().getTableNode());

    if (!isRecordToDisplayOnTableReference) {
      return true;
    }
    return false;
  }
}

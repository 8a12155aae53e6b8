/*
 * Matches when the label of the context's current record, as produced by the display policy,
 * contains the criterion. It is evaluated through the record-label branch of the base class.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.ValueContext;

public final class XPpAtomicStringEnhancedContainsRecordLabel extends XPpAtomicStringEnhanced
{
  XPpAtomicStringEnhancedContainsRecordLabel(XPxPath aLeftExpression, XPoAtomic anOperator, XPxExpression aRightExpression, boolean aCodeOnly, boolean aCaseSensitive, boolean aWholeWord)
  {
    super(aLeftExpression, anOperator, aRightExpression, aCodeOnly, aCaseSensitive, aWholeWord);
  }

  /**
   * The parameter is the criterion, already lowered when matching ignores case, not a node value.
   * The label comes from the context, which must be a ValueContextOnCfContent.
   */
  protected boolean evaluateForDefinedStringAndContext(String aCriterionString, ValueContext aContext)
  {
    String recordlabel = this.displayPolicy.getAdaptationLabel(((ValueContextOnCfContent)aContext).getCurrentContent());
    if (isCaseSensitive()) {
      return recordlabel.indexOf(aCriterionString) != -1;
    }

    return StringUtils.findIgnoreCase(recordlabel, aCriterionString);
  }

  public final void acceptVisitor(XPathPredicateVisitor aVisitor)
  {
    aVisitor.handleAtomicStringEnhancedContainsRecordLabel(this, this.displayPolicy);
  }

  /**
   * The table comes from the right expression, not the left path.
   */
  public TNode getTableNode()
  {
    return this.rightExpression.getTableNode();
  }
}

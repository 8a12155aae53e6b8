/*
 * Defines the case-sensitive record-label contains operator, written as an XPath method call with
 * all comparison flags false. Unlike the plain contains operators, neither builder checks whether
 * the right operand is literal; both always build XPpAtomicStringEnhancedContainsRecordLabel.
 * STRING_CONTAINS_RECORD_LABEL is its case-reversal partner.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringContainsRecordLabel extends XPoString {
   protected XPoStringContainsRecordLabel(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken);
   }

   public boolean isXPathMethod() {
      return true;
   }

   public boolean isCaseSensitive() {
      return true;
   }

   public boolean isEqualOperator() {
      return false;
   }

   public boolean isGreaterOrEqualOperator() {
      return false;
   }

   public boolean isGreaterThanOperator() {
      return false;
   }

   public boolean isLessOrEqualOperator() {
      return false;
   }

   public boolean isLessThanOperator() {
      return false;
   }

   protected XPoAtomic getXpoStringReverseCasePolicy() {
      return XPoAtomic.STRING_CONTAINS_RECORD_LABEL;
   }

   protected XPathAtomicPredicate buildPredicate(XPxPath leftOperand, XPxExpression rightOperand) {
      // Every right operand, null included, goes to the single record-label predicate, with false
      // in the position where buildLabelAwarePredicate passes codePolicy.
      return new XPpAtomicStringEnhancedContainsRecordLabel(leftOperand, this, rightOperand, false, this.isCaseSensitive(), false);
   }

   protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath leftOperand, XPxExpression rightOperand, boolean codePolicy) {
      // The only difference from buildPredicate is that the caller's codePolicy is forwarded;
      // isCaseSensitive() passes true in both builders.
      return new XPpAtomicStringEnhancedContainsRecordLabel(leftOperand, this, rightOperand, codePolicy, this.isCaseSensitive(), false);
   }

   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_ContainsRecordLabel_CaseSensitive());
   }
}

/*
 * Defines a string-typed, case-insensitive atomic filter operator that is written as an XPath
 * method call and whose comparison flags all answer false. Both builders produce an
 * XPpAtomicHasValidationItem from this operator and the right operand only. Its case-reversal
 * partner is the shared XPoAtomic.HAS_VALIDATION_ITEM constant.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

public final class XPoHasValidationItem extends XPoString {
   protected XPoHasValidationItem(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken);
   }

   public boolean isXPathMethod() {
      return true;
   }

   @Override
   public boolean isCaseSensitive() {
      // Returning false means getBackwardCompatibilityXPoString(false) keeps this instance, while
      // a request for true swaps to HAS_VALIDATION_ITEM when that is non-null.
      return false;
   }

   @Override
   public boolean isEqualOperator() {
      return false;
   }

   @Override
   public boolean isGreaterOrEqualOperator() {
      return false;
   }

   @Override
   public boolean isGreaterThanOperator() {
      return false;
   }

   @Override
   public boolean isLessOrEqualOperator() {
      return false;
   }

   @Override
   public boolean isLessThanOperator() {
      return false;
   }

   @Override
   protected XPoAtomic getXpoStringReverseCasePolicy() {
      return XPoAtomic.HAS_VALIDATION_ITEM;
   }

   @Override
   protected XPathAtomicPredicate buildPredicate(XPxPath leftOperand, XPxExpression rightOperand) {
      // The left path is not passed on; the predicate receives this operator, the right operand
      // and null as its third argument.
      return new XPpAtomicHasValidationItem(this, rightOperand, null);
   }

   @Override
   protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath leftOperand, XPxExpression rightOperand, boolean codePolicy) {
      // Builds the same predicate as buildPredicate, so codePolicy has no effect for this
      // operator.
      return new XPpAtomicHasValidationItem(this, rightOperand, null);
   }

   @Override
   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_ContainsRecordLabel_CaseSensitive());
   }
}

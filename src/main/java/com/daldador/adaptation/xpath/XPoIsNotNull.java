/*
 * Defines the atomic not-null test, written as an XPath method call, with no data type and every
 * type and comparison flag answering false. Both builders wrap only the left path in
 * XPpAtomicIsNotNull, so the right operand is never read.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoIsNotNull extends XPoAtomic {
   protected XPoIsNotNull(String diplayToken, String xmlToken) {
      // Null is passed as the data type, so the operator is bound to no value type; isNumeric
      // through isComposite all return false to agree with that.
      super(diplayToken, xmlToken, null);
   }

   public boolean isXPathMethod() {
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

   public boolean isNumeric() {
      return false;
   }

   public boolean isString() {
      return false;
   }

   public boolean isDate() {
      return false;
   }

   public boolean isBoolean() {
      return false;
   }

   public boolean isComposite() {
      return false;
   }

   protected XPathAtomicPredicate buildPredicate(XPxPath leftOperand, XPxExpression rightOperand) {
      return new XPpAtomicIsNotNull(leftOperand);
   }

   protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath leftOperand, XPxExpression rightOperand, boolean codePolicy) {
      // The right operand and codePolicy are ignored, so label-aware filtering yields the same
      // predicate as buildPredicate.
      return new XPpAtomicIsNotNull(leftOperand);
   }

   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_IsNotNull());
   }
}

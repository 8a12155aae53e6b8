/*
 * Defines the numeric greater-than operator, written as an infix comparison rather than an XPath
 * method, with isGreaterThanOperator as its only true flag; buildPredicate wraps both operands and
 * this operator in XPpAtomicGreaterThan.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoNumericGreaterThan extends XPoNumeric {
   protected XPoNumericGreaterThan(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken);
   }

   public boolean isXPathMethod() {
      return false;
   }

   public boolean isEqualOperator() {
      return false;
   }

   public boolean isGreaterOrEqualOperator() {
      return false;
   }

   public boolean isGreaterThanOperator() {
      return true;
   }

   public boolean isLessOrEqualOperator() {
      return false;
   }

   public boolean isLessThanOperator() {
      return false;
   }

   protected XPathAtomicPredicate buildPredicate(XPxPath leftOperand, XPxExpression rightOperand) {
      // There is no null check, so a null right operand reaches the predicate unchanged.
      return new XPpAtomicGreaterThan(leftOperand, this, rightOperand);
   }

   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_GreaterThan());
   }
}

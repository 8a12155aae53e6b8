/*
 * Defines the numeric greater-or-equal operator, written as an infix comparison rather than an
 * XPath method, with isGreaterOrEqualOperator as its only true flag; buildPredicate wraps both
 * operands and this operator in XPpAtomicGreaterOrEqual.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoNumericGreaterOrEqual extends XPoNumeric {
   protected XPoNumericGreaterOrEqual(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken);
   }

   public boolean isXPathMethod() {
      return false;
   }

   public boolean isEqualOperator() {
      return false;
   }

   public boolean isGreaterOrEqualOperator() {
      return true;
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

   protected XPathAtomicPredicate buildPredicate(XPxPath leftOperand, XPxExpression rightOperand) {
      // Unlike XPoNumericEqual, there is no null check, so a null right operand is passed straight
      // into the predicate.
      return new XPpAtomicGreaterOrEqual(leftOperand, this, rightOperand);
   }

   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_GreaterOrEqual());
   }
}

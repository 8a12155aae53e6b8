/*
 * Defines the numeric less-or-equal operator, written as an infix comparison rather than an XPath
 * method, with isLessOrEqualOperator as its only true flag; buildPredicate wraps both operands and
 * this operator in XPpAtomicLessOrEqual.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoNumericLessOrEqual extends XPoNumeric {
   protected XPoNumericLessOrEqual(String diplayToken, String xmlToken) {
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
      return false;
   }

   public boolean isLessOrEqualOperator() {
      return true;
   }

   public boolean isLessThanOperator() {
      return false;
   }

   protected XPathAtomicPredicate buildPredicate(XPxPath leftOperand, XPxExpression rightOperand) {
      // There is no null check, so a null right operand reaches the predicate unchanged.
      return new XPpAtomicLessOrEqual(leftOperand, this, rightOperand);
   }

   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_LessOrEqual());
   }
}

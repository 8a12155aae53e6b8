/*
 * Defines the numeric equality operator, written as an infix comparison rather than an XPath
 * method, with isEqualOperator as its only true flag. buildPredicate chooses the predicate class
 * by checking whether a right operand was given.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoNumericEqual extends XPoNumeric {
   protected XPoNumericEqual(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken);
   }

   public boolean isXPathMethod() {
      return false;
   }

   public boolean isEqualOperator() {
      return true;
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

   protected XPathAtomicPredicate buildPredicate(XPxPath leftOperand, XPxExpression rightOperand) {
      // A null right operand turns equality into an is-null test: "amount = (no value)" yields
      // XPpAtomicIsNull(left) instead of an XPpAtomicEqual holding a null value.
      return (XPathAtomicPredicate)(rightOperand == null ? new XPpAtomicIsNull(leftOperand) : new XPpAtomicEqual(leftOperand, this, rightOperand));
   }

   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_Equal());
   }
}

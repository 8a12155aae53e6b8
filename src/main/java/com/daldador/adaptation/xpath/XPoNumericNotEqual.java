/*
 * Defines the numeric not-equal operator, written as an infix comparison, which builds
 * XPpAtomicNotEqual from both operands and this operator.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoNumericNotEqual extends XPoNumeric {
   protected XPoNumericNotEqual(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken);
   }

   public boolean isXPathMethod() {
      return false;
   }

   public boolean isEqualOperator() {
      // Every comparison flag, equality included, returns false, so not-equal is told apart from
      // the other numeric operators only by its class and predicate.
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

   protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) {
      return new XPpAtomicNotEqual(left, this, right);
   }

   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_NotEqual());
   }
}

/*
 * Defines the atomic is-null test, written as an XPath method call, with no data type and every
 * type flag answering false. Both builders wrap only the left path in XPpAtomicIsNull;
 * XPoNumericEqual builds the same predicate when its right operand is null.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoIsNull extends XPoAtomic {
   protected XPoIsNull(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken, null);
   }

   public boolean isXPathMethod() {
      return true;
   }

   public boolean isEqualOperator() {
      // Unlike XPoIsNotNull, this answers true, so any code that checks isEqualOperator groups
      // is-null with equality.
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
      return new XPpAtomicIsNull(leftOperand);
   }

   protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath leftOperand, XPxExpression rightOperand, boolean codePolicy) {
      // The right operand and codePolicy are ignored here too.
      return new XPpAtomicIsNull(leftOperand);
   }

   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_IsNull());
   }
}

/*
 * Defines the case-sensitive string contains operator, written as an XPath method call with all
 * comparison flags false. Each builder splits on the right operand: a literal gets a contextless
 * case-sensitive predicate, while a null or non-literal operand gets a context-aware one.
 * STRING_CONTAINS_CASE_INSENSITIVE is its case-reversal partner.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringContains extends XPoString {
   protected XPoStringContains(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken);
   }

   public boolean isXPathMethod() {
      return true;
   }

   /**
    * Returning true means getBackwardCompatibilityXPoString(false) swaps to
    * STRING_CONTAINS_CASE_INSENSITIVE.
    */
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
      return XPoAtomic.STRING_CONTAINS_CASE_INSENSITIVE;
   }

   protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) {
      // The final argument is false here and true in XPoStringContainsCaseInsensitive, which
      // builds the same context-aware class; on that path, this argument alone tells the two
      // apart.
      return (XPathAtomicPredicate)(right != null && right.isLiteral() ? new XPpAtomicStringContains_ContextlessCaseSensitive(left, this, right, false) : new XPpAtomicStringContains_ContextAware(left, this, right, false));
   }

   protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean codePolicy) {
      // codePolicy comes from the caller, isCaseSensitive() passes true, and the last argument is
      // fixed at false on both branches.
      return (XPathAtomicPredicate)(right != null && right.isLiteral() ? new XPpAtomicStringEnhancedContains_ContextlessCaseSensitive(left, this, right, codePolicy, this.isCaseSensitive(), false) : new XPpAtomicStringEnhancedContains_ContextAwareCaseSensitive(left, this, right, codePolicy, this.isCaseSensitive(), false));
   }

   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_Contains_CaseSensitive());
   }
}

/*
 * Defines the case-insensitive string contains operator, written as an XPath method call with all
 * comparison flags false. Its builders split on the right operand: a literal gets a contextless
 * case-insensitive predicate, and anything else gets a context-aware one. STRING_CONTAINS is its
 * case-reversal partner.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;

import java.util.Locale;

final class XPoStringContainsCaseInsensitive extends XPoString {
   protected XPoStringContainsCaseInsensitive(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken);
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

   /**
    * getBackwardCompatibilityXPoString returns this counterpart only when the requested flag
    * differs from isCaseSensitive(). This class does not override isCaseSensitive(), so that value
    * comes from the inherited definition.
    */
   protected XPoAtomic getXpoStringReverseCasePolicy() {
      return XPoAtomic.STRING_CONTAINS;
   }

   protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) {
      // The final argument true is what separates this from XPoStringContains on the context-aware
      // path, where both build XPpAtomicStringContains_ContextAware.
      return (XPathAtomicPredicate)(right != null && right.isLiteral() ? new XPpAtomicStringContains_ContextlessCaseInsensitive(left, this, right, true) : new XPpAtomicStringContains_ContextAware(left, this, right, true));
   }

   /**
    * Uses the same literal split as buildPredicate: a null or non-literal right operand takes the
    * context-aware case-insensitive form.
    */
   protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean codePolicy) {
      // isCaseSensitive() is inherited rather than overridden here, so the flag passed depends on
      // the superclass; codePolicy is forwarded unchanged.
      return (XPathAtomicPredicate)(right != null && right.isLiteral() ? new XPpAtomicStringEnhancedContains_ContextlessCaseInSensitive(left, this, right, codePolicy, this.isCaseSensitive(), false) : new XPpAtomicStringEnhancedContains_ContextAwareCaseInsensitive(left, this, right, codePolicy, this.isCaseSensitive(), false));
   }

   public String toLabel(Locale locale) {
      return DisplayPolicyFactory.getPolicyForLocale(locale).formatUserMessage(EbxMessages.get_Filter_Operator_Contains_CaseInsensitive());
   }
}

/*
 * Base for string-typed atomic operators: it fixes the data type as XPathDataType.STRING, answers
 * true only to isString, and makes each subclass name a counterpart with the opposite case policy.
 * getBackwardCompatibilityXPoString uses that counterpart to return an operator whose case
 * sensitivity matches a requested flag.
 */
package com.daldador.adaptation.xpath;

abstract class XPoString extends XPoAtomic {
   protected XPoString(String diplayToken, String xmlToken) {
      super(diplayToken, xmlToken, XPathDataType.STRING);
   }

   public boolean isNumeric() {
      return false;
   }

   public boolean isString() {
      return true;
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

   protected abstract XPoAtomic getXpoStringReverseCasePolicy();

   public final XPoAtomic getBackwardCompatibilityXPoString(boolean caseSensitive) {
      // Example: XPoStringContains is case-sensitive, so a request for true returns it unchanged
      // and a request for false returns STRING_CONTAINS_CASE_INSENSITIVE.
      if (this.isCaseSensitive() == caseSensitive) {
         return this;
      } else {
         XPoAtomic result = this.getXpoStringReverseCasePolicy();
         // If a subclass has no counterpart, this instance is returned even though its case policy
         // differs from the request.
         return result == null ? this : result;
      }
   }
}

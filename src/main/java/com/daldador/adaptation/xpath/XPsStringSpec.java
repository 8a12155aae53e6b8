package com.daldador.adaptation.xpath;

import com.valbenia.build.EBXInternalAPI;

/**
 * String literal expression in XML, represented as a sequence of character between simple quotes
 * (e.g. <str>orchestra</str>).
 */
@EBXInternalAPI
public final class XPsStringSpec extends XPsLiteralSpec  {

   /**
    * Creates a String Literal synthesis from its String representation.
    * 
    * @param aLiteralExpression   the String representation
    */
   public XPsStringSpec(String aLiteralExpression) {
      // The stored literal is always the uncoded form, so toXPathExpression and copy both work
      // from the uncoded text.
      super(false, uncode(aLiteralExpression),false);
   }

   /**
    * Creates a String synthesis for a String litteral.
    * 
    * @param aLiteralExpressionValue
    *           the string litteral value
    * @param useLabel
    *           flag to take the label of the enum instead of the value
    */
   public XPsStringSpec(String aLiteralExpressionValue, boolean useLabel) {
      super(false, uncode(aLiteralExpressionValue), useLabel);
   }

   /**
    * Creates a String synthesis for a String litteral.
    * 
    * @param isParametrizedLiteralExpression
    *           flag to say if it is a parameterized literal
    * @param aLiteralExpression
    *           expression
    * @param useLabel
    *           flag to take the label of the enum instead of the value
    */
   public XPsStringSpec(boolean isParametrizedLiteralExpression, String aLiteralExpression, boolean useLabel) {
      super(isParametrizedLiteralExpression, uncode(aLiteralExpression), useLabel);
   }

   /**
    * Copies this. Any modification of the result should leave the source object unchanged.
    * 
    * @return the copy
    */
   @Override
   public XPsSpec copy() {
      // Rebuilds through the three-argument constructor so both the parameterized flag and the
      // label flag carry over to the copy.
      return new XPsStringSpec(this.isParametrizedLiteralExpression, this.literalExpression,
            this.useLabel);

   }

   /**
    * @see com.daldador.adaptation.xpath.XPsLiteralSpec#toXPathExpression()
    */
   @Override
   public String toXPathExpression() {
      // A parameterized literal is emitted as is, without quotes; any other literal is quoted by
      // the helper so it reads back as a string literal.
      return (this.isParametrizedLiteralExpression ? this.literalExpression : XPaExpressionHelper
            .quoteStringValue(this.literalExpression));

   }

   /**
    * Remove the encoding made on String Literal if needed.
    * 
    * @param aStringLiteral   the string to uncode
    * 
    * @return a uncoded String
    */
   private static String uncode(String aStringLiteral) {
      return XPathUtils.uncodeReplacedSimpleQuoteIfNeeded(aStringLiteral);
   }


}

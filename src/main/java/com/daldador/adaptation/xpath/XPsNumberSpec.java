/*
 * Holds a number literal used inside an XPath predicate; every constructor forwards to the literal
 * superclass, and the XPath form is the literal text itself.
 */
package com.daldador.adaptation.xpath;

import com.valbenia.build.EBXInternalAPI;

/** Number literal part specification.
 */
@EBXInternalAPI
public final class XPsNumberSpec
  extends XPsLiteralSpec
{
  public XPsNumberSpec(String literalExpression)
  {
    // Plain literal: not parameterized, compared by value rather than label.
    super(false, literalExpression, false);
  }


  public XPsNumberSpec(String literalExpression, boolean useLabel)
  {
    super(false, literalExpression, useLabel);
  }


  public XPsNumberSpec(String literalExpression,
                       boolean isParametrizedLiteralExpression,
                       boolean useLabel)
  {
    // The superclass takes the parameterized flag before the expression, so the first two
    // arguments swap order here.
    super(isParametrizedLiteralExpression, literalExpression, useLabel);
  }


  @Override
  public XPsSpec copy()
  {
    // The copy carries over all three fields, so the parameterized and label flags are kept.
    return
      new XPsNumberSpec(this.literalExpression,
                        this.isParametrizedLiteralExpression,
                        this.useLabel);
  }


  /**
   * Gives the equivalent XPath expression for this literal number part.
   *
   * @return The equivalent XPath expression.
   */
  @Override
  public String toXPathExpression()
  {
    // Emitted verbatim with no quoting, since a number needs none in XPath.
    return this.literalExpression;
  }
}

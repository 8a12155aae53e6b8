/*
 * Defines a unary string operator that tests whether a value is empty. Both builders ignore the
 * right operand: the plain one builds an is-empty predicate on the path, and the label-aware one
 * compares the path with an empty string literal through the enhanced equals predicate. It
 * declares itself a string operator only, an equality operator and an XPath method.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;

final class XPoStringIsEmpty extends XPoString
{

  
  protected XPoStringIsEmpty(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }

  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    return new XPpAtomicIsEmpty(left);
  }

  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean targetIsAForeignKey) 
  {
    // The right operand is replaced by a new literal "" typed xs:string, so emptiness is checked
    // as equality with the empty string whatever the caller passed.
    return new XPpAtomicStringEnhancedEquals(left, this,new XPxLiteral("", SchemaTypeName.XS_STRING), targetIsAForeignKey, isCaseSensitive(), false);
  }

  @Override
  public boolean isNumeric()
  {

    return false;
  }

  @Override
  public boolean isString()
  {

    return true;
  }

  @Override
  public boolean isDate()
  {

    return false;
  }

  @Override
  public boolean isBoolean()
  {

    return false;
  }

  @Override
  public boolean isComposite()
  {

    return false;
  }

  @Override
  public boolean isXPathMethod()
  {

    return true;
  }

  @Override
  public String toLabel(Locale aLocale)
  {

    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
        .formatUserMessage(EbxMessages.get_Filter_Operator_IsEmpty());
  }

  @Override
  public boolean isEqualOperator()
  {

    return true;
  }

  @Override
  public boolean isGreaterOrEqualOperator()
  {

    return false;
  }

  @Override
  public boolean isGreaterThanOperator()
  {

    return false;
  }

  @Override
  public boolean isLessOrEqualOperator()
  {

    return false;
  }

  @Override
  public boolean isLessThanOperator()
  {

    return false;
  }

  /**
   * Returns itself, because the empty string has no case and reversing case leaves this operator
   * unchanged.
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {

    return this;
  }

}

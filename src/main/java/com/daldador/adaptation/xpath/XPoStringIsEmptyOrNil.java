/*
 * Defines a unary string operator that tests whether a value is empty or nil. The plain builder
 * ignores the right operand and builds an is-empty-or-nil predicate on the path. Like the is-empty
 * operator, the label-aware builder compares the path with an empty xs:string literal. Its type
 * queries report a string operator only, it counts as an equality operator and an XPath method,
 * and reversing its case returns the same instance.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Locale;

final class XPoStringIsEmptyOrNil extends XPoString
{


  protected XPoStringIsEmptyOrNil(String op, String opXMLEnc)
  {

    super(op, opXMLEnc);
  }


  @Override
  protected XPathAtomicPredicate buildPredicate(XPxPath left, XPxExpression right) 
  {
    // The right operand is never read; only the path reaches XPpAtomicIsEmptyOrNil.
    return new XPpAtomicIsEmptyOrNil(left);
  }
  
  @Override
  protected XPathAtomicPredicate buildLabelAwarePredicate(XPxPath left, XPxExpression right, boolean targetIsAForeignKey) 
  {
      // This builds exactly what XPoStringIsEmpty's label-aware builder builds, so in that path
      // the two operators differ only in the operator instance passed as this.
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
        .formatUserMessage(EbxMessages.get_Filter_Operator_IsEmptyOrNil());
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
   * Returns this, as the is-empty operator does, because comparison with the empty string does not
   * depend on case.
   */
  @Override
  protected XPoAtomic getXpoStringReverseCasePolicy()
  {

    return this;
  }

}

/*
 * Reports an error for each product price that is zero or negative.
 */
package com.daldador.test.module;

import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Constraint of the catalog model (ebx-test): a product's price must be greater than zero.
 */
public final class PositivePriceConstraint implements Constraint<BigDecimal>
{
  @Override
  public void checkOccurrence(BigDecimal aPrice, ValueContextForValidation aContext)
  {
    // signum returns -1, 0 or 1, so both 0.00 and -2.00 fail, whereas 0.01 passes; the scale of
    // the decimal does not matter.
    if (aPrice.signum() <= 0)
    {
      aContext.addError("The price must be greater than zero.");
    }
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // Declares that the check depends only on the value it is attached to.
    aContext.setDependencyToLocalNode();
  }

  @Override
  public String toUserDocumentation(Locale aLocale, ValueContext aContext)
  {
    return "The price must be greater than zero.";
  }
}

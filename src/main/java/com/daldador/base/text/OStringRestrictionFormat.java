/*
 * Changes the string format so a null input yields no default value and input is collapsed before
 * parsing.
 */
package com.daldador.base.text;

public abstract class OStringRestrictionFormat extends OStringFormat
{
  @Override
  protected final Object getDefaultValueIfInputStringNull()
  {
    return null;
  }

  @Override
  public boolean isCollapseBeforeParse()
  {
    return true;
  }
}

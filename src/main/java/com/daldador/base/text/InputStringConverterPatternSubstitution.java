/*
 * Concrete pattern-substitution input converter that checks its pattern in the constructor, so a
 * bad pattern fails at creation.
 */
package com.daldador.base.text;

public class InputStringConverterPatternSubstitution extends InputStringConverterAbstractPatterns
{
  public InputStringConverterPatternSubstitution(String pattern)
  {
    this.pattern = pattern;

    validatePattern();
  }

  @Override
  public void accept(FormatWriter writer)
  {
    writer.visitInputStringConverterPatternSubstitution(this);
  }
}

package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.ChildCompiler;
import com.daldador.base.validation.CompilationContext;

/**
 * An {@link FormatCompiler} knows what is the format that needs to be checked.
 *
 */
public final class FormatCompiler extends ChildCompiler
{
	protected final OFormat format;

  /**
   * Constructor for FormatCompiler.
   * @param aParentCompiler CompilationContext
   * @param aFormat OFormat
   */
  public FormatCompiler(CompilationContext aParentCompiler, OFormat aFormat)
  {
    super(aParentCompiler);
    // The format is fixed at construction, so getCurrentFormat always returns this one.
    this.format = aFormat;
  }

  /**
   * Method getCurrentFormat.
   * @return the format that is currently being checked
   * @see com.daldador.base.text.OFormat
   */
  public final OFormat getCurrentFormat()
  {
    return this.format;
  }

  /**
   * Method toStringDetail.
   * @param anOToString OToString
   */
  @Override
  public void toStringDetail(OToString anOToString)
  {
    // Only the format is appended to the detail output.
    anOToString.appendItem(this.format);
  }
}

package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.schema.instance.RofContext;

/**
 * This class represents a converter of string user input <B>for internal use only</B>.
 *
 */
public abstract class InputStringConverter implements Cloneable
{
	
  /**
   * Forward visitor pattern to the appropriate visit method on {@link FormatWriter}.
   * 
   * @param fw The writer that will write this object.
   */
  public abstract void accept(FormatWriter fw);

  /**
   * The next converter in a singly linked chain, with null marking the end of the chain.
   */
  protected InputStringConverter converterAfter = null;

  /**
   * Set the next InputStringConverter that will process the string
   * this InputStringConverter processes.
   * A list of such InputStringConverters is built by invoking
   * successively this method.
   *
   */
  public final void appendConverter(InputStringConverter newConverterAfter)
  {
    // Walks to the tail recursively, so the cost grows with chain length. The converter passed in
    // must not already be in the chain, or convertString would recurse without end.
    if (this.converterAfter == null)
    {
      this.converterAfter = newConverterAfter;
    }
    else
    {
      this.converterAfter.appendConverter(newConverterAfter);
    }
  }
	
	
  @Override
  public final Object clone()
  {
    InputStringConverter newStringConverter = null;
    try
    {
      // super.clone shares converterAfter, so the next step copies the whole chain. Appending to
      // the clone then leaves the original chain unchanged.
      newStringConverter = (InputStringConverter) super.clone();
    } catch (final CloneNotSupportedException ex)
    {
      throw new ShouldNotBeThrownException(ex);
    }

    if (this.converterAfter != null)
    {
      newStringConverter.converterAfter = (InputStringConverter) this.converterAfter.clone();
    }

    return newStringConverter;
  }

  /**
   *
   * Convert a <code>String</code> using the configured operation,
   * and invoke convertString in next converting element if any.
   *
   *
   *
   *
   * @param context The {@link RofContext} which is evaluating.
   * @param valueString the string to convert.
   * @return the converted string
   * @see #appendConverter(InputStringConverter)
   */
  public String convertString(final RofContext context, final String valueString)
  {
    // The base step is the identity. Subclasses transform the input first, then call this method
    // to hand the result to the next converter.
    if (this.converterAfter != null)
    {
      return this.converterAfter.convertString(context, valueString);
    }
    return valueString;
  }

  /**
   * String converter which will be invoked after this entry.
   * 
   * @return
   *         next converter in list.
   */
  public final InputStringConverter getConverterAfter()
  {
    return this.converterAfter;
  }

  public final void setup(final FormatCompiler compiler)
  { }

  @Override
  public String toString()
  {
    return new OToString(this).finish();
  }

}

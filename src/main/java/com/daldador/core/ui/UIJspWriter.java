/*
 * Adapts a servlet JspWriter to the UIWriter contract. Each write and flush is forwarded to the
 * wrapped writer, and a checked IOException becomes an unchecked EbxRuntimeException, so callers
 * declare no throws clause. getWriter returns the same JspWriter, so the inherited write_cr writes
 * into the same stream in order.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.build.EBXInternalAPI;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.jsp.JspWriter;

@EBXInternalAPI
public final class UIJspWriter extends UIWriter
{

  // ~ Instance fields --------------------------------------------------------

  protected final JspWriter out;

  // ~ Constructors -----------------------------------------------------------

  public UIJspWriter(
    JspWriter _out)
  {
    this.out = _out;
  }

  // ~ Methods ----------------------------------------------------------------

  @Override
  public void flush()
  {
    try
    {
      this.out.flush();
    }
    catch (IOException ex)
    {
      // A rethrow here aborts the rendering on a failed flush, unlike write_cr in UIWriter, which
      // only logs its failures.
      throw new EbxRuntimeException(ex);
    }
  }

  @Override
  public final void write(
    char[] cbuf,
    int off,
    int len)
  {
    try
    {
      this.out.write(cbuf, off, len);
    }
    catch (IOException ex)
    {
      throw new EbxRuntimeException(ex);
    }
  }

  @Override
  public final void write(
    String s)
  {
    try
    {
      this.out.write(s);
    }
    catch (IOException ex)
    {
      throw new EbxRuntimeException(ex);
    }
  }

  @Override
  protected Writer getWriter()
  {
    return this.out;
  }

}

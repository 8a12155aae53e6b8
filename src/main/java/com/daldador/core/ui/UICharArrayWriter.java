/*
 * Adapts a CharArrayWriter to UIWriter so that output collects in memory and can be read back
 * through toString.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.EbxRuntimeException;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Writer;

final class UICharArrayWriter extends UIWriter
{
  protected final CharArrayWriter out;

  public UICharArrayWriter(CharArrayWriter writer)
  {
    this.out = writer;
  }

  @Override
public void flush()
  {
    this.out.flush();
  }

  @Override
public String toString()
  {
    return this.out.toString();
  }

  @Override
public final void write(char[] buf, int off, int len)
  {
    this.out.write(buf, off, len);
  }

  /**
   * The String overload declares IOException, so it is rethrown wrapped in an EbxRuntimeException.
   */
  @Override
public final void write(String s)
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

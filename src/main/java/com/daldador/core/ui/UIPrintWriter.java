/*
 * Adapts a PrintWriter to UIWriter by forwarding each write and flush straight through.
 * PrintWriter methods throw no IOException, so no wrapping is needed, and write errors stay
 * recorded in the PrintWriter's error flag.
 */
package com.daldador.core.ui;

import java.io.PrintWriter;
import java.io.Writer;

final class UIPrintWriter extends UIWriter
{

  // ~ Instance fields --------------------------------------------------------

  protected final PrintWriter out;

  // ~ Constructors -----------------------------------------------------------

  public UIPrintWriter(
    PrintWriter _out)
  {
    this.out = _out;
  }

  // ~ Methods ----------------------------------------------------------------

  @Override
  public void flush()
  {
    this.out.flush();
  }

  @Override
  public final void write(
    char[] cbuf,
    int off,
    int len)
  {
    this.out.write(cbuf, off, len);
  }

  @Override
  public final void write(
    String s)
  {
    this.out.write(s);
  }

  @Override
  protected Writer getWriter()
  {
    // The same instance that receives the writes, so the inherited write_cr stays in order with
    // them.
    return this.out;
  }

}

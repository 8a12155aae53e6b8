package com.daldador.core.ui;

import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;

import java.io.IOException;
import java.io.Writer;

/**
 * Base for HTML output writers. Each subclass decides whether a failed write throws or goes
 * unreported.
 */
@EBXAddonAPI
public abstract class UIWriter
{

  // ~ Methods ----------------------------------------------------------------

  public abstract void write(
    char[] cbuf,
    int off,
    int len);

  /**
   * Appends the <u>unsafe</u> text in the resulting HTML stream.
   *
   * <p>
   * However, <u>avoid</u> this method when the s parameter contains some harmful
   * characters of HTML - such as < and > - unless you know what you are doing.<br>
   * This method is not meant to be called on non-trusted data because it is
   * really easy to to open a security hole like XSS.
   * </p>
   *
   */
  public abstract void write(
    String s);
  public abstract void flush();
  /**
   * Must return the stream that write and flush use; otherwise write_cr output lands out of order.
   */
  protected abstract Writer getWriter();

  /**
   * Writes the line separator to the underlying writer; write failures are
   * logged, not thrown.
   */
  public final void write_cr()
  {
    try
    {
      // Goes straight to getWriter rather than through write(String). A failure is only logged, so
      // output can silently miss a line break.
      getWriter().write(TextUtils.LINE_SEPARATOR);
    }
    catch (IOException ex)
    {
      VM.log.kernelError("this failure should not happen", ex);
    }
  }

}

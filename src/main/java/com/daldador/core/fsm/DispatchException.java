package com.daldador.core.fsm;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.core.session.AbstractBuilder;

import java.io.File;

/**
 * Runtime exception raised on dispatch failure,
 * its message displays the page history
 */
public final class DispatchException extends EbxRuntimeException
  {
  protected final AbstractBuilder builder;

  public DispatchException(final AbstractBuilder builder, final Throwable aThrowable)
    {
    // builder is dereferenced while the message is built, so a null builder raises
    // NullPointerException. The message is the builder, a file separator, then the raw page
    // history.
    super("dispatch exception "+builder+ File.separator + builder.getFSM().displayRawStringPageHistory(), aThrowable);
    this.builder = builder;
    }
  }

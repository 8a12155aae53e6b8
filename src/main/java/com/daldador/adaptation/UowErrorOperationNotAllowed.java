/*
 * Message-less unit-of-work error that only dispatches to the printer's matching method and hides
 * its stack trace.
 */
package com.daldador.adaptation;

public final class UowErrorOperationNotAllowed
  extends UowError
{

  UowErrorOperationNotAllowed()
  {
  }

  @Override
  public void addToPrinter(UnitOfWorkPrinter aPrinter)
  {
    aPrinter.addErrorOperationNotAllowed(this);
  }

  @Override
  public boolean isStackTraceUseful()
  {
    return false;
  }

}

/*
 * Unit-of-work error with no message or state that only dispatches to the printer's matching
 * method and hides its stack trace.
 */
package com.daldador.adaptation;

final class UowErrorCannotPerformOperationSinceContentHasErrors
  extends UowError
{

  UowErrorCannotPerformOperationSinceContentHasErrors(UnitOfWork aSpec)
  {
  }

  @Override
  public void addToPrinter(UnitOfWorkPrinter aPrinter)
  {    
    aPrinter.addErrorCannotPerformOperationSinceContentHasErrors(this);
  }

  @Override
  public boolean isStackTraceUseful()
  {
    return false;
  }

}

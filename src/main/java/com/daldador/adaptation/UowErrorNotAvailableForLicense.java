/*
 * Unit-of-work error for an action refused under the current license; its message embeds the
 * license manager's log description, read at construction.
 */
package com.daldador.adaptation;

import com.daldador.boot.VM;

final class UowErrorNotAvailableForLicense
  extends UowError
{
  
  UowErrorNotAvailableForLicense(UnitOfWork action)
  {
    super("This action is not available for current license ("+VM.productLicenseManager.toStringForLog()+").");
  }

  @Override
  public void addToPrinter(UnitOfWorkPrinter aPrinter)
  {
    aPrinter.addErrorNotAvailableForLicense(this);
  }

  @Override
  public boolean isStackTraceUseful()
  {
    return false;
  }

}

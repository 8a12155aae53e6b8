/*
 * Installs the default manager adaptation into a dataspace. It runs a
 * CfRepositoryInstallManagerAdaptation procedure as a programmatic service under a system session
 * created once in the constructor. If the procedure fails, the OperationException it reports is
 * wrapped in a RuntimeStoreException that names the dataspaces home.
 */
package com.daldador.adaptation;

import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProgrammaticService;

public final class CfRepositoryWizardInstallation
{
  private final DspDataspace aHome;
  private final SessionImpl session;

  public CfRepositoryWizardInstallation(DspDataspace aHome)
  {
    this.aHome = aHome;
    // The system session is bound to the dataspace's repository, and its tracking info marks the
    // work as the wizard's in the logs.
    this.session = SessionImpl.createSessionForSystem(this.aHome.getRepository());
    session.setTrackingInfo(_ProductInfo.getProductName(For.LOG) + ": Wizard");
  }

  public void installDefaultManager()
  {
    installManagerAdaptation();
  }
  
  private void installManagerAdaptation()
  {
    final Procedure procedure = new CfRepositoryInstallManagerAdaptation();
    // A null result means the procedure succeeded; a non-null result aborts the installation.
    OperationException ex = executeProcedure(procedure, this.aHome);
    if (ex != null)
      throw new RuntimeStoreException("Could not create manager adaptation [" + RtaDataSpacesHomeSpec.INSTANCE.getStringName() + "].", ex);
  }

  /**
   * Returns the exception carried by the execution result instead of throwing it, so the caller
   * decides how to report a failure.
   */
  private OperationException executeProcedure(final Procedure procedure, DspDataspace home)
  {
    // Runs the procedure as one unit of work under the wizard's system session on the given
    // dataspace.
    return ProgrammaticService.createForSession(this.session, home).execute(procedure).getException();
  }
}

/*
 * Initializes the validation administration instance and then the validation root instance, unless
 * the repository is read-only for test.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.validation.PvrRootHomeSpec;
import com.daldador.adaptation.validation.persistence.PvrAdministrationHomeSpec;

public final class ValidationInitializer
{

  public static void initializeInstances(CfRepository aRepository)
  {
    if (aRepository.isReadOnlyForTest()) return;
    
    PvrAdministrationHomeSpec.initializeInstance(aRepository);
    PvrRootHomeSpec.initializeInstance(aRepository);
  }

}

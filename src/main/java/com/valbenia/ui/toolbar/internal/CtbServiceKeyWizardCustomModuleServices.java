package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementation of {@link CtbServiceKeyWizardAbtractServices} with value service category CustomModule.  
 * 
 * @see CtbServiceKeyWizardAbtractServices  
 */
public final class CtbServiceKeyWizardCustomModuleServices extends CtbServiceKeyWizardAbtractServices
{

  /**
   * Create the object.
   * @param aDataset The dataset.
   * @param aBuilder The UI builder.
   */
  public CtbServiceKeyWizardCustomModuleServices(final Adaptation aDataset, final UIBuilder aBuilder)
  {
    super(aDataset, aBuilder);
  }

  /**
   * Returns the registered services by modules.
   * @param aServiceManager The service manager.
   * @return the list of registered services by modules.
   */
  @Override
  public List<UsdService> getRegisteredServices(final UsdServiceManager aServiceManager)
  {
    // Copies every module-declared service into a new list. Built-in and schema-declared services
    // are left out.
    return new ArrayList<UsdService>(aServiceManager.getAllModuleDeclaredServices());
  }

}

package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementation of {@link CtbServiceKeyWizardAbtractServices} with value service category builtIn.  
 * 
 * @see CtbServiceKeyWizardAbtractServices  
 */
public final class CtbServiceKeyWizardBuiltInServices extends CtbServiceKeyWizardAbtractServices
{

    /**
     * Create the object.
     * @param aDataset The dataset.
     * @param aBuilder The UI builder.
     */
    public CtbServiceKeyWizardBuiltInServices(final Adaptation aDataset, final UIBuilder aBuilder)
    {
      super(aDataset, aBuilder);
    }
    
    /**
     * Returns all predefined services which can be used anywhere
     * @param aServiceManager The service manager.
     * @return the list of registered services after the service category.
     */
    @Override
    public List<UsdService> getRegisteredServices(final UsdServiceManager aServiceManager)
    {
      // Copies the manager's built-in services into a new list, so the caller gets its own list.
      // The list holds no module-declared or schema-declared services.
      return new ArrayList<UsdService>(aServiceManager.getAllBuiltInServices());
    }

}

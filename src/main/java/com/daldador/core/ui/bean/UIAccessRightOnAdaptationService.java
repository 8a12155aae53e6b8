/*
 * Supplies the services for dataset-level access rights. It takes the repository and display
 * policy from the session and the current dataset from the builder's manager context. It then asks
 * the repository's service manager for the services configurable for dataset permission; the base
 * class caches and renders this list.
 */
package com.daldador.core.ui.bean;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.List;

@EBXReflection
public final class UIAccessRightOnAdaptationService extends UIAbstractAccessRightOnService
{
    /* (non-Javadoc)
     * @see com.daldador.core.ui.bean.UIAbstractAccessRightOnService#getAllServices(com.valbenia.ui.UIContext)
     */
    @Override
    protected List<UsdService> getAllServices(UIContext uiContext)
    {
        // The session must be a SessionImpl, or this cast throws ClassCastException.
        SessionImpl session = (SessionImpl) uiContext.getSession();

        Repository repository = session.getRepository();

        UsdServiceManager serviceManager = UsdServiceManager.get(repository);
        UIBuilder builder = UIContextBridge.getBuilder(uiContext);
        CfContent dataset = builder.getManagerContext().getCurrentInstance();
        DisplayPolicyImpl displayPolicy = session.getDisplayPolicy();
        return serviceManager.getAllConfigurableServicesForDatasetPermission(dataset, displayPolicy);
    }
}

/*
 * Supplies the services for dataspace-level access rights. It asks the repository's service
 * manager for the services allowed for dataspace permission on the current home. Unlike the
 * dataset variant, it takes the display policy from the builder rather than from the session.
 */
package com.daldador.core.ui.bean;

import com.daldador.adaptation.SessionImpl;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.List;

@EBXReflection
public final class UIAccessRightOnHomeService extends UIAbstractAccessRightOnService
{
    /* (non-Javadoc)
     * @see com.daldador.core.ui.bean.UIAbstractAccessRightOnService#getAllServices(com.valbenia.ui.UIContext)
     */
    @Override
    protected List<UsdService> getAllServices(final UIContext uiContext)
    {
        // The session must be a SessionImpl, or this cast throws ClassCastException.
        final SessionImpl session = (SessionImpl) uiContext.getSession();

        final Repository repository = session.getRepository();

        final UsdServiceManager serviceManager = UsdServiceManager.get(repository);
        final UIBuilder builder = UIContextBridge.getBuilder(uiContext);
        return serviceManager.getAllServicesForDataspacePermission(builder.getManagerContext().getCurrentHome(), builder.getDisplayPolicy());
    }
}

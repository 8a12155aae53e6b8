/*
 * Extends a service invocation context with the key of the service being checked. A permission
 * rule therefore sees the invocation's selection and session, and also which service is asked for.
 * Display versus execution is decided only from the toolbar location.
 */
package com.valbenia.userservice.permission.internal;

import com.daldador.core.session.AbstractManagerContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;

@EBXInternalAPI
public final class ServicePermissionRuleContextImpl<S extends EntitySelection> extends ServiceInvocationContextImpl<S>
        implements
        ServicePermissionRuleContext<S>
{

    /**
     * Set once at construction and returned unchanged by getServiceKey.
     */
    private final ServiceKey serviceKey;

    public ServicePermissionRuleContextImpl(ServiceKey aServiceKey, ServiceInvocationContextImpl<S> aServiceInvocationContext)
    {
        super(aServiceInvocationContext);
        serviceKey = aServiceKey;
    }

    @Override
    public ServiceKey getServiceKey()
    {
        return serviceKey;
    }

    @Override
    public boolean isForDisplay()
    {
        // A non-null toolbar location means the service is being shown, and null means it is being
        // run.
        return getToolbarLocation() != null;
    }

    @Override
    public boolean isForExecution()
    {
        // This is the exact complement of isForDisplay, so every context is one or the other.
        return !isForDisplay();
    }

    @Override
    public AbstractManagerContext getManagerContext()
    {
        return super.getManagerContext();
    }

    @Override
    public boolean isForDisplayInDefaultMenu()
    {
        return super.isForDisplayInDefaultMenu();
    }
}

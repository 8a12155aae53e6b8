package com.daldador.base.service;

import com.daldador.core.service.AbstractConfigurationFacade;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class ServicesDefinitionFacade extends AbstractConfigurationFacade {

    /**
     * The constructor is protected; ServicesDefinitionFacadeFactory creates the instances.
     */
    protected ServicesDefinitionFacade(com.daldador.base.repository.Module aModule) {
        super(aModule);
    }

    /**
     * Adds a service to the services library of the module.
     * <p>
     * The service must implement the interface {@link Service}, and will be available under the specified name.
     *
     * @param aName    the name under which the service must be available
     * @param aService the service
     */
    public final void addService(ServiceName aName, Service aService) {
        // Registers into the services library of the finite state machine of this facade's module.
        getModule().getFiniteStateMachine().getServicesLibrary().addService(aName, aService);
    }
}

/*
 * Static factory that lets code outside this package build a ServicesDefinitionFacade, whose
 * constructor is protected, for a given module.
 */
package com.daldador.base.service;

public final class ServicesDefinitionFacadeFactory {

    public static final ServicesDefinitionFacade createServicesDefinitionFacade(com.daldador.base.repository.Module aModule) {
        return new ServicesDefinitionFacade(aModule);
    }
}

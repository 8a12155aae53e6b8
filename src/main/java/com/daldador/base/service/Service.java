package com.daldador.base.service;

import com.daldador.base.repository.OResourceInternalUseFacade;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface Service {

    /**
     * Public methods named with this prefix become operations; the text after the prefix is the
     * operation name.
     */
    String INVOKABLE_METHOD_PREFIX = "call_";

    /**
     * Configure the service.
     *
     * @param aContext the context which must be used.
     */
    void configure(ServiceConfigurationContext aContext);

    /**
     * Declare the resources which will be used by the service.
     */
    void declareResourcesUsed(OResourceInternalUseFacade aResourcesFacade) throws OCompilationError;
}

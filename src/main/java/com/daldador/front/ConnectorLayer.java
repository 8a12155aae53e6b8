package com.daldador.front;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;

/**
 * Connector associated with an implementation.
 */
@EBXInternalAPI
@FunctionalInterface
public interface ConnectorLayer
{

    /**
     * These are shared constant lambdas, so forModuleName returns the same instance every time for
     * a given connector.
     */
    ConnectorLayer REST = () -> Connector.REST;
    ConnectorLayer REST_ADDON = () -> Connector.REST_ADDON;
    ConnectorLayer REST_SPECIFIC = () -> Connector.REST_SPECIFIC;
    ConnectorLayer UI = () -> Connector.UI;




    /**
     * Get the connector.
     *
     * @return the {@link Connector}
     */
    Connector getConnector();




    /**
     * Get the appropriate {@link ConnectorLayer} for the provided module name.
     *
     * @param aModuleName the module name
     * @return the connector
     */
    static ConnectorLayer forModuleName(final ModuleName aModuleName)
    {
        // The core check comes before the addon check. A module that is neither gets
        // REST_SPECIFIC. aModuleName must not be null.
        if (aModuleName.isCoreModule())
        {
            return REST;
        }
        if (aModuleName.isAddonModule())
        {
            return REST_ADDON;
        }
        return REST_SPECIFIC;
    }

}

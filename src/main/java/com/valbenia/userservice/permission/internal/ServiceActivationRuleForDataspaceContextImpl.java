/*
 * Holds one dataspace as an activation-rule context and returns it unchanged, with no dataset
 * involved.
 */
package com.valbenia.userservice.permission.internal;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataspaceContext;

public final class ServiceActivationRuleForDataspaceContextImpl implements ServiceActivationRuleForDataspaceContext
{

    /**
     * Set once by the constructor and never reassigned.
     */
    private final AdaptationHome dataspace;

    public ServiceActivationRuleForDataspaceContextImpl(AdaptationHome aDataspace)
    {
        dataspace = aDataspace;
    }

    @Override
    public AdaptationHome getDataspace()
    {
        return dataspace;
    }
}

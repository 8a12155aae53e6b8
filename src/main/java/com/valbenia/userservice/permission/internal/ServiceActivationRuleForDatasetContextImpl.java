/*
 * Wraps a single dataset as an activation-rule context and derives the dataspace from that dataset
 * instead of storing it separately.
 */
package com.valbenia.userservice.permission.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.userservice.permission.ServiceActivationRuleForDatasetContext;

public final class ServiceActivationRuleForDatasetContextImpl implements ServiceActivationRuleForDatasetContext
{

    private final Adaptation dataset;

    public ServiceActivationRuleForDatasetContextImpl(Adaptation aDataset)
    {
        dataset = aDataset;
    }

    @Override
    public AdaptationHome getDataspace()
    {
        // The dataspace is read from the dataset on each call, so it always matches the dataset's
        // home, and a null dataset makes this throw.
        return dataset.getHome();
    }

    @Override
    public Adaptation getDataset()
    {
        return dataset;
    }
}

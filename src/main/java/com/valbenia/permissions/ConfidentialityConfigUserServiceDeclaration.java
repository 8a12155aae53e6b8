/*
 * Declares the dataset user service under the key held by ConfidentialityConfigUserService and
 * creates it on demand. Activation covers every dataset in the DMA branch dataspace and all its
 * descendants, without the default dataspace exclusions. Properties and web components are left
 * undefined.
 */
package com.valbenia.permissions;

import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;

/**
 * The {@link ConfidentialityConfigUserServiceDeclaration} corresponding to the
 * {@link ConfidentialityConfigUserService}
 *
 */
public class ConfidentialityConfigUserServiceDeclaration implements UserServiceDeclaration.OnDataset
{

    @Override
    public ServiceKey getServiceKey()
    {
        return ConfidentialityConfigUserService.SERVICE_KEY;
    }

    @Override
    public UserService<DatasetEntitySelection> createUserService()
    {
        // A new instance on each call is needed because the service holds per-node state in its
        // fields.
        return new ConfidentialityConfigUserService();
    }

    @Override
    public void defineProperties(final UserServicePropertiesDefinitionContext aContext)
    {
    }

    /**
     * Makes the service available wherever the DMA branch or its descendant dataspaces hold a
     * dataset, including dataspaces that the default exclusions would otherwise drop.
     */
    @Override
    public void defineActivation(final ActivationContextOnDataset aContext)
    {
        // do not apply the default dataspace exclusions
        aContext.setIgnoreDataspacesDefaultExcludes(true);

        // include the DMA branch and all its descendants
        aContext.includeDataspacesMatching(DmaHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.INCLUDE_ALL_DESCENDANTS);

        // include all datasets
        aContext.includeAllDatasets();
    }

    @Override
    public void declareWebComponent(final WebComponentDeclarationContext aContext)
    {
    }
}

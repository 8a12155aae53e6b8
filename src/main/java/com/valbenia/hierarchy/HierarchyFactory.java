/*
 * Builds a Hierarchy for a dataset from the name of a published hierarchy view. The name is
 * resolved to a view definition, which is turned into a configuration for the session and then
 * into the hierarchy itself.
 */
package com.valbenia.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.view.hierarchy.configuration.HConfiguration;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.HierarchyDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.view.ViewPublicationName;

/**
 * Public entry point for creating a published hierarchy.
 *
 */
@EBXAddonAPI
public final class HierarchyFactory
{
    public static Hierarchy fromPublishedHierarchy(final String pHierarchyPublicationName,final Adaptation adaptation, final Session session) throws OperationException
    {
        final ViewPublicationName viewPublicationName = ViewPublicationName.forName(pHierarchyPublicationName);
        // Definitions are looked up in the repository of the dataset's home; a null adaptation
        // fails here with a NullPointerException.
        final TableViewFactory tableViewFactory = new TableViewFactory(adaptation.getHome().getRepository());
        final DstDatasetWithContentType dst = DstDatasetWithContentType.forAdaptation(adaptation);
        final HierarchyDefinition hierarchyDefinition = HierarchyFactory_Internal.getHierarchyDefinition(tableViewFactory, viewPublicationName, dst);

        // The same dataset wrapper and session are passed on so the configuration matches the
        // hierarchy built from it.
        final Configuration configuration = HConfiguration.fromViewPublication(hierarchyDefinition, dst,session).build();

        return HierarchyFactory_Internal.newSLHierarchy(configuration, dst, session);
    }

    /**
     * The private constructor stops instantiation, so only the static method is used.
     */
    private HierarchyFactory()
    {
    }
}

/*
 * Decides which features and schema nodes are available, based on the VM's cloud mode. Three
 * shared access rules hide or restrict nodes when VM.isCloud() is true, and one of them also hides
 * nodes outside the advanced perspective. The instance getters each delegate to one of two checks:
 * disabled under VM.isCloudSDG(), or disabled under VM.isCloud().
 */
package com.daldador.boot;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;
import com.valbenia.ui.perspective.internal.PpvSpecs;

@EBXInternalAPI
public final class FeaturesActivation
{

    /**
     * The cloud check comes first, so on cloud the node is hidden even in the advanced
     * perspective. Off cloud, it is read-write only in the advanced perspective and hidden
     * otherwise. The session and node are ignored.
     */
    public static final AccessRule HIDDEN_ON_CLOUD_OR_SIMPLIFIED_PERSPECTIVE = new AccessRule()
                        {
                            @Override
                            public AccessPermission getPermission(Adaptation aDataSet,
                                    Session aSession,
                                    SchemaNode node )
                            {
                                if (VM.isCloud())
                                {
                                    return AccessPermission.getHidden();
                                }
                                if (PpvSpecs.isAdvancedPerspective(aDataSet))
                                {
                                    return AccessPermission.getReadWrite();
                                }
                                return AccessPermission.getHidden();
                            }
                        };

    /**
     * The result depends only on cloud mode. It is the same for every data set, session and node.
     */
    public static final AccessRule                           HIDDEN_ON_CLOUD         = new AccessRule()
                          {
        @Override
        public AccessPermission getPermission(Adaptation aDataSet,
                                              Session aSession,
                                              SchemaNode node )
        {
            if ( VM.isCloud() )
            {
                return AccessPermission.getHidden();
            }
            return AccessPermission.getReadWrite();
        }
    };
    
    /**
     * Unlike HIDDEN_ON_CLOUD, cloud users still see the node but cannot edit it.
     */
    public static final AccessRule                           READ_ONLY_ON_CLOUD         = new AccessRule()
    {
@Override
public AccessPermission getPermission(Adaptation aDataSet,
                          Session aSession,
                          SchemaNode node )
{
if ( VM.isCloud() )
{
return AccessPermission.getReadOnly();
}
return AccessPermission.getReadWrite();
}
};
    
    /**
     * A protected constructor on a final class means only code in this package can create
     * instances.
     */
    protected FeaturesActivation()
    {
        super();
    }

    /**
     * Backs the default directory, history and relational mode getters.
     */
    private FeatureActivation getActivationDependingOnCloudSDG()
    {
        if (VM.isCloudSDG())
        {
            return FeatureActivation.getDisabled();
        }
        else
        {
            return FeatureActivation.getEnabled();
        }

    }

    /**
     * Backs replication mode and the three data-set getters.
     */
    private FeatureActivation getActivationDependingOnCloud()
    {
        if (VM.isCloud())
        {
            return FeatureActivation.getDisabled();
        }
        else
        {
            return FeatureActivation.getEnabled();
        }

    }

    public FeatureActivation getDefaultDirectoryActivation()
    {
        return getActivationDependingOnCloudSDG();
    }

    public FeatureActivation getHistoryActivation()
    {
        return getActivationDependingOnCloudSDG();
    }

    public FeatureActivation getRelationalModeActivation()
    {
        return getActivationDependingOnCloudSDG();
    }

    public FeatureActivation getReplicationModeActivation()
    {
        return getActivationDependingOnCloud();
    }

    public FeatureActivation getDataSet_CreateRootFromModule()
    {
        return getActivationDependingOnCloud();
    }

    public FeatureActivation getDataSet_CreateRootFromRepository()
    {
        return getActivationDependingOnCloud();
    }

    public FeatureActivation getDataSet_OptimizeService()
    {
        return getActivationDependingOnCloud();
    }

}

package com.daldador.base.schema.relationships;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCacheDependenciesRegistry;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

/**
 * A builder and feeder for reverse relationships of a table node.
 */
public final class RshReverseBuilder
{
    public static final RshReverseBuilder SINGLETON = new RshReverseBuilder();
    
    public void addLink(TNode aSourceNode, TNode aReferredNode, AdaptationReference aReferredDataset, HomeKey aReferredDataspace, RshType aLinkType, SchemaNodeExplicitRelationship aNodeLink, SchemaNodeContextAbstract aContext)
    {
        // A link from a virtual model returns before anything is registered, including the
        // explicit link on the source node.
        if (aSourceNode.getSchema().getSchemaName().isVirtual())
        {
            // Links from a virtual model are not registered
            return;
        }
        
        // The explicit link is registered on the source node first, and the reverse link keeps a
        // reference to it.
        RshExplicit explicitLink = aSourceNode.getRelationships().addExplicitLink(aNodeLink);
        
        RshReverse<?> link;
        // A null referred dataset means the link is intra-dataset; aReferredDataspace and aContext
        // are then not used.
        if (aReferredDataset == null)
        {
            // Link is intra dataset. 
            link = new RshReverseIntraDataset(explicitLink, aSourceNode, aReferredNode, aLinkType);
        }
        else
        {
            // NodeLink is interDataset and require a context
            link = new RshReverseInterDataset(explicitLink, aSourceNode, aReferredNode, aLinkType);
            // Register the dependency against to the repository.
            CfCacheDependenciesRegistry dependenciesRegistry = aContext.getCompiler().getCompilationContext().getTargetRepository().getDependenciesRegistry();
            // First, register the link within the dependency registry.
            dependenciesRegistry.addInterInstanceLink(aReferredDataspace, aReferredDataset, (RshReverseInterDataset) link);
        }
        // Second add the link to the relationships of the referred node.
        aReferredNode.getRelationships().addReverseLink(link);
    }

}

/*
 * Computes the formatted key of a dataspace's parent branch for a homes record, or null when no
 * parent should be shown. setup declares the home key and relational mode fields as dependencies
 * of the computed value. A null result comes from any of five causes: a relational-mode record
 * during a V5-to-V6 migration, an empty key, an unknown dataspace, a branch reserved for
 * administration or otherwise reserved, and a dataspace without a parent branch.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBridge;
import com.daldador.base.misc.BooleanUtils;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ComputationRuleWithDependenciesContext;
import com.valbenia.schema.SchemaNode;

@EBXReflection
public final class RtaHomeParentFunction
implements ComputationRuleWithDependencies
{

    public void setup(ComputationRuleWithDependenciesContext aContext)
    {
        SchemaNode tableNode = aContext.getSchemaNode().getTableNode();
        SchemaNode homeKeyNode = tableNode.getNode(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
        // Both fields read in getValue are declared here as dependencies, so a change to either of
        // them affects the computed parent.
        aContext.addDependencyToModify(homeKeyNode);
        SchemaNode relationalModeNode = tableNode.getNode(RtaRepositoryAdaptationPaths._homes_relationalModePath);
        aContext.addDependencyToModify(relationalModeNode);
    }
    

    
    @Override
    public String getVersionTag()
    {
        return "1.0";
    }

    
    
    public Object getValue(ValueContext aRecord)
    {
        // The relational mode field is read only during migration; at any other time it does not
        // influence the result.
        if(CfRepositoryBridge.isMigratingV5ToV6((CfRepository)aRecord.getHome().getRepository()))
        {
            final Boolean isRelationalMode = (Boolean)aRecord.getValue(RtaRepositoryAdaptationPaths._homes_relationalModePath);
            if(BooleanUtils.toPrimitive(isRelationalMode))
            {
                // While migrating, no parent is given for a dataspace in relational mode
                return null;
            }
        }
        final String homeKeyString = (String)aRecord.getValue(RtaRepositoryAdaptationPaths._homes_homeKeyPath);
        if(StringUtils.isEmpty(homeKeyString))
        {
            return null;
        }
        AdaptationHome home = aRecord.getHome().getRepository().lookupHome(HomeKey.parse(homeKeyString));
        if(home == null)
        {
            return null;
        }
        // The reserved checks apply only to branches; a snapshot goes straight to the parent
        // lookup.
        if(home.isBranch())
        {
            if(HomeSpecs.SINGLETON.isReservedForAdministration(home))
            {
                return null;
            } 
            if(HomeSpecs.SINGLETON.isReservedBranch(home))
            {
                // Do not display relation on reserved branches:
                // Force parent to be null on these structures
                return null;
            }
        }
        AdaptationHome parent = home.getParentBranch();
        if(parent == null)
        {
            return null;
        }
        
        // Uses format() rather than a display string, so the value holds the key's plain form.
        return parent.getKey().format();
    }
}

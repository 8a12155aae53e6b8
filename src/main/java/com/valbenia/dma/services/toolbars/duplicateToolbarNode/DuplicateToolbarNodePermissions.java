/*
 * Decides whether the duplicate action is offered for a toolbar node in a hierarchy, and hides it
 * from the plain schema-node path. The hierarchy guards match the delete rules step for step: a
 * non-null occurrence, a table occurrence, the inherited home check, a non-version home and the
 * data-model exclusion. After those it adds one more check. The node's parent, read through
 * CtbAdapterNode, must accept a new child, since the duplicate is created under that parent. The
 * first guard that fails returns hidden.
 */
package com.valbenia.dma.services.toolbars.duplicateToolbarNode;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;

final class DuplicateToolbarNodePermissions extends AbstracDMAServicePermissions implements ServicePermissionForHierarchy
{

    @Override
    public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
    {
        // Outside a hierarchy this always returns hidden, so only getPermissionForHierarchy can
        // enable duplicate.
        return ActionPermission.getHidden();
    }

    @Override
    public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession)
    {
        Adaptation anAdaptation = aHierarchyNode.getOccurrence();
        
        // This check must come first, because every later guard dereferences anAdaptation.
        if(anAdaptation == null)
        {
            return ActionPermission.getHidden();
        }
        
        if(!anAdaptation.isTableOccurrence())
        {
            //Table level
            return ActionPermission.getHidden();
        }
        
        if(isServiceForbiddenOnHome(anAdaptation))
        {
            return ActionPermission.getHidden();
        }
        
        // Runs only after the inherited home check has passed. Versioned homes are hidden before
        // the data-model check runs.
        if(anAdaptation.getHome().isVersion())
        {
            return ActionPermission.getHidden();
        }
        
        if(isServiceForbiddenOnDataModel(anAdaptation,aSession))
        {
            //This data model has this service excluded
            return ActionPermission.getHidden();
        }
        
        
        // The adapter is built only after every earlier guard has passed, so it always wraps a
        // non-null table occurrence. Its parent is what isChildCreateAuthorized tests.
        CtbAdapterNode nodeAdaptater = new CtbAdapterNode(anAdaptation);
        if (!CtbAdapterNode.isChildCreateAuthorized(nodeAdaptater.getParent()))
        {
            //We cannot create a node having in parameter the given parent
            return ActionPermission.getHidden();
        }
        
        // Reached only when all six guards have passed.
        return ActionPermission.getEnabled();
    }
    
    
    
}

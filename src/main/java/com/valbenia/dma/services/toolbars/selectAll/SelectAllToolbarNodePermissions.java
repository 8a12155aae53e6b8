/*
 * Decides whether select all is offered for a toolbar node in a hierarchy. The schema-node path
 * always hides it. The hierarchy path requires a non-null table occurrence, then wraps it in
 * CtbAdapterNode and hides the action on leaf nodes. There are no home, version or data-model
 * checks here, so unlike delete and duplicate it can be enabled on versioned homes too.
 */
package com.valbenia.dma.services.toolbars.selectAll;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;

final class SelectAllToolbarNodePermissions extends AbstracDMAServicePermissions implements ServicePermissionForHierarchy
{

    @Override
    public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
    {
        // Outside a hierarchy this always returns hidden, so only getPermissionForHierarchy can
        // enable select all.
        return ActionPermission.getHidden();
    }
    
    @Override
    public ActionPermission getPermissionForHierarchy(HierarchyNode aHierarchyNode, Session aSession) {
        
        Adaptation anAdaptation = aHierarchyNode.getOccurrence();
        
        // This check must come first, because every later step dereferences anAdaptation.
        if(anAdaptation == null)
        {
            return ActionPermission.getHidden();
        }
        
        if(!anAdaptation.isTableOccurrence())
        {
            return ActionPermission.getHidden();
        }
        
        
        CtbAdapterNode nodeAdaptater = new CtbAdapterNode(anAdaptation);
        // A leaf has no children, so select all has nothing to act on. Enabled is returned only
        // for nodes that are not leaves.
        if(nodeAdaptater.isLeaf())
        {
            //No child to select
            return ActionPermission.getHidden();
        }
        
        return ActionPermission.getEnabled();
        
    }
    

}

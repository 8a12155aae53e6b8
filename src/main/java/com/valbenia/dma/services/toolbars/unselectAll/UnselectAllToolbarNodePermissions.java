/*
 * Decides whether unselect all is offered for a toolbar node in a hierarchy. The rules are the
 * same as for select all. The schema-node path always hides it. The hierarchy path requires a
 * non-null table occurrence and hides the action on leaf nodes found through CtbAdapterNode. No
 * home, version or data-model checks are applied.
 */
package com.valbenia.dma.services.toolbars.unselectAll;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.service.Session;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;

final class UnselectAllToolbarNodePermissions extends AbstracDMAServicePermissions implements ServicePermissionForHierarchy
{

    @Override
    public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation, Session aSession)
    {
        // Outside a hierarchy this always returns hidden, so only getPermissionForHierarchy can
        // enable unselect all.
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
            //Table level
            return ActionPermission.getHidden();
        }
        
        
        CtbAdapterNode nodeAdaptater = new CtbAdapterNode(anAdaptation);
        if(nodeAdaptater.isLeaf())
        {
            //No child to unselect
            return ActionPermission.getHidden();
        }
        
        // Reached only for a table occurrence whose adapter is not a leaf.
        return ActionPermission.getEnabled();
        
    }
    

}

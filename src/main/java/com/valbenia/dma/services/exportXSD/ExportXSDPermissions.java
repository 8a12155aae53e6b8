/*
 * Shows the XSD export service only where the adaptation is not a table occurrence, and hides it
 * for every hierarchy node.
 */
package com.valbenia.dma.services.exportXSD;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dma.services.AbstracDMAServicePermissions;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

final class ExportXSDPermissions extends AbstracDMAServicePermissions
{
	@Override
    public ActionPermission getPermission(SchemaNode node, Adaptation adaptation, Session session)
    {
    	if ( adaptation.isTableOccurrence() )
    	{
    		return ActionPermission.getHidden();
    	}
   	   
        return ActionPermission.getEnabled();
    }
    
    
    public ActionPermission getPermissionForHierarchy( HierarchyNode aHierarchyNode ,
                                                         Session aSession )
    {
        return ActionPermission.getHidden();
    }
}

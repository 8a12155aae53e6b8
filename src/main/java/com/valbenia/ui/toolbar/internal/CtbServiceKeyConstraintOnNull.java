/*
 * Makes a service key mandatory only at the path that matches the node's kind: the action-button
 * path for action buttons and the action-menu-item path for action menu items; any other node type
 * or path leaves it optional.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;

@EBXReflection
public final class CtbServiceKeyConstraintOnNull<T> extends CtbMandatoryPropertyConstraintOnNull<T>
{
	public CtbServiceKeyConstraintOnNull()
	{
	}
	
	@Override
	public boolean isMandatory(CtbAdapterNode aNode, Path aPath)
	{
		CtbNodeType nodeType = aNode.getNodeType();
		if(!nodeType.isAction_Button() && !nodeType.isAction_Menu_Item())
			return false;
			
		if(MetaModel_All._Root_ToolbarNode._ActionButton_Service_ServiceKey.equals(aPath))
			return nodeType.isAction_Button();
		else if(MetaModel_All._Root_ToolbarNode._ActionMenuItem_Service_ServiceKey.equals(aPath))
			return nodeType.isAction_Menu_Item();
		
		return false;
	}
}

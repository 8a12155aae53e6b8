/*
 * Information provider for the extension's modeling view. addNodeInformation returns early when no
 * node is selected, when the node is not a table, or when the relationships table is hidden for
 * the writer's user.
 */
package com.valbenia.schema.extension.businessObjects;

import com.valbenia.build.EBXReflection;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIExtensionWebComponent;

@EBXReflection
final class DmeBomInformationProvider implements DataModelExtensionInformationProvider
{
	/**
	 * Single shared instance; the private constructor prevents other instances.
	 */
	protected static final DmeBomInformationProvider SINGLETONG = new DmeBomInformationProvider();

	private DmeBomInformationProvider()
	{

	}

	@Override
	public void addNodeInformation(UIComponentWriter aWriter, ModelingContext aContext)
	{
		SchemaNode currentNode = aContext.getNodeOrNull();

		if(currentNode == null)
		{
			return;
		}

		if(!currentNode.isTableNode())
		{
			return;
		}

		// Permission is taken for the relationships table of the extension content, not for the
		// selected node.
		AccessPermission permission = UIExtensionWebComponent.getAccessPermission(aWriter, aContext.getExtensionContent().getTable(DmeBomPaths._Root_Relationships.getPathInSchema()));

		if(permission.isHidden())
		{
			return;
		}
	}

}

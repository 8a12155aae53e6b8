/*
 * Writes a dataset's full content, tables included, for its content type. writeContent starts at
 * the dataset's root node for that type, and writeTable hands each table to the dataset's table
 * object, which writes its records back through this serializer.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/** For CFX full content.*/
final class CfxSerializerInternal_Full extends CfxSerializerInternalValues {
    private final CfContent instance;

	CfxSerializerInternal_Full(CfContent anInstance,ArchiveGenerator aGenerator,List<SchemaNode> aIgnoredSchemaNodes,boolean isIncludeManagementAttributes) {
		super(anInstance.getContentType(),
				null,
				aGenerator,
				aIgnoredSchemaNodes,
				isIncludeManagementAttributes
				);
        this.instance = anInstance;
    }


    @Override
    protected void writeContent(CfxStack notWrittenNodes) throws Exception{
		TNodeRootForInstance rootNode=this.instance.getDataset().getRootNode(getContentType());
        CfrEntity rev=this.instance.getRevisionEntity();
        // Without a revision entity of its own, the instance is written with the revision entity
        // of the dataset's header content.
        if(null==rev){
        	writeContent(this.instance.getDataset().getAdaptation(CfContentType.HEADER).getRevisionEntity(),rootNode,notWrittenNodes);
        } else {
        	writeContent(rev,rootNode,notWrittenNodes);
        }
    }


    @Override
    protected void writeTable(TNode tableNode, CfxStack notWrittenNodes) {
    	this.instance.getDataset().getTable(tableNode.getPathInAdaptation(),this.instance.getContentType())
    			.writeTable(this,notWrittenNodes);
    }

	@Override
	protected boolean isEntityWithUUIDAndLastTime() {
		// Full content always carries the uuid and last modification time.
		return true;
	}


}
